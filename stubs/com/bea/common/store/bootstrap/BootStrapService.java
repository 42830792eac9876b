// Stand-in for the server's store bootstrap service.
package com.bea.common.store.bootstrap;

/** Marker for the service that prepares the persistent store. */
public interface BootStrapService {
}
