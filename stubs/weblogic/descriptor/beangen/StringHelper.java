// Stand-in for the server's descriptor bean framework.
package weblogic.descriptor.beangen;

/**
 * String helpers of generated beans.
 */
public class StringHelper {
    private StringHelper() {
    }

    /**
     * The comma-separated values of s, each trimmed; "" (or null) gives an empty array.
     */
    public static String[] split(String s) {
        if (s == null || s.isEmpty()) {
            return new String[0];
        }
        String[] values = s.split(",", -1);
        for (int i = 0; i < values.length; i++) {
            values[i] = values[i].trim();
        }
        return values;
    }
}
