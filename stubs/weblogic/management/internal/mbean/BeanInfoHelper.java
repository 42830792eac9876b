// Stand-in for the server's management framework.
package weblogic.management.internal.mbean;

import java.lang.reflect.Method;

import weblogic.descriptor.beangen.StringHelper;

/**
 * Helpers of the generated BeanInfo classes.
 */
public class BeanInfoHelper {
    private BeanInfoHelper() {
    }

    /**
     * Key of a method descriptor: the name and the parameter types, e.g.
     * "createRole(java.lang.String,java.lang.String)", so overloads get different keys.
     */
    public static String buildMethodKey(Method method) {
        StringBuilder key = new StringBuilder(method.getName()).append('(');
        Class<?>[] types = method.getParameterTypes();
        for (int i = 0; i < types.length; i++) {
            if (i > 0) {
                key.append(',');
            }
            key.append(types[i].getName());
        }
        return key.append(')').toString();
    }

    /**
     * Escapes the XML special characters &amp; &lt; &gt; &quot; and '.
     */
    public static String encodeEntities(String s) {
        StringBuilder result = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&':
                    result.append("&amp;");
                    break;
                case '<':
                    result.append("&lt;");
                    break;
                case '>':
                    result.append("&gt;");
                    break;
                case '"':
                    result.append("&quot;");
                    break;
                case '\'':
                    result.append("&#39;");
                    break;
                default:
                    result.append(c);
            }
        }
        return result.toString();
    }

    /**
     * The comma-separated values of s; "" gives an empty array.
     */
    public static String[] stringArray(String s) {
        return StringHelper.split(s);
    }
}
