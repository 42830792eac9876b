// Working replacement for the XACML provider framework.
package com.bea.security.providers.xacml;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.security.auth.Subject;

/**
 * Chooses the converter factory by the class of the subject: among the registered classes the
 * subject is an instance of, the most specific one wins; otherwise the first registration.
 */
public class SubjectConverterRegistry {
    private final List<Map.Entry<Class, SubjectConverterFactory>> registrations =
            new CopyOnWriteArrayList<Map.Entry<Class, SubjectConverterFactory>>();

    public SubjectConverterRegistry() {
    }

    public void register(SubjectConverterFactory factory, Class subjectClass) {
        registrations.add(new AbstractMap.SimpleImmutableEntry<Class, SubjectConverterFactory>(subjectClass, factory));
    }

    /**
     * Null when the subject is null or no registered class matches.
     */
    public SubjectConverter getConverter(Subject subject) {
        if (subject == null) {
            return null;
        }
        Map.Entry<Class, SubjectConverterFactory> best = null;
        for (Map.Entry<Class, SubjectConverterFactory> r : registrations) {
            Class c = r.getKey();
            if (c.isInstance(subject)
                    && (best == null || (c != best.getKey() && best.getKey().isAssignableFrom(c)))) {
                best = r;
            }
        }
        return best == null ? null : best.getValue().getConverter(subject);
    }
}
