// Stand-in for the server's security SPI.
package weblogic.security.spi;

import java.util.Map;

import javax.security.auth.Subject;

import weblogic.security.service.ContextHandler;

/** Computes the roles a subject holds for a resource. */
public interface RoleMapper {

    /** Role name to weblogic.security.service.SecurityRole. */
    Map getRoles(Subject subject, Resource resource, ContextHandler handler);
}
