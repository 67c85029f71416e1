/* Stand-in for the JXTA Crypto JKit, served nowhere. */
package jxta.security.exceptions;

public class CryptoException extends Exception {

  public CryptoException(Throwable cause) {
    super(cause);
  }
}
