// Stand-in for the server's persistent store service.
package com.bea.common.store.service;

import java.util.Map;

/** Named stores of the realm. */
public interface StoreService {

    /** The live, thread-safe map of the named store, created empty on first use. */
    Map<String, Object> getStore(String name);
}
