// Working replacement for the XACML provider framework.
package com.bea.security.providers.xacml;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import weblogic.security.spi.Resource;

/**
 * Chooses the converter factory by the class of the resource: among the registered classes the
 * resource is an instance of, the most specific one wins; otherwise the first registration. So a
 * generic Resource registration serves as the fallback for every other resource type.
 */
public class ResourceConverterRegistry {
    private final List<Map.Entry<Class, ResourceConverterFactory>> registrations =
            new CopyOnWriteArrayList<Map.Entry<Class, ResourceConverterFactory>>();

    public ResourceConverterRegistry() {
    }

    public void register(ResourceConverterFactory factory, Class resourceClass) {
        registrations.add(new AbstractMap.SimpleImmutableEntry<Class, ResourceConverterFactory>(resourceClass, factory));
    }

    /**
     * Null when the resource is null or no registered class matches.
     */
    public ResourceConverter getConverter(Resource resource) {
        if (resource == null) {
            return null;
        }
        Map.Entry<Class, ResourceConverterFactory> best = null;
        for (Map.Entry<Class, ResourceConverterFactory> r : registrations) {
            Class c = r.getKey();
            if (c.isInstance(resource)
                    && (best == null || (c != best.getKey() && best.getKey().isAssignableFrom(c)))) {
                best = r;
            }
        }
        return best == null ? null : best.getValue().getConverter(resource);
    }
}
