/*
 * Stand-in for JXTA's Platform defaults: PSE membership needs the Crypto JKit (served nowhere),
 * so the groups it makes take the null membership service.
 */
package loopback;

import net.jxta.document.Element;
import net.jxta.document.MimeMediaType;
import net.jxta.impl.peergroup.Platform;
import net.jxta.impl.peergroup.StdPeerGroupParamAdv;
import net.jxta.peergroup.PeerGroup;
import net.jxta.protocol.ModuleImplAdvertisement;

/**
 * The platform with NullMembershipService in place of PSE.
 */
public class LoopbackPlatform extends Platform {

  public ModuleImplAdvertisement getAllPurposePeerGroupImplAdvertisement() throws Exception {
    ModuleImplAdvertisement impl = super.getAllPurposePeerGroupImplAdvertisement();
    StdPeerGroupParamAdv param = new StdPeerGroupParamAdv(impl.getParam());
    ((ModuleImplAdvertisement) param.getServices().get(PeerGroup.membershipClassID))
        .setCode("net.jxta.impl.membership.NullMembershipService");
    impl.setParam((Element) param.getDocument(MimeMediaType.XMLUTF8));
    return impl;
  }
}
