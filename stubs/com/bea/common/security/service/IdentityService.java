// Stand-in for the server's common security services.
package com.bea.common.security.service;

/** Gives the identity of the current caller. */
public interface IdentityService {

    Identity getCurrentIdentity();
}
