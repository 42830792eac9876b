// Stand-in for the server's management framework.
package weblogic.management.security.authorization;

import weblogic.descriptor.DescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBeanHelper;

/**
 * Bean level of an authorizer whose policies are deployed with applications. The XACML subclass owns its own property indexes and hands the others
 * (0, 1 and 7) to this level, which has no properties of its own and passes them on.
 */
public abstract class DeployableAuthorizerMBeanImpl extends AbstractDescriptorBean {
    public DeployableAuthorizerMBeanImpl() {
    }

    public DeployableAuthorizerMBeanImpl(DescriptorBean parent, int propIndex) {
        super(parent, propIndex);
    }

    /**
     * The name of the provider, which is the key of the bean.
     */
    public abstract String getName();

    public Object _getKey() {
        return getName();
    }

    protected AbstractDescriptorBeanHelper _createHelper() {
        return new Helper(this);
    }

    protected static class Helper extends AbstractDescriptorBeanHelper {
        protected Helper(DeployableAuthorizerMBeanImpl bean) {
            super(bean);
        }
    }
}
