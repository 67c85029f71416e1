/*
 * Runs the demo program once to start JXTA and capture its log. Each test then makes a fresh child
 * group of the net peer group running the membership class under test, and checks joining,
 * signing, resigning and refusal of a not-ready authenticator. Every test needs runDemo to have
 * left SecurityDemo.netPeerGroup started. The groups share the name "TestGroup" but get new IDs,
 * because addGroup passes a null ID.
 */
package com.cyvezo.jxta.security;

import static org.junit.Assert.*;

import com.cyvezo.jxta.groups.GroupManager;
import com.cyvezo.jxta.groups.GroupManagerAuthenticationException;

import java.io.StringWriter;

import jxta.security.signature.Signature;

import net.jxta.credential.AuthenticationCredential;
import net.jxta.document.MimeMediaType;
import net.jxta.document.StructuredDocument;
import net.jxta.document.StructuredDocumentFactory;
import net.jxta.exception.PeerGroupException;
import net.jxta.exception.ProtocolNotSupportedException;
import net.jxta.membership.Authenticator;
import net.jxta.membership.MembershipService;
import net.jxta.peergroup.PeerGroup;

import org.apache.log4j.Category;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Boots JXTA once through SecurityDemo.main, then tries each job on a group of its own.
 */
public class SecurityDemoTest {

  /**
   * Static, so the appender attached before main keeps collecting for demoVerifiesTheCredential.
   */
  private static final StringWriter demoLog = new StringWriter();

  private static GroupManager groupManager;

  @BeforeClass
  public static void runDemo() {
    // The appender must be attached before main runs, or the demo's log lines would be missed.
    Category.getInstance(SecurityDemo.class.getName()).addAppender(new WriterAppender(new SimpleLayout(), demoLog));
    SecurityDemo.main(new String[0]);
    // The net peer group serves as both publisher and parent of the test groups.
    groupManager = new GroupManager(SecurityDemo.netPeerGroup, SecurityDemo.netPeerGroup);
  }

  private static PeerGroup addGroup(Class membershipClass) throws Exception {
    // A null ID gives each test its own group, and false keeps the advertisement from being pushed
    // to remote peers.
    return groupManager.addGroup("TestGroup", membershipClass.getName(), "test", null, false);
  }

  @Test
  public void demoVerifiesTheCredential() {
    assertTrue(demoLog.toString().contains(" SecureCredential Verified !!"));
  }

  @Test
  public void applyAcceptsOnlyTheEncryptedIdentityByApply() throws Exception {
    PeerGroup group = addGroup(SecureMembershipService.class);
    StructuredDocument identity = EncryptedDocumentsFactory.getEncryptedDocument();
    assertTrue(groupManager.joinGroup(group, identity, "Apply") instanceof SecureCredential);
    assertThrows(ProtocolNotSupportedException.class, () -> groupManager.joinGroup(group, identity, "Other"));
    // The same plain text that the encrypted document hides, placed here unencrypted, must be
    // refused.
    StructuredDocument plain = StructuredDocumentFactory.newStructuredDocument(MimeMediaType.XMLUTF8, "Identity");
    plain.appendChild(plain.createElement("Data", "Secret Data"));
    assertThrows(PeerGroupException.class, () -> groupManager.joinGroup(group, plain, "Apply"));
    // Changing the shared secret after the identity was made must make that same identity fail;
    // the property is then cleared so later tests use the default secret again.
    System.setProperty("sharedSecret", "Other Secret");
    assertThrows(PeerGroupException.class, () -> groupManager.joinGroup(group, identity, "Apply"));
    System.clearProperty("sharedSecret");
  }

  @Test
  public void joinRecordsASignedCredentialThatResignForgets() throws Exception {
    PeerGroup group = addGroup(SecureMembershipService.class);
    SecureCredential credential = (SecureCredential) groupManager.joinGroup(group,
        EncryptedDocumentsFactory.getEncryptedDocument(), "Apply");
    byte[] message = credential.getMessageBytes();
    byte[] signed = credential.getMessageSignatureBytes();
    Signature signature = credential.getSignature();
    // getSignature returns the object in whatever mode it was last set to, so the test sets verify
    // mode itself.
    signature.init(Signature.MODE_VERIFY);
    assertTrue(signature.verify(message, 0, message.length, signed, 0, signed.length));
    MembershipService membership = group.getMembershipService();
    // join's return value must be the very object the service now reports as both current and
    // default credential.
    assertSame(credential, membership.getCurrentCredentials().nextElement());
    assertSame(credential, membership.getDefaultCredential());
    assertTrue(membership.getAuthCredentials().nextElement() instanceof AuthenticationCredential);
    membership.resign();
    assertNull(membership.getDefaultCredential());
    assertFalse(membership.getAuthCredentials().hasMoreElements());
  }

  /**
   * A membership service whose authenticator is never ready for join.
   */
  public static class UnreadyMembershipService extends SecureMembershipService {

    /**
     * Does not call the parent's apply, so there is no identity check, and the authenticator it
     * returns never becomes ready.
     */
    public Authenticator apply(AuthenticationCredential application) {
      return new SecureAuthenticator(this, application) {

        public boolean isReadyForJoin() {
          return false;
        }
      };
    }
  }

  @Test
  public void groupManagerRunsTheNamedServiceAndRefusesAnUnreadyAuthenticator() throws Exception {
    // The group loads this nested class by its binary name, which Class.getName gives as
    // SecurityDemoTest$UnreadyMembershipService.
    PeerGroup group = addGroup(UnreadyMembershipService.class);
    // joinGroup must stop at the readiness check, so join is never called.
    assertThrows(GroupManagerAuthenticationException.class,
        () -> groupManager.joinGroup(group, EncryptedDocumentsFactory.getEncryptedDocument(), "Apply"));
  }
}
