/* Stand-in for the JXTA Crypto JKit, served nowhere: SHA1withRSA through the JDK. */
package jxta.security.signature;

import java.security.GeneralSecurityException;

import jxta.security.exceptions.CryptoException;
import jxta.security.impl.publickey.RSAKey;

public class Signature {

  public static final byte MODE_SIGN = 1;
  public static final byte MODE_VERIFY = 2;

  private final RSAKey key;

  private java.security.Signature signature;

  public Signature(RSAKey key) {
    this.key = key;
  }

  public void init(byte mode) throws CryptoException {
    try {
      signature = java.security.Signature.getInstance("SHA1withRSA");
      if (mode == MODE_SIGN) {
        signature.initSign(key.getKeyPair().getPrivate());
      } else {
        signature.initVerify(key.getKeyPair().getPublic());
      }
    } catch (GeneralSecurityException e) {
      throw new CryptoException(e);
    }
  }

  public byte[] sign(byte[] in, int offset, int length) throws CryptoException {
    try {
      signature.update(in, offset, length);
      return signature.sign();
    } catch (GeneralSecurityException e) {
      throw new CryptoException(e);
    }
  }

  public boolean verify(byte[] in, int offset, int length, byte[] sig, int sigOffset, int sigLength)
      throws CryptoException {
    try {
      signature.update(in, offset, length);
      return signature.verify(sig, sigOffset, sigLength);
    } catch (GeneralSecurityException e) {
      throw new CryptoException(e);
    }
  }
}
