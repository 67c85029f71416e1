/* Stand-in for the JXTA Crypto JKit, served nowhere: the random source JXTA's UUID factory makes. */
package jxta.security.impl.random;

import java.security.SecureRandom;

public class JRandom extends SecureRandom {
}
