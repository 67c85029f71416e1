package com.cyvezo.jxta.security;

import net.jxta.credential.AuthenticationCredential;
import net.jxta.membership.Authenticator;
import net.jxta.membership.MembershipService;

/**
 * Authenticator handed out by SecureMembershipService once the applicant's identity decrypted.
 */
public class SecureAuthenticator implements Authenticator {

  private SecureMembershipService source;

  private AuthenticationCredential application;

  public SecureAuthenticator(SecureMembershipService source, AuthenticationCredential application) {
    this.source = source;
    this.application = application;
  }

  public String getMethodName() {
    return application.getMethod();
  }

  public AuthenticationCredential getAuthenticationCredential() {
    return application;
  }

  public MembershipService getSourceService() {
    return source;
  }

  /**
   * @return true always: apply hands it out only to an authenticated applicant
   */
  public boolean isReadyForJoin() {
    return true;
  }
}
