package com.cyvezo.jxta.security;

import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.Vector;

import jxta.security.cipher.Cipher;
import jxta.security.crypto.JxtaCrypto;
import jxta.security.exceptions.CryptoException;
import jxta.security.impl.cipher.KeyBuilder;
import jxta.security.impl.cipher.SecretKey;
import jxta.security.impl.crypto.JxtaCryptoSuite;
import jxta.security.impl.publickey.RSA;
import jxta.security.impl.publickey.RSAKey;

import net.jxta.credential.AuthenticationCredential;
import net.jxta.credential.Credential;
import net.jxta.document.Advertisement;
import net.jxta.document.Element;
import net.jxta.document.StructuredDocument;
import net.jxta.exception.PeerGroupException;
import net.jxta.exception.ProtocolNotSupportedException;
import net.jxta.id.ID;
import net.jxta.membership.Authenticator;
import net.jxta.membership.MembershipService;
import net.jxta.peergroup.PeerGroup;
import net.jxta.protocol.ModuleImplAdvertisement;
import net.jxta.service.Service;

import org.apache.log4j.Category;

/**
* Implements the functionality of the Secure Membership service.
* One of the important aspects if the "apply" method. This function authenticates
* the group applicant. Also, the use of the CryptoJKit APIs can be clearly understood by
* going through this class.
*  
*
*/
public class SecureMembershipService implements MembershipService 
{
	
	/**
   * Category for logging.
   */
    private final static Category LOG = Category.getInstance(SecureMembershipService.class.getName());
    /**
     * <p>The peergroup for this service</p>
     */
    private PeerGroup peerGroup = null;

    /**
     * <p>The implementation advertisement for this service</p>
     */
    private ModuleImplAdvertisement implAdv = null;

    /**
     * <p>The peer Id for this peer</p>
     */
    private ID assignedID = null;

    /**
     * <p>Credentials of peers already in the group</p>
     */
    private Vector credentials = new Vector();

    /**
     * <p>Authentication credentials of peers already in the group</p>
     */
    private Vector authenticationCredentials = new Vector();
   /**
    * Instance of RSA class
    */
	private RSA rsaAlgorithm ;
	/**
	 * Instance of RSAKey class
	 */
	private RSAKey rsaKey ;
    /**
    * Implements the Authenticate service.
    */

    public Authenticator apply( AuthenticationCredential unsubscribedCredential )
        throws PeerGroupException, ProtocolNotSupportedException {
       String method = unsubscribedCredential.getMethod();
        if ( null != method ) {
            if( !"Apply".equals(method)) {
                throw new ProtocolNotSupportedException(
                    "Authentication method not recognized : " +
                    "Required \"Apply\" ");
            }
        }
        /**
         * Get the Identity details 
         */
        StructuredDocument doc = (StructuredDocument) unsubscribedCredential.getIdentityInfo();
		Enumeration en = doc.getChildren();
		Element el =(Element ) en.nextElement();
		String encrypteddata = (String) el.getValue();
		
		try{
			/**
			 * Decryption process done here.
			 */
			SecretKey key = sharedSecretKey();
			JxtaCrypto crypto = new JxtaCryptoSuite(JxtaCrypto.MEMBER_RC4,null,
													(byte) 0,
													(byte) 0);
			Cipher rc4Algorithm = crypto.getJxtaCipher();
			/**
			 * Initialize Cipher in DECRYPT mode
			 */
			rc4Algorithm.init(key,Cipher.MODE_DECRYPT);
			byte[] encrypteddataArray = encrypteddata.getBytes(StandardCharsets.ISO_8859_1);
			byte[] decryptedData = new byte[encrypteddataArray.length];
			/**
			 * Do the decryption 
			 */
			rc4Algorithm.doFinal(encrypteddataArray,0,encrypteddataArray.length,decryptedData,0);
			String decryptedString = new String(decryptedData);
			LOG.debug("DECRYPTED STRING IS =>" + decryptedString);
			/**
			 * If data is properly decrypted, then SecureAuthenticator is returned
			 */
			if (!decryptedString.equals("Secret Data"))
				throw new PeerGroupException("Data not properly encrypted !");
			}catch (CryptoException cryptoException){
				LOG.error("Error in Apply Process",cryptoException);
				throw new PeerGroupException("Failure in Apply");
		}
		return new SecureAuthenticator(this,unsubscribedCredential);
    }

    /**
     * Builds the RC4 key from the sharedSecret setting, for apply and EncryptedDocumentsFactory.
     */
    static SecretKey sharedSecretKey() throws CryptoException {
		String sharedSecret=System.getProperty("sharedSecret","Shared Secret Key");
        	SecretKey key = (SecretKey)KeyBuilder.buildKey(KeyBuilder.TYPE_RC4,
		 						(short)128,false);
			int minimumkey = key.getLength();
				byte[] keyArray;
				if (sharedSecret.length() < minimumkey)
				{
					keyArray = new byte[minimumkey];
					System.arraycopy(sharedSecret.getBytes(), 0, keyArray, 0,
								 	sharedSecret.length());
				}
				else
				{
					keyArray = sharedSecret.getBytes();
				}				
				key.setKey(keyArray,0);
		return key;
    }

    public Credential join(Authenticator authenticated) throws PeerGroupException {
		SecureAuthenticator secAuthenticator = (SecureAuthenticator)authenticated;
        if (!secAuthenticator.isReadyForJoin()) 
			throw new PeerGroupException("Authenticator rejected !!");
		SecureCredential secureCredential = new SecureCredential(this);
		authenticationCredentials.addElement(authenticated.getAuthenticationCredential());
		credentials.addElement(secureCredential);
		return secureCredential;
    }

    public void resign() throws PeerGroupException {
		authenticationCredentials = new Vector();
		credentials = new Vector();
    }

    /**
     * @return the first current credential, or null while there is none
     */
    public Credential getDefaultCredential() {
        return credentials.isEmpty() ? null : (Credential) credentials.firstElement();
    }

    public Enumeration getCurrentCredentials() throws PeerGroupException {
        return credentials.elements();
    }

    public Enumeration getAuthCredentials() throws PeerGroupException {
        return authenticationCredentials.elements();
    }

	/**
     * <p> Returns the implAdvertisement for this service</p>
     * @return The implAdvertisement for this service
     */
    public Advertisement getImplAdvertisement() {
        return implAdv;
    }
    /**
     * <p>This method initializes the MembershipService</p>
     * @param group The PeerGroup               
     * @param id The ID for this service
     * @param impl The implAdvertisement for this service
     * @exception PeerGroupException for unforseen circumstances
     */
    public void init(PeerGroup group, ID id, Advertisement impl) throws PeerGroupException {
      peerGroup = group;
      assignedID = id;
      implAdv = (ModuleImplAdvertisement) impl;
    }

    /**
     * <p> Returns the pointer to this peer group</p>
     * @return PeerGroup pointer to this peer group
     */
    public PeerGroup getPeerGroup() {
      return peerGroup;
    }

    /**
     * <p> Returns the pointer to this service</p>
     * @return Service pointer to this service
     */
    public Service getInterface() {
      return this;
    }

    /**
     * <p> Starts the Service</p>
     * @param args Arguments to start the application with
     * @return 0 always
     */
    public int startApp(String[] args) {
      return 0;
    }

    /**
     * <p> Stops the Service</p>
     */
    public void stopApp() {

    }
	
	/**
	 * Implementation of makeCredential; always returns null.
	 */
	public Credential makeCredential(Element element) throws PeerGroupException, Exception {
		return null;
	}
}
