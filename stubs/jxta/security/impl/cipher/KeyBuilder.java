/* Stand-in for the JXTA Crypto JKit, served nowhere. */
package jxta.security.impl.cipher;

import jxta.security.cipher.Key;
import jxta.security.exceptions.CryptoException;
import jxta.security.impl.publickey.RSAKey;

public class KeyBuilder {

  public static final byte TYPE_RC4 = 8;
  public static final byte TYPE_RSA = 9;

  public static Key buildKey(byte type, short bits, boolean external) throws CryptoException {
    if (type == TYPE_RC4) {
      return new SecretKey(bits / 8);
    }
    if (type == TYPE_RSA) {
      return new RSAKey(bits);
    }
    throw new CryptoException(new IllegalArgumentException("Unknown key type " + type));
  }
}
