// Stand-in for the server's descriptor bean framework.
package weblogic.descriptor;

import java.io.Serializable;

/**
 * A descriptor: one tree of descriptor beans, known by its root bean.
 */
public class Descriptor implements Serializable {
    /**
     * rootBean is the topmost bean of the tree; this stand-in does not use it.
     */
    public Descriptor(DescriptorBean rootBean) {
    }
}
