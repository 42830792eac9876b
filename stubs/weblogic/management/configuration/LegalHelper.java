// Stand-in for the server's management framework.
package weblogic.management.configuration;

import javax.lang.model.SourceVersion;
import javax.management.InvalidAttributeValueException;

/**
 * Checks of attribute values before a bean stores them.
 */
public class LegalHelper {
    private LegalHelper() {
    }

    /**
     * Returns className when it is a syntactically valid, fully qualified Java class name
     * (dot-separated identifiers, no keywords, '$' allowed for nested classes).
     */
    public static String checkClassName(String className) throws InvalidAttributeValueException {
        if (className == null || !SourceVersion.isName(className)) {
            throw new InvalidAttributeValueException("Not a valid class name: " + className);
        }
        return className;
    }
}
