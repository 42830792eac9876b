// Stand-in for the server's descriptor bean framework.
package weblogic.descriptor;

import java.io.Serializable;

/**
 * A descriptor: one tree of descriptor beans, known by its root bean.
 */
public class Descriptor implements Serializable {
    private final DescriptorBean rootBean;

    public Descriptor(DescriptorBean rootBean) {
        this.rootBean = rootBean;
    }

    public DescriptorBean getRootBean() {
        return rootBean;
    }
}
