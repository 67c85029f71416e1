package com.cyvezo.jxta.groups;

/**
 * Thrown when a group's membership service does not authenticate the applicant.
 */
public class GroupManagerAuthenticationException extends Exception {

  public GroupManagerAuthenticationException(String message) {
    super(message);
  }
}
