// Stand-in for the server's management framework.
package weblogic.management.security.authorization;

import weblogic.descriptor.DescriptorBean;
import weblogic.utils.codegen.AttributeBinder;

/**
 * Binds named attribute values onto a provider bean through its public setters ("set" + name).
 */
public class DeployableRoleMapperMBeanBinder implements AttributeBinder {
    private final DescriptorBean bean;

    protected DeployableRoleMapperMBeanBinder(DescriptorBean bean) {
        this.bean = bean;
    }

    protected DescriptorBean getBean() {
        return bean;
    }

    /**
     * Sets the attribute and returns this binder. An unknown name or a value of the wrong type
     * gives IllegalArgumentException; an exception of the setter (e.g.
     * InvalidAttributeValueException) is thrown as it is.
     */
    public AttributeBinder bindAttribute(String name, Object value) throws Exception {
        ProviderBeans.setAttribute(bean, name, value);
        return this;
    }
}
