/*
 * Stand-in for JXTA's DefaultConfigurator, which needs PureTLS (served nowhere):
 * a TCP transport on 127.0.0.1 only, no multicast, no HTTP.
 */
package loopback;

import java.io.File;

import net.jxta.document.AdvertisementFactory;
import net.jxta.document.MimeMediaType;
import net.jxta.document.StructuredDocument;
import net.jxta.document.StructuredDocumentFactory;
import net.jxta.document.StructuredDocumentUtils;
import net.jxta.impl.protocol.PlatformConfig;
import net.jxta.impl.protocol.TCPAdv;
import net.jxta.peergroup.Configurator;
import net.jxta.peergroup.PeerGroup;

/**
 * Builds the platform configuration in code.
 */
public class LoopbackConfigurator implements Configurator {

  public PlatformConfig getPlatformConfig() {
    PlatformConfig config = (PlatformConfig) AdvertisementFactory.newAdvertisement(PlatformConfig.getAdvertisementType());
    TCPAdv tcp = (TCPAdv) AdvertisementFactory.newAdvertisement(TCPAdv.getAdvertisementType());
    tcp.setProtocol("tcp");
    tcp.setInterfaceAddress("127.0.0.1");
    tcp.setServer("127.0.0.1");
    tcp.setPort(9701);
    tcp.setConfigMode("manual");
    tcp.setMulticastState(false);
    tcp.setMulticastAddr("127.0.0.1");
    tcp.setMulticastPort(9701);
    tcp.setMulticastSize(9701);
    StructuredDocument parm = parm();
    StructuredDocumentUtils.copyElements(parm, parm, (StructuredDocument) tcp.getDocument(MimeMediaType.XMLUTF8));
    config.putServiceParam(PeerGroup.tcpProtoClassID, parm);
    StructuredDocument http = parm();
    http.appendChild(http.createElement("isOff"));
    config.putServiceParam(PeerGroup.httpProtoClassID, http);
    return config;
  }

  private static StructuredDocument parm() {
    return StructuredDocumentFactory.newStructuredDocument(MimeMediaType.XMLUTF8, "Parm");
  }

  public void setPlatformConfig(PlatformConfig config) {
  }

  /**
   * save persists nothing yet returns true, unlike JXTA's DefaultConfigurator, which writes the
   * PlatformConfig to the JXTA home directory.
   */
  public boolean save() {
    return true;
  }

  public boolean save(File file) {
    return true;
  }

  public void setReconfigure(boolean reconfigure) {
  }
}
