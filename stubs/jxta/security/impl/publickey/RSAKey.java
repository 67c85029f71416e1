/* Stand-in for the JXTA Crypto JKit, served nowhere. */
package jxta.security.impl.publickey;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;

import jxta.security.cipher.Key;
import jxta.security.exceptions.CryptoException;

public class RSAKey implements Key {

  private final KeyPair keyPair;

  public RSAKey(short bits) throws CryptoException {
    try {
      KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
      generator.initialize(bits);
      keyPair = generator.generateKeyPair();
    } catch (NoSuchAlgorithmException e) {
      throw new CryptoException(e);
    }
  }

  public KeyPair getKeyPair() {
    return keyPair;
  }
}
