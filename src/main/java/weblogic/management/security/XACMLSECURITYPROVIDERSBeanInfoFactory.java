package weblogic.management.security;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import weblogic.utils.codegen.ImplementationFactory;
import weblogic.utils.codegen.RoleInfoImplementationFactory;

/**
 * Provides ImplementationFactory for <code>XACMLSECURITYPROVIDERS</code>.
 * See {@link weblogic.utils.codegen.RoleInfoImplementationFactory} for details.
 */
public class XACMLSECURITYPROVIDERSBeanInfoFactory implements RoleInfoImplementationFactory {
    /**
     * Maps each interface name to its bean-info class name. It is filled only in the static block
     * and only read afterwards.
     */
    private static final Map interfaceMap = new HashMap(2);
    /**
     * Nothing is ever added to this list, so getInterfacesWithRoleInfo always returns a
     * zero-length array.
     */
    private static final ArrayList roleInfoList = new ArrayList(0);
    private static final XACMLSECURITYPROVIDERSBeanInfoFactory SINGLETON =
      new XACMLSECURITYPROVIDERSBeanInfoFactory();

    static {
  interfaceMap.put("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean",
		   "weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBeanImplBeanInfo");
  interfaceMap.put("weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean",
		   "weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBeanImplBeanInfo");
    }

    /**
     * Returns the shared ImplementationFactory instance.
     */
    public static final ImplementationFactory getInstance() {
        return SINGLETON;
    }

    /**
     * Returns the fully-qualified class name of the bean info-implementation
     * class for the interface named by the input argument.<p>
     * If there is no class for the named interface, the return value is null.
     *
     * @param interfaceName   The fully-qualified interface name whose class
     *                        you want to find
     * @return the name of the class that is the bean info
     */
    public String getImplementationClassName(String interfaceName) {
        // Lookup is by exact string. Any name other than the two registered keys gives null.
        return (String) interfaceMap.get(interfaceName);
    }

    /**
     * Returns an array containing the fully qualified names of
     * all interfaces for which this factory can return a bean
     * info implementation class.
     *
     * @return the interfaces
     */
    public String[] getInterfaces() {
       Set set = interfaceMap.keySet();
       // The order of the names follows HashMap iteration and is not fixed.
       return (String[])set.toArray(new String[set.size()]);
    }

    /**
     * Returns an array containing the fully qualified names of
     * all interfaces with role info.
     *
     * @return the interfaces with role info
     */
    public String[] getInterfacesWithRoleInfo() {
        return (String[])roleInfoList.toArray(new String[roleInfoList.size()]);
    }

    /**
     * Returns the timestamp of this factory.
     *
     * @return the factory timestamp
     */
    public String getRoleInfoImplementationFactoryTimestamp() {
        // A constant. It is not computed at call time.
        return "1228750577924";
    }
}
