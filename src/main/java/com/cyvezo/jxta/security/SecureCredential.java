/*
 * Represents membership in a SecureMembershipService group as a text naming the group and peer
 * IDs, plus an RSA/SHA-1 signature over that text made in the constructor with a new 1024-bit RSA
 * key. One Signature object signs in the constructor, checks in isValid and is handed out by
 * getSignature. Each use re-initialises its mode first, so callers of getSignature must init it
 * themselves. A signing failure becomes a PeerGroupException, while a verify failure only makes
 * isValid return false.
 */
package com.cyvezo.jxta.security;

import jxta.security.crypto.JxtaCrypto;
import jxta.security.exceptions.CryptoException;
import jxta.security.impl.cipher.KeyBuilder;
import jxta.security.impl.crypto.JxtaCryptoSuite;
import jxta.security.impl.publickey.RSAKey;
import jxta.security.signature.Signature;

import net.jxta.document.MimeMediaType;
import net.jxta.document.StructuredDocument;
import net.jxta.document.StructuredDocumentFactory;
import net.jxta.exception.PeerGroupException;
import net.jxta.id.ID;
import net.jxta.service.Service;

/**
 * Credential of a member of a SecureMembershipService group: a message naming the group
 * and the peer, RSA-signed.
 */
public class SecureCredential implements net.jxta.credential.Credential {

  /**
   * Supplies the peer group whose IDs make up the message.
   */
  private SecureMembershipService source;

  private String message;

  private byte[] messageSignature;

  private Signature signature;

  public SecureCredential(SecureMembershipService source) throws PeerGroupException {
    this.source = source;
    // getPeerGroupID and getPeerID read source, so source must be set before this line; the result
    // reads "PeerGroupID:<group id> PeerID:<peer id>".
    message = "PeerGroupID:" + getPeerGroupID() + " PeerID:" + getPeerID();
    try {
      RSAKey rsaKey = (RSAKey) KeyBuilder.buildKey(KeyBuilder.TYPE_RSA, (short) 1024, false);
      signature = new JxtaCryptoSuite(JxtaCrypto.MEMBER_RSA, rsaKey, JxtaCrypto.MEMBER_SHA1, (byte) 0)
          .getJxtaSignature();
      // Sign mode uses the private half of the key; isValid later switches this same object to
      // verify mode.
      signature.init(Signature.MODE_SIGN);
      byte[] messageBytes = getMessageBytes();
      messageSignature = signature.sign(messageBytes, 0, messageBytes.length);
    } catch (CryptoException cryptoException) {
      throw new PeerGroupException(cryptoException);
    }
  }

  /**
   * Encodes with the platform default charset on each call; signing and verifying both take their
   * bytes from here, so they see the same input.
   */
  public byte[] getMessageBytes() {
    return message.getBytes();
  }

  public byte[] getMessageSignatureBytes() {
    return messageSignature;
  }

  /**
   * @return the Signature that signed the message; init it for verify
   */
  public Signature getSignature() {
    return signature;
  }

  public ID getPeerGroupID() {
    return source.getPeerGroup().getPeerGroupID();
  }

  public ID getPeerID() {
    return source.getPeerGroup().getPeerID();
  }

  public Service getSourceService() {
    return source;
  }

  /**
   * Credentials never expire, so validity rests on the signature alone.
   */
  public boolean isExpired() {
    return false;
  }

  public boolean isValid() {
    byte[] messageBytes = getMessageBytes();
    try {
      // Re-initialising before every check lets isValid run repeatedly, whatever mode the shared
      // Signature was left in.
      signature.init(Signature.MODE_VERIFY);
      return signature.verify(messageBytes, 0, messageBytes.length, messageSignature, 0, messageSignature.length);
    } catch (CryptoException cryptoException) {
      // A crypto error counts as invalid instead of propagating.
      return false;
    }
  }

  public Object getSubject() {
    return message;
  }

  public StructuredDocument getDocument(MimeMediaType type) {
    // The document carries only the message text, not the signature.
    return StructuredDocumentFactory.newStructuredDocument(type, "SecureCredential", message);
  }
}
