/* Stand-in for the JXTA Crypto JKit, served nowhere. */
package jxta.security.impl.crypto;

import jxta.security.cipher.Cipher;
import jxta.security.crypto.JxtaCrypto;
import jxta.security.impl.publickey.RSAKey;
import jxta.security.signature.Signature;

public class JxtaCryptoSuite implements JxtaCrypto {

  private final RSAKey key;

  /**
   * JXTA's suite honours profile and algorithms; this ignores them.
   */
  public JxtaCryptoSuite(byte profile, RSAKey key, byte signatureAlgorithm, byte macAlgorithm) {
    this.key = key;
  }

  public Cipher getJxtaCipher() {
    return new Cipher();
  }

  public Signature getJxtaSignature() {
    return new Signature(key);
  }
}
