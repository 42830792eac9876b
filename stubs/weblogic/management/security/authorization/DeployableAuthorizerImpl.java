// Stand-in for the server's management framework.
package weblogic.management.security.authorization;

import javax.management.modelmbean.ModelMBean;

import weblogic.management.commo.RequiredModelMBeanWrapper;
import weblogic.management.security.RealmMBean;

/**
 * Base of the customizer that carries out the operations of a provider MBean. It is built around
 * the model MBean of the provider bean.
 */
public class DeployableAuthorizerImpl {
    private final Object proxy;

    public DeployableAuthorizerImpl(ModelMBean modelMBean) {
        this.proxy = modelMBean instanceof RequiredModelMBeanWrapper
                ? ((RequiredModelMBeanWrapper) modelMBean).getBean() : modelMBean;
    }

    /**
     * The provider MBean: the bean wrapped by the model MBean.
     */
    protected Object getProxy() {
        return proxy;
    }

    /**
     * The realm that contains the provider bean (the first realm among its parent beans), or
     * null. Found through the parent links, never through the MBean's getRealm(), which asks
     * this method.
     */
    public RealmMBean getRealm() {
        return ProviderBeans.findRealm(proxy);
    }
}
