/* Stand-in for the JXTA Crypto JKit, served nowhere. */
package jxta.security.impl.cipher;

import jxta.security.cipher.Key;

public class SecretKey implements Key {

  private final byte[] key;

  public SecretKey(int length) {
    key = new byte[length];
  }

  public int getLength() {
    return key.length;
  }

  public void setKey(byte[] keyData, int offset) {
    System.arraycopy(keyData, offset, key, 0, key.length);
  }

  public byte[] getKey() {
    return key.clone();
  }
}
