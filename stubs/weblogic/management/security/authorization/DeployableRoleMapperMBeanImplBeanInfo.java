// Stand-in for the server's management framework.
package weblogic.management.security.authorization;

import java.beans.IntrospectionException;

/**
 * Base of the generated BeanInfo of a role mapper MBean; see ProviderMBeanImplBeanInfo.
 */
public class DeployableRoleMapperMBeanImplBeanInfo extends ProviderMBeanImplBeanInfo {
    public DeployableRoleMapperMBeanImplBeanInfo() throws IntrospectionException {
        this(false, null);
    }

    public DeployableRoleMapperMBeanImplBeanInfo(boolean readOnly, String description) throws IntrospectionException {
        super(readOnly, description);
    }
}
