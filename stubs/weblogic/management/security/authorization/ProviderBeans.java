// Stand-in for the server's management framework.
package weblogic.management.security.authorization;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import weblogic.descriptor.DescriptorBean;
import weblogic.descriptor.beangen.StringHelper;
import weblogic.descriptor.internal.AbstractDescriptorBean;
import weblogic.management.security.RealmMBean;

/**
 * What the deployable authorizer and role mapper classes share: binding an attribute through the
 * bean's setter, and finding the realm that contains a provider bean.
 */
final class ProviderBeans {
    private ProviderBeans() {
    }

    /**
     * Calls the public one-argument setter "set" + name of bean. A String value is converted for
     * String[] (comma-separated), boolean and int setters. Throws IllegalArgumentException for an
     * unknown name or a value of the wrong type, and rethrows what the setter throws.
     */
    static void setAttribute(Object bean, String name, Object value) throws Exception {
        Method setter = null;
        for (Method m : bean.getClass().getMethods()) {
            if (m.getName().equals("set" + name) && m.getParameterCount() == 1) {
                setter = m;
                break;
            }
        }
        if (setter == null) {
            throw new IllegalArgumentException("Unknown attribute " + name + " of " + bean.getClass().getName());
        }
        try {
            setter.invoke(bean, convert(name, value, setter.getParameterTypes()[0]));
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof Exception) {
                throw (Exception) cause;
            }
            throw (Error) cause;
        }
    }

    private static Object convert(String name, Object value, Class<?> type) {
        if (value == null ? !type.isPrimitive() : wrap(type).isInstance(value)) {
            return value;
        }
        if (value instanceof String) {
            String text = (String) value;
            if (type == String[].class) {
                return StringHelper.split(text);
            } else if (type == boolean.class || type == Boolean.class) {
                return Boolean.valueOf(text.trim());
            } else if (type == int.class || type == Integer.class) {
                return Integer.valueOf(text.trim());
            }
        }
        throw new IllegalArgumentException("Attribute " + name + " takes a " + type.getName() + ", not " + value);
    }

    private static Class<?> wrap(Class<?> type) {
        if (type == boolean.class) {
            return Boolean.class;
        } else if (type == int.class) {
            return Integer.class;
        }
        return type;
    }

    /**
     * The first RealmMBean among the parents of bean, or null.
     */
    static RealmMBean findRealm(Object bean) {
        Object current = bean;
        while (current instanceof AbstractDescriptorBean) {
            DescriptorBean parent = ((AbstractDescriptorBean) current).getParentBean();
            if (parent instanceof RealmMBean) {
                return (RealmMBean) parent;
            }
            current = parent;
        }
        return null;
    }
}
