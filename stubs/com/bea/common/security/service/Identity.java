// Stand-in for the server's common security services.
package com.bea.common.security.service;

import javax.security.auth.Subject;

/** An authenticated identity. */
public interface Identity {

    Subject getSubject();
}
