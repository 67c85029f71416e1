/*
 * Builds child peergroups whose membership service is a class chosen by name, and joins a peer to
 * such a group. addGroup takes the parent's all-purpose implementation advertisement and replaces
 * its membership entry with a new implementation advertisement naming the class. It has the parent
 * instantiate the group from it and can publish the result. joinGroup applies to the group's
 * membership service with an AuthenticationCredential, then joins with the authenticator it gets
 * back. parentGroup supplies the template and creates the group, while netPeerGroup only publishes
 * it.
 */
package com.cyvezo.jxta.groups;

import net.jxta.credential.AuthenticationCredential;
import net.jxta.credential.Credential;
import net.jxta.discovery.DiscoveryService;
import net.jxta.document.AdvertisementFactory;
import net.jxta.document.Element;
import net.jxta.document.MimeMediaType;
import net.jxta.document.StructuredDocument;
import net.jxta.exception.PeerGroupException;
import net.jxta.exception.ProtocolNotSupportedException;
import net.jxta.id.IDFactory;
import net.jxta.impl.peergroup.StdPeerGroup;
import net.jxta.impl.peergroup.StdPeerGroupParamAdv;
import net.jxta.membership.Authenticator;
import net.jxta.membership.MembershipService;
import net.jxta.peergroup.PeerGroup;
import net.jxta.peergroup.PeerGroupID;
import net.jxta.protocol.ModuleImplAdvertisement;

/**
 * Creates child peergroups with a chosen membership service, and joins them.
 */
public class GroupManager {

  /**
   * Used only for its discovery service, which pushes new group advertisements to remote peers.
   */
  private PeerGroup netPeerGroup;

  /**
   * Supplies the implementation template and instantiates every child group that addGroup makes.
   */
  private PeerGroup parentGroup;

  public GroupManager(PeerGroup netPeerGroup, PeerGroup parentGroup) {
    this.netPeerGroup = netPeerGroup;
    this.parentGroup = parentGroup;
  }

  /**
   * Creates a child group of the parent group running membershipClassName; a new ID when groupID is null.
   */
  public PeerGroup addGroup(String groupName, String membershipClassName, String description,
      PeerGroupID groupID, boolean remotePublish) throws Exception {
    ModuleImplAdvertisement membershipAdv = (ModuleImplAdvertisement) AdvertisementFactory.newAdvertisement(
        ModuleImplAdvertisement.getAdvertisementType());
    // Keeping the standard membership spec ID and compat statement makes the group load
    // membershipClassName as its membership service in place of the default class.
    membershipAdv.setModuleSpecID(PeerGroup.refMembershipSpecID);
    membershipAdv.setCompat(StdPeerGroup.stdCompatStatement);
    membershipAdv.setCode(membershipClassName);
    ModuleImplAdvertisement groupImplAdv = parentGroup.getAllPurposePeerGroupImplAdvertisement();
    // The service parameters are parsed out of the advertisement so the membership entry can be
    // swapped, and setParam writes them back; without that write-back the change would stay in the
    // parsed copy only.
    StdPeerGroupParamAdv param = new StdPeerGroupParamAdv(groupImplAdv.getParam());
    param.getServices().put(PeerGroup.membershipClassID, membershipAdv);
    groupImplAdv.setParam((Element) param.getDocument(MimeMediaType.XMLUTF8));
    // A null groupID gets a new ID, so two calls with null make two distinct groups even under the
    // same name; a given ID is used as is.
    PeerGroup group = parentGroup.newGroup(groupID == null ? IDFactory.newPeerGroupID() : groupID,
        groupImplAdv, groupName, description);
    // Publishing goes through netPeerGroup's discovery, not the parent's; with remotePublish false
    // nothing is sent to remote peers.
    if (remotePublish) {
      netPeerGroup.getDiscoveryService().remotePublish(group.getPeerGroupAdvertisement(), DiscoveryService.GROUP);
    }
    return group;
  }

  /**
   * Applies to the group's membership service with the identity and, once authenticated, joins.
   */
  public Credential joinGroup(PeerGroup group, StructuredDocument identity, String method)
      throws PeerGroupException, ProtocolNotSupportedException, GroupManagerAuthenticationException {
    MembershipService membership = group.getMembershipService();
    // Exceptions from apply reach the caller unchanged; only a not-ready authenticator is turned
    // into GroupManagerAuthenticationException below.
    Authenticator authenticator = membership.apply(new AuthenticationCredential(group, method, identity));
    // Checked first, so a not-ready authenticator is never passed to join.
    if (!authenticator.isReadyForJoin()) {
      throw new GroupManagerAuthenticationException("Authenticator not ready for join");
    }
    return membership.join(authenticator);
  }
}
