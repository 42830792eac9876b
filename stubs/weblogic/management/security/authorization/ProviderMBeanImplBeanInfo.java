// Stand-in for the server's management framework.
package weblogic.management.security.authorization;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the generated BeanInfo of a provider MBean. The constructor builds the bean, property,
 * method and event set descriptors by calling the build methods; each subclass fills the maps
 * first (only keys not present yet) and then calls the superclass. This level describes no
 * members of its own: the MBean interfaces of the subclasses declare all attributes and
 * operations.
 */
abstract class ProviderMBeanImplBeanInfo extends SimpleBeanInfo {
    /**
     * When true, no factory and collection methods are described.
     */
    protected boolean readOnly;

    private final BeanDescriptor beanDescriptor;
    private final PropertyDescriptor[] propertyDescriptors;
    private final MethodDescriptor[] methodDescriptors;
    private final EventSetDescriptor[] eventSetDescriptors;

    /**
     * description is accepted for the generated subclasses; this stand-in does not use it.
     */
    ProviderMBeanImplBeanInfo(boolean readOnly, String description) throws IntrospectionException {
        this.readOnly = readOnly;
        beanDescriptor = buildBeanDescriptor();

        Map properties = new LinkedHashMap();
        buildPropertyDescriptors(properties);
        propertyDescriptors = (PropertyDescriptor[]) properties.values().toArray(new PropertyDescriptor[0]);

        Map methods = new LinkedHashMap();
        try {
            buildMethodDescriptors(methods);
        } catch (NoSuchMethodException e) {
            throw (IntrospectionException) new IntrospectionException(e.getMessage()).initCause(e);
        }
        methodDescriptors = (MethodDescriptor[]) methods.values().toArray(new MethodDescriptor[0]);

        Map eventSets = new LinkedHashMap();
        buildEventSetDescriptors(eventSets);
        eventSetDescriptors = (EventSetDescriptor[]) eventSets.values().toArray(new EventSetDescriptor[0]);
    }

    protected BeanDescriptor buildBeanDescriptor() {
        BeanDescriptor result = new BeanDescriptor(weblogic.descriptor.internal.AbstractDescriptorBean.class, null);
        result.setValue("package", "weblogic.management.security.authorization");
        return result;
    }

    /**
     * Property descriptors by property name.
     */
    protected void buildPropertyDescriptors(Map descriptors) throws IntrospectionException {
    }

    /**
     * Method descriptors by BeanInfoHelper.buildMethodKey.
     */
    protected void buildMethodDescriptors(Map descriptors) throws IntrospectionException, NoSuchMethodException {
    }

    protected void buildEventSetDescriptors(Map descriptors) throws IntrospectionException {
    }

    /**
     * Stores the default value of the property under "default".
     */
    protected static void setPropertyDescriptorDefault(PropertyDescriptor descriptor, Object value) {
        descriptor.setValue("default", value);
    }

    protected static ParameterDescriptor createParameterDescriptor(String name, String description) {
        ParameterDescriptor result = new ParameterDescriptor();
        result.setName(name);
        result.setShortDescription(description);
        result.setValue("description", description);
        return result;
    }

    public BeanDescriptor getBeanDescriptor() {
        return beanDescriptor;
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
        return propertyDescriptors.clone();
    }

    public MethodDescriptor[] getMethodDescriptors() {
        return methodDescriptors.clone();
    }

    public EventSetDescriptor[] getEventSetDescriptors() {
        return eventSetDescriptors.clone();
    }
}
