/* Stand-in for the JXTA Crypto JKit, served nowhere. */
package jxta.security.crypto;

import jxta.security.cipher.Cipher;
import jxta.security.signature.Signature;

public interface JxtaCrypto {

  byte MEMBER_RC4 = 1;
  byte MEMBER_RSA = 2;
  byte MEMBER_SHA1 = 4;

  Cipher getJxtaCipher();

  Signature getJxtaSignature();
}
