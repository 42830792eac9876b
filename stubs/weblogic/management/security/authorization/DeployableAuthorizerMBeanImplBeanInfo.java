// Stand-in for the server's management framework.
package weblogic.management.security.authorization;

import java.beans.IntrospectionException;

/**
 * Base of the generated BeanInfo of an authorizer MBean; see ProviderMBeanImplBeanInfo.
 */
public class DeployableAuthorizerMBeanImplBeanInfo extends ProviderMBeanImplBeanInfo {
    public DeployableAuthorizerMBeanImplBeanInfo() throws IntrospectionException {
        this(false, null);
    }

    public DeployableAuthorizerMBeanImplBeanInfo(boolean readOnly, String description) throws IntrospectionException {
        super(readOnly, description);
    }
}
