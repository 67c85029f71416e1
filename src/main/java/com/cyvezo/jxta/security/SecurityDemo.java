package com.cyvezo.jxta.security;

import com.cyvezo.jxta.groups.GroupManager;
import com.cyvezo.jxta.groups.GroupManagerAuthenticationException;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

import jxta.security.exceptions.CryptoException;
import jxta.security.signature.Signature;

import net.jxta.document.Advertisement;
import net.jxta.document.AdvertisementFactory;
import net.jxta.document.StructuredDocument;
import net.jxta.exception.PeerGroupException;
import net.jxta.exception.ProtocolNotSupportedException;
import net.jxta.id.ID;
import net.jxta.id.IDFactory;
import net.jxta.impl.peergroup.StdPeerGroup;
import net.jxta.peergroup.PeerGroup;
import net.jxta.peergroup.PeerGroupFactory;
import net.jxta.platform.Module;
import net.jxta.platform.ModuleClassID;
import net.jxta.platform.ModuleSpecID;
import net.jxta.protocol.ModuleImplAdvertisement;

import org.apache.log4j.Category;

/**
 * Demonstrates the use of the Crypto JKit APIs.
 * The SecurityDemo class is written such that, when it is loaded into the 
 * NetPeerGroup, it will create a new peergroup called SecurityDemoGroup 
 * with a private membership service. The membership service has been implemented
 * to show the functions of CryptoJKit APIs.
 *  
 */
public class SecurityDemo implements Module {

  /**
   * Category for logging.
   */
	private final static Category LOG = Category.getInstance(SecurityDemo.class.getName());
   /**
   * Hold a reference to the net peergroup.
   */
  protected static PeerGroup netPeerGroup = null;
  
  /**
   * Installs a URLStreamHandlerFactory whose handler for "urn" and "jxta"
   * URLs opens no connection; other protocols use the default handlers.
   */
  static {

    URL.setURLStreamHandlerFactory(new URLStreamHandlerFactory() {

      public URLStreamHandler createURLStreamHandler(String protocol) {

        if (("urn".equals(protocol)) || ("jxta".equals(protocol))) {
          return new URLStreamHandler() {

            protected URLConnection openConnection(URL u) throws IOException {
              return null;
            }
          };
        }

        return null;
      }
    });
  }
  
    /**
     * <p>This method initializes the Module</p>
     * @param group The PeerGroup               
     * @param id The ID for this service
     * @param impl The implAdvertisement for this service
     * @exception PeerGroupException for unforseen circumstances
     */
    public void init(PeerGroup group, ID id, Advertisement impl)
          throws PeerGroupException {
    PeerGroup demoGroup = null ;
	
	GroupManager groupManager = new GroupManager(netPeerGroup,group);
	/**
	 * Create a group called SecurityDemoGroup and set the Membership Service to
	 * com.cyvezo.jxta.security.SecureMembershipService
	 */
	try{
	 demoGroup = groupManager.addGroup("SecurityDemoGroup","com.cyvezo.jxta.security.SecureMembershipService","To illustrate JXTA Crypto APIs",null,false);	
	} catch (Exception exception){
		exception.printStackTrace();
		System.exit(-1);
	}
	/**
	* Create the StructuredDocument. 
    */	
	 try{
		StructuredDocument document = EncryptedDocumentsFactory.getEncryptedDocument();
		SecureCredential credential = (SecureCredential)groupManager.joinGroup(demoGroup,document,"Apply");
		byte[] messageBytes =credential.getMessageBytes();
		byte[] signatureArray =credential.getMessageSignatureBytes();
		Signature signature = credential.getSignature();
		signature.init(Signature.MODE_VERIFY);
		/**
		 * Verify the signature of the credential message
		 */
		if (!signature.verify(messageBytes,0,messageBytes.length,signatureArray,0,signatureArray.length))
			throw new PeerGroupException("SecureCredential not verified !!");
		LOG.debug(" SecureCredential Verified !!");
	} catch (CryptoException cryptoException) {
		LOG.error("Exception Occured",cryptoException);
		System.exit(1);
	} catch(GroupManagerAuthenticationException managerExcp){
		LOG.error("Exception Occured",managerExcp);
		System.exit(1);
	} catch(ProtocolNotSupportedException protocolException){
		LOG.error("Exception Occured",protocolException);
		System.exit(1);
	}	
	catch (Exception exception){
		LOG.error("Exception Occured",exception);
		System.exit(1);
	}

	}

	 /**
	  * Entry point
	  */
    public static void main(String[] args)
	{
		
		SecurityDemo sample = new SecurityDemo();
		sample.runJXTA();
	}
	
	private void runJXTA() {
	/**
	 * Create NetPeerGroup
	 */
	try {
      netPeerGroup = PeerGroupFactory.newNetPeerGroup();
    } catch (PeerGroupException peerGroupException) {
		LOG.error("Group Creation Failure !",peerGroupException);
		System.exit(1);
	}
	/**
	 * Load into the NetPeerGroup
	 */
	ModuleClassID mID = IDFactory.newModuleClassID();
	ModuleSpecID moduleSpecID = PeerGroup.refMembershipSpecID;
	
	//Now the Module Implementation Advert
    ModuleImplAdvertisement adv = (ModuleImplAdvertisement) AdvertisementFactory.newAdvertisement(ModuleImplAdvertisement.getAdvertisementType()); 
    adv.setModuleSpecID(moduleSpecID);
    adv.setCompat(StdPeerGroup.stdCompatStatement);     
    adv.setCode("com.cyvezo.jxta.security.SecurityDemo");
    adv.setUri("http://www.jxta.org/download/jxta.jar");
    
    try {
      netPeerGroup.loadModule(mID, adv);
    } catch (ProtocolNotSupportedException protocolException) {
		LOG.error("Could not load Module !",protocolException);
		System.exit(1);
    } catch (PeerGroupException peerGroupException) {
		LOG.error("Could not load Module !",peerGroupException);
		System.exit(1);
   }
 }	
     /** 
	 * <p> Starts the Module</p>
     * @param args Arguments to start the application with
     * @return 0 always
     */
    public int startApp(String[] args) {
      return 0;
    }

    /**
     * <p> Stops the Module</p>
     */
    public void stopApp() {

    }
}
