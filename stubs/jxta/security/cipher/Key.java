/* Stand-in for the JXTA Crypto JKit, served nowhere. */
package jxta.security.cipher;

public interface Key {
}
