// Stand-in for the server's security service types.
package weblogic.security.service;

/** A role granted to a subject. */
public interface SecurityRole {

    String getName();

    String getDescription();
}
