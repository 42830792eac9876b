// Stand-in for the server's management framework.
package weblogic.management.commo;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.modelmbean.InvalidTargetObjectTypeException;
import javax.management.modelmbean.RequiredModelMBean;

import weblogic.descriptor.DescriptorBean;

/**
 * Model MBean whose managed resource is a descriptor bean. The customizer of a provider MBean gets
 * the bean back through getBean().
 */
public class RequiredModelMBeanWrapper extends RequiredModelMBean {
    private final DescriptorBean bean;

    public RequiredModelMBeanWrapper(DescriptorBean bean)
            throws MBeanException, InstanceNotFoundException, InvalidTargetObjectTypeException {
        this.bean = bean;
        setManagedResource(bean, "ObjectReference");
    }

    public DescriptorBean getBean() {
        return bean;
    }
}
