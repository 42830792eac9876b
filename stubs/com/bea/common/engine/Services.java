// Stand-in for the server's service engine.
package com.bea.common.engine;

/** Looks up the realm's services by name. */
public interface Services {

    Object getService(String name) throws ServiceInitializationException;
}
