// Stand-in for the server's management framework.
package weblogic.management.security;

/**
 * Describes the resource ids of one resource type: the names of its keys and which key, if any,
 * repeats.
 */
public class ResourceIdInfo {
    private final String[] keyNames;
    private final int repeatingFieldIndex;

    public ResourceIdInfo(String[] keyNames, int repeatingFieldIndex) {
        this.keyNames = keyNames;
        this.repeatingFieldIndex = repeatingFieldIndex;
    }

    public String[] getKeyNames() {
        return keyNames;
    }

    public SelfDescribingResource getSelfDescribingResource() {
        return new SelfDescribingResource() {
            public int getRepeatingFieldIndex() {
                return repeatingFieldIndex;
            }
        };
    }

    /**
     * Structure of a resource type.
     */
    public interface SelfDescribingResource {
        /**
         * Index into the key names of the repeating key, -1 when there is none.
         */
        int getRepeatingFieldIndex();
    }
}
