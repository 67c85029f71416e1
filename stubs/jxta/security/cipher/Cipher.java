/* Stand-in for the JXTA Crypto JKit, served nowhere: RC4 through the JDK. */
package jxta.security.cipher;

import java.security.GeneralSecurityException;
import javax.crypto.spec.SecretKeySpec;

import jxta.security.exceptions.CryptoException;
import jxta.security.impl.cipher.SecretKey;

public class Cipher {

  public static final byte MODE_ENCRYPT = 1;
  public static final byte MODE_DECRYPT = 2;

  private javax.crypto.Cipher rc4;

  public void init(Key key, byte mode) throws CryptoException {
    try {
      rc4 = javax.crypto.Cipher.getInstance("ARCFOUR");
      rc4.init(mode == MODE_ENCRYPT ? javax.crypto.Cipher.ENCRYPT_MODE : javax.crypto.Cipher.DECRYPT_MODE,
          new SecretKeySpec(((SecretKey) key).getKey(), "ARCFOUR"));
    } catch (GeneralSecurityException e) {
      throw new CryptoException(e);
    }
  }

  public int doFinal(byte[] in, int inOffset, int length, byte[] out, int outOffset) throws CryptoException {
    try {
      return rc4.doFinal(in, inOffset, length, out, outOffset);
    } catch (GeneralSecurityException e) {
      throw new CryptoException(e);
    }
  }
}
