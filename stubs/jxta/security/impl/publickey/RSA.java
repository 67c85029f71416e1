/* Stand-in for the JXTA Crypto JKit, served nowhere. */
package jxta.security.impl.publickey;

public class RSA {
}
