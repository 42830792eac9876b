/*
 * Describes the XACML authorizer management interface to JavaBeans introspection: one bean
 * descriptor, read-only property descriptors with default values, and method descriptors with
 * parameter names and help text for each management operation. Each build method fills a map
 * handed in by its caller and adds an entry only when that key is absent. It then passes the same
 * map to the superclass, so entries placed here are already present when the superclass runs.
 * Classes needed for reflection are loaded by name through loadClass on first use and cached in
 * private static fields shared by every build method and by the INTERFACE_CLASS initializer.
 */
package weblogic.security.providers.xacml.authorization;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.Map;

import weblogic.management.internal.mbean.BeanInfoHelper;
import weblogic.management.security.authorization.DeployableAuthorizerMBeanImplBeanInfo;

/**
 * Overrides the protected build hooks of the deployable authorizer bean info. Property and method
 * building register this class's entries first and then delegate upward, while the bean descriptor
 * is built here alone without calling the superclass version. Instances keep no caches of their
 * own; every cached Class lives in static fields shared across all instances.
 */
public class XACMLAuthorizerMBeanImplBeanInfo extends DeployableAuthorizerMBeanImplBeanInfo
{
    /**
     * Forwards both arguments unchanged to the superclass constructor. The readOnly field that
     * buildMethodDescriptors tests is not declared in this class, so whatever value it holds is
     * set by superclass code, not here.
     */
    public XACMLAuthorizerMBeanImplBeanInfo(boolean readOnly, String description)
         throws IntrospectionException
    {
        super(readOnly, description);
    }

    /**
     * Relies on the implicit call to the superclass no-argument constructor, which is why
     * IntrospectionException is declared even though the body is empty. Class initialization has
     * already run when this executes, so INTERFACE_CLASS and the cached interface class are set
     * before any instance exists.
     */
    public XACMLAuthorizerMBeanImplBeanInfo()
         throws IntrospectionException
    {
    }



    /**
     * Builds a new bean descriptor on each call. It prefers the implementation class and falls
     * back to the interface class, so a descriptor is returned even when the implementation cannot
     * be loaded. The attributes set after construction are plain name/value pairs stored on the
     * descriptor, and nothing here validates them.
     */
    protected BeanDescriptor buildBeanDescriptor()
    {

        BeanDescriptor result = null;

        Class implClass;
        try {
            // On first use the implementation class is loaded by name and stored in the shared
            // static field, and later calls reuse the cached class. The assignment sits inside the
            // conditional and completes only after loadClass returns. A failed load therefore
            // leaves the field null, and the next call tries again instead of caching the failure.
            implClass = null == xacmlAuthorizerMBeanImplClass ? (xacmlAuthorizerMBeanImplClass = loadClass("weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBeanImpl")) : xacmlAuthorizerMBeanImplClass;
        }
        catch (Throwable th) { implClass = INTERFACE_CLASS; }

        // When the catch above absorbed a load failure, implClass is INTERFACE_CLASS, so the
        // descriptor names the interface rather than the implementation. The null second argument
        // declares no customizer class. For example, with the implementation absent from the class
        // path, the returned descriptor reports the interface as its bean class while every
        // attribute set below stays the same.
        result = new BeanDescriptor(implClass, null);

        // Records the package as a literal string rather than deriving it from implClass. Both
        // candidate classes sit in this same package, so the value is correct on either branch of
        // the fallback above.
        result.setValue("package", "weblogic.security.providers.xacml.authorization");

        // new String(...).intern() returns the pooled instance equal to the literal. The short
        // description therefore ends up as the same object as the literal, and the extra String
        // allocation is discarded at once.
        result.setShortDescription((new String("No description provided. ")).intern());
        // The same placeholder text is stored separately under the description key. The short
        // description and this attribute are independent values, so editing one leaves the other
        // unchanged.
        result.setValue("description", ("") +
            ("No description provided. ")
            .intern());

        // The interface name is stored as a string whichever class the descriptor was built on, so
        // readers of this attribute get the interface name on both the implementation branch and
        // the fallback branch.
        result.setValue("interfaceclassname", "weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean");
        // Uses the shared Boolean.TRUE constant, so readers comparing either by identity or by
        // equals see a true flag.
        result.setValue("generatedByWLSInfoBinder", Boolean.TRUE);

        return result;
    }

    /**
     * Registers descriptors for nine attributes, each read-only: every PropertyDescriptor gets a
     * getter name and a null setter name, so introspection exposes no write method for them. A
     * block runs only when its property name is not yet a key, so a descriptor already in the
     * caller's map keeps its own default and description. The superclass method is called last
     * with the same map.
     */
    protected void buildPropertyDescriptors(Map mapOfPropertyDescriptors) throws IntrospectionException
    {
        // pd is reset to null before each block, so a descriptor from the previous property can
        // never be mistaken for the current one. It holds a value only inside a block that
        // actually creates a descriptor.
        PropertyDescriptor pd = null;

        // Description
        pd = null;
        // Keys are the exact property names passed as the first constructor argument. A key
        // spelled differently from that name would let a second descriptor for the same attribute
        // be stored under another key.
        if (!mapOfPropertyDescriptors.containsKey("Description"))
        {
            // The java.beans constructor looks up getDescription on the interface class and throws
            // IntrospectionException if no such getter exists. That aborts this method and leaves
            // every later property unregistered. The interface class comes from the shared static
            // cache, which the INTERFACE_CLASS initializer already filled, so the conditional
            // normally just reads the field.
            pd = new PropertyDescriptor("Description",
            		null == xacmlAuthorizerMBeanClass ? (xacmlAuthorizerMBeanClass = loadClass("weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean")) : xacmlAuthorizerMBeanClass, "getDescription", null);

            // The descriptor goes into the map before its attributes are set. This works because
            // the map holds a reference to the same object, so values set on the following lines
            // are visible through the map entry.
            mapOfPropertyDescriptors.put("Description", pd);

            pd.setValue("description", ("") +
                ("No description provided. ")
                .intern());
            // Defaults for most properties go through the inherited setPropertyDescriptorDefault
            // helper. The two format properties further down instead put their array straight
            // under the default key with setValue.
            setPropertyDescriptorDefault(pd, ("") +
                ("WebLogic XACML Authorization Provider")
                .intern());
            // Every property registered in this method is marked non-dynamic with the shared
            // Boolean.FALSE constant.
            pd.setValue("dynamic", Boolean.FALSE);
        }
        // Name
        pd = null;
        if (!mapOfPropertyDescriptors.containsKey("Name"))
        {
            // Same lookup pattern as the Description block, here for getName. Only the key, getter
            // name, description and default differ between these blocks, so a new property can be
            // added by copying one and changing those four values.
            pd = new PropertyDescriptor("Name",
            		null == xacmlAuthorizerMBeanClass ? (xacmlAuthorizerMBeanClass = loadClass("weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean")) : xacmlAuthorizerMBeanClass, "getName", null);

            mapOfPropertyDescriptors.put("Name", pd);

            // The description for Name is a single space rather than the placeholder sentence the
            // other properties use. The value is non-empty but carries no words.
            pd.setValue("description", ("") +
                (" ")
                .intern());
            // The default name is the fixed string XACMLAuthorizer, stored as a plain value.
            // Nothing here checks it against other provider names.
            setPropertyDescriptorDefault(pd, ("") +
                ("XACMLAuthorizer")
                .intern());
            pd.setValue("dynamic", Boolean.FALSE);
        }
        // ProviderClassName
        pd = null;
        if (!mapOfPropertyDescriptors.containsKey("ProviderClassName"))
        {
            // The getter looked up is getProviderClassName. Like every getter in this method, it
            // must exist on the interface, or IntrospectionException ends the method before Realm
            // and the later properties are registered.
            pd = new PropertyDescriptor("ProviderClassName",
            		null == xacmlAuthorizerMBeanClass ? (xacmlAuthorizerMBeanClass = loadClass("weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean")) : xacmlAuthorizerMBeanClass, "getProviderClassName", null);

            mapOfPropertyDescriptors.put("ProviderClassName", pd);

            pd.setValue("description", ("") +
                ("No description provided. ")
                .intern());
            // The default names the provider implementation class only as a string. Nothing here
            // loads or resolves that class, so introspection succeeds whether or not it is on the
            // class path.
            setPropertyDescriptorDefault(pd, ("") +
                ("weblogic.security.providers.xacml.authorization.XACMLAuthorizationProviderImpl")
                .intern());
            pd.setValue("dynamic", Boolean.FALSE);
        }
        // Realm
        pd = null;
        if (!mapOfPropertyDescriptors.containsKey("Realm"))
        {
            // Realm is the one property here registered without any default value. Its block sets
            // a description, a relationship attribute and a transient flag instead of calling
            // setPropertyDescriptorDefault.
            pd = new PropertyDescriptor("Realm",
            		null == xacmlAuthorizerMBeanClass ? (xacmlAuthorizerMBeanClass = loadClass("weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean")) : xacmlAuthorizerMBeanClass, "getRealm", null);

            mapOfPropertyDescriptors.put("Realm", pd);

            pd.setValue("description", ("") +
                ("Returns the realm that contains this security provider. Returns null if this security provider is not contained by a realm. ")
                .intern());
            // Only Realm carries a relationship attribute, set to reference. None of the other
            // eight properties in this method sets that key.
            pd.setValue("relationship", ("") +
                ("reference")
                .intern());
            // Realm is also the only property marked transient, with Boolean.TRUE, while its
            // dynamic flag stays FALSE like every other property here.
            pd.setValue("transient", Boolean.TRUE);
            pd.setValue("dynamic", Boolean.FALSE);
        }
        // SupportedExportConstraints
        pd = null;
        if (!mapOfPropertyDescriptors.containsKey("SupportedExportConstraints"))
        {
            // The getter for the export constraints must exist under exactly this name. The class
            // argument is again the shared cached interface class, so no new class loading happens
            // in this block.
            pd = new PropertyDescriptor("SupportedExportConstraints",
            		null == xacmlAuthorizerMBeanClass ? (xacmlAuthorizerMBeanClass = loadClass("weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean")) : xacmlAuthorizerMBeanClass, "getSupportedExportConstraints", null);

            mapOfPropertyDescriptors.put("SupportedExportConstraints", pd);

            pd.setValue("description", ("") +
                ("No description provided. ")
                .intern());
            // The default is built by BeanInfoHelper.stringArray from a single string literal and
            // then handed to the inherited default helper. The format properties below differ:
            // they store a literal two-element array directly.
            setPropertyDescriptorDefault(pd, BeanInfoHelper.stringArray(("") +
                ("")
                .intern()));
            pd.setValue("dynamic", Boolean.FALSE);
        }
        // SupportedExportFormats
        pd = null;
        if (!mapOfPropertyDescriptors.containsKey("SupportedExportFormats"))
        {
            // getSupportedExportFormats is resolved the same way as the other getters. Only the
            // way the default is stored sets this block apart.
            pd = new PropertyDescriptor("SupportedExportFormats",
            		null == xacmlAuthorizerMBeanClass ? (xacmlAuthorizerMBeanClass = loadClass("weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean")) : xacmlAuthorizerMBeanClass, "getSupportedExportFormats", null);

            mapOfPropertyDescriptors.put("SupportedExportFormats", pd);

            pd.setValue("description", ("") +
                ("No description provided. ")
                .intern());
            // Stores a fresh two-element array, XACML then DefaultAtz, directly under the default
            // key, bypassing setPropertyDescriptorDefault. Both entries are interned literals, and
            // a new array is created on each call, so altering one descriptor's array cannot
            // affect another descriptor.
            pd.setValue("default", new String[] { ("XACML").intern(), ("DefaultAtz").intern() });
            pd.setValue("dynamic", Boolean.FALSE);
        }

        // SupportedImportConstraints
        pd = null;
        if (!mapOfPropertyDescriptors.containsKey("SupportedImportConstraints"))
        {
            // The import constraints block follows the export constraints block step for step:
            // same getter pattern, same placeholder description, and a default built through
            // BeanInfoHelper.stringArray.
            pd = new PropertyDescriptor("SupportedImportConstraints",
            		null == xacmlAuthorizerMBeanClass ? (xacmlAuthorizerMBeanClass = loadClass("weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean")) : xacmlAuthorizerMBeanClass, "getSupportedImportConstraints", null);

            mapOfPropertyDescriptors.put("SupportedImportConstraints", pd);

            pd.setValue("description", ("") +
                ("No description provided. ")
                .intern());
            setPropertyDescriptorDefault(pd, BeanInfoHelper.stringArray(("") +
                ("")
                .intern()));
            pd.setValue("dynamic", Boolean.FALSE);
        }
        // SupportedImportFormats
        pd = null;
        if (!mapOfPropertyDescriptors.containsKey("SupportedImportFormats"))
        {
            // Import formats are resolved through getSupportedImportFormats. The rest of the block
            // matches the export formats block.
            pd = new PropertyDescriptor("SupportedImportFormats",
            		null == xacmlAuthorizerMBeanClass ? (xacmlAuthorizerMBeanClass = loadClass("weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean")) : xacmlAuthorizerMBeanClass, "getSupportedImportFormats", null);

            mapOfPropertyDescriptors.put("SupportedImportFormats", pd);

            pd.setValue("description", ("") +
                ("No description provided. ")
                .intern());
            // Gets its own new array holding the same two names as the export formats. The two
            // defaults are separate arrays, so the import and export lists share no state and can
            // be changed independently.
            pd.setValue("default", new String[] { ("XACML").intern(), ("DefaultAtz").intern() });
            pd.setValue("dynamic", Boolean.FALSE);
        }
        // Version
        pd = null;
        if (!mapOfPropertyDescriptors.containsKey("Version"))
        {
            // Version is the last property handled here. Its getter must exist on the interface
            // like all the others.
            pd = new PropertyDescriptor("Version",
            		null == xacmlAuthorizerMBeanClass ? (xacmlAuthorizerMBeanClass = loadClass("weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean")) : xacmlAuthorizerMBeanClass, "getVersion", null);

            mapOfPropertyDescriptors.put("Version", pd);

            pd.setValue("description", ("") +
                ("No description provided. ")
                .intern());
            // The default version is the string 1.0, not a numeric value, so any reader of this
            // default receives text.
            setPropertyDescriptorDefault(pd, ("") +
                ("1.0")
                .intern());
            pd.setValue("dynamic", Boolean.FALSE);
        }
        // Delegates last with the same map, so all nine keys above are already present when the
        // superclass method runs. For instance, if the superclass also describes Name, the map
        // already holds the entry made here at that point.
        super.buildPropertyDescriptors(mapOfPropertyDescriptors);
    }



    /**
     * Invoked from buildMethodDescriptors only when readOnly is false, after
     * fillinCollectionMethodInfos. Its throws clause matches the other fill-in methods, so the
     * caller handles all four in the same way.
     */
    private void fillinFactoryMethodInfos(Map mapOfMethodDescriptors)
         throws IntrospectionException, java.lang.NoSuchMethodException
    {

    }


    /**
     * Invoked from buildMethodDescriptors only when readOnly is false, and always before
     * fillinFactoryMethodInfos.
     */
    private void fillinCollectionMethodInfos(Map mapOfMethodDescriptors)
         throws IntrospectionException, java.lang.NoSuchMethodException
    {

    }

    /**
     * Invoked first by buildMethodDescriptors, ahead of the readOnly check, so it runs for
     * read-only and writable instances alike.
     */
    private void fillinFinderMethodInfos(Map mapOfMethodDescriptors)
         throws IntrospectionException, java.lang.NoSuchMethodException
    {

    }


    /**
     * Registers a method descriptor for each management operation. Every block runs in the same
     * order: reflect the Method on the interface with exact parameter types, build parameter
     * descriptors in declaration order, compute a key with BeanInfoHelper.buildMethodKey, and add
     * the descriptor with its description, optional throws list and role only if that key is
     * absent. The reflection runs before the key check. A missing signature therefore throws
     * NoSuchMethodException even when the caller already supplied that operation, and every later
     * block is skipped.
     */
    private void fillinOperationMethodInfos(Map mapOfMethodDescriptors)
         throws IntrospectionException, java.lang.NoSuchMethodException
    {
        // exportResource
        Method method_exportResource = (null == xacmlAuthorizerMBeanClass ? (xacmlAuthorizerMBeanClass = loadClass("weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean")) : xacmlAuthorizerMBeanClass).getMethod("exportResource", new Class[] { (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass), (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass) });
        // The lookup above passes stringClass twice. Java evaluates array elements left to right,
        // so the first element may load and cache String and the second then reads the cached
        // field. The descriptor array has one slot per parameter, two here, and slot i describes
        // parameter i.
        ParameterDescriptor[] parameterDescriptors_exportResource = new ParameterDescriptor[2];
        // Parameter names come only from these descriptors, because the reflected Method supplies
        // types rather than the names shown to management clients. They must stay in the same
        // order as the types passed to getMethod.
        parameterDescriptors_exportResource[0] = createParameterDescriptor("filename", ("- The full path to the filename used to write data. ").intern());
        parameterDescriptors_exportResource[1] = createParameterDescriptor("expression", ("- The LDAP CN to be used when exporting data. ").intern());

        // The key is derived from the reflected Method. Overloads with different parameter types
        // can be stored side by side only if BeanInfoHelper.buildMethodKey yields different
        // strings for them.
        String method_key_exportResource = BeanInfoHelper.buildMethodKey(method_exportResource);
        // An entry already stored under this key is kept as it is, including its parameter names
        // and description. Nothing here merges into or overwrites an existing descriptor.
        if (!mapOfMethodDescriptors.containsKey(method_key_exportResource))
        {
            // The java.beans MethodDescriptor pairs the Method with the parameter descriptors. The
            // array is passed exactly as built, so its length has to match the method's parameter
            // count.
            MethodDescriptor md_exportResource = new MethodDescriptor(method_exportResource, parameterDescriptors_exportResource);
            mapOfMethodDescriptors.put(method_key_exportResource, md_exportResource);
            md_exportResource.setValue("description", ("") +
                ("Exports provider specific policy data using an LDAP CN search filter to specify the resources for export. When errors occur, the MBean throws an ErrorCollectionException containing a list of &lt;code&gt;java.lang.Exceptions&lt;/code;&gt;. ")
                .intern());
            // Every descriptor added in this method gets the operation role. That includes
            // getCurrentProperties and the other get-prefixed methods below, which are registered
            // here as operations, not as properties.
            md_exportResource.setValue("role", ("") +
                ("operation")
                .intern());
        }

        // getCurrentProperties
        Method method_getCurrentProperties = (null == xacmlAuthorizerMBeanClass ? (xacmlAuthorizerMBeanClass = loadClass("weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean")) : xacmlAuthorizerMBeanClass).getMethod("getCurrentProperties", new Class[] { (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass) });
        // getCurrentProperties takes one String cursor. The key check and descriptor below follow
        // the same steps as exportResource, with a single parameter slot.
        ParameterDescriptor[] parameterDescriptors_getCurrentProperties = new ParameterDescriptor[1];
        // The cursor text registered here tells callers to pass the cursor returned by an earlier
        // list call. The identical text is registered for haveCurrent, advance and close, so the
        // four descriptors present the same parameter in the same words.
        parameterDescriptors_getCurrentProperties[0] = createParameterDescriptor("cursor", ("- The cursor returned from a previous list method. ").intern());

        String method_key_getCurrentProperties = BeanInfoHelper.buildMethodKey(method_getCurrentProperties);
        if (!mapOfMethodDescriptors.containsKey(method_key_getCurrentProperties))
        {
            MethodDescriptor md_getCurrentProperties = new MethodDescriptor(method_getCurrentProperties, parameterDescriptors_getCurrentProperties);
            mapOfMethodDescriptors.put(method_key_getCurrentProperties, md_getCurrentProperties);
            md_getCurrentProperties.setValue("description", ("") +
                ("The properties of the current item in the list. Returns null if there is no current item. ")
                .intern());
            md_getCurrentProperties.setValue("role", ("") +
                ("operation")
                .intern());
        }

        // haveCurrent
        Method method_haveCurrent = (null == xacmlAuthorizerMBeanClass ? (xacmlAuthorizerMBeanClass = loadClass("weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean")) : xacmlAuthorizerMBeanClass).getMethod("haveCurrent", new Class[] { (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass) });
        // haveCurrent is looked up with a single String parameter. As with every lookup here,
        // getMethod requires the exact declared parameter types, so an interface declaring a
        // different type would make the lookup throw NoSuchMethodException.
        ParameterDescriptor[] parameterDescriptors_haveCurrent = new ParameterDescriptor[1];
        parameterDescriptors_haveCurrent[0] = createParameterDescriptor("cursor", ("- The cursor returned from a previous list method. ").intern());

        String method_key_haveCurrent = BeanInfoHelper.buildMethodKey(method_haveCurrent);
        if (!mapOfMethodDescriptors.containsKey(method_key_haveCurrent))
        {
            MethodDescriptor md_haveCurrent = new MethodDescriptor(method_haveCurrent, parameterDescriptors_haveCurrent);
            mapOfMethodDescriptors.put(method_key_haveCurrent, md_haveCurrent);
            md_haveCurrent.setValue("description", ("") +
                ("Returns true if there are more objects in the list, and false otherwise. ")
                .intern());
            md_haveCurrent.setValue("role", ("") +
                ("operation")
                .intern());
        }

        // isRegisteredPredicate
        Method method_isRegisteredPredicate = (null == xacmlAuthorizerMBeanClass ? (xacmlAuthorizerMBeanClass = loadClass("weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean")) : xacmlAuthorizerMBeanClass).getMethod("isRegisteredPredicate", new Class[] { (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass) });
        // isRegisteredPredicate, registerPredicate and unregisterPredicate each take one String
        // class name. The three blocks are independent, so a failed lookup in one stops the method
        // before any later block is reached.
        ParameterDescriptor[] parameterDescriptors_isRegisteredPredicate = new ParameterDescriptor[1];
        parameterDescriptors_isRegisteredPredicate[0] = createParameterDescriptor("predicateClassName", ("The name of the Java class that implements the predicate. ").intern());

        String method_key_isRegisteredPredicate = BeanInfoHelper.buildMethodKey(method_isRegisteredPredicate);
        if (!mapOfMethodDescriptors.containsKey(method_key_isRegisteredPredicate))
        {
            MethodDescriptor md_isRegisteredPredicate = new MethodDescriptor(method_isRegisteredPredicate, parameterDescriptors_isRegisteredPredicate);
            mapOfMethodDescriptors.put(method_key_isRegisteredPredicate, md_isRegisteredPredicate);
            md_isRegisteredPredicate.setValue("description", ("") +
                ("Specifies whether or not the predicate with specified class name is registered. ")
                .intern());
            md_isRegisteredPredicate.setValue("role", ("") +
                ("operation")
                .intern());
        }

        // listAllPolicies
        Method method_listAllPolicies = (null == xacmlAuthorizerMBeanClass ? (xacmlAuthorizerMBeanClass = loadClass("weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean")) : xacmlAuthorizerMBeanClass).getMethod("listAllPolicies", null);
        // listAllPolicies takes no arguments, so the lookup above passes null for the parameter
        // types, which Class.getMethod treats as an empty array. The parameter descriptor array is
        // likewise null rather than empty. The MethodDescriptor constructor accepts null to mean
        // no parameter descriptors were supplied.
        ParameterDescriptor[] parameterDescriptors_listAllPolicies = null;

        String method_key_listAllPolicies = BeanInfoHelper.buildMethodKey(method_listAllPolicies);
        if (!mapOfMethodDescriptors.containsKey(method_key_listAllPolicies))
        {
            MethodDescriptor md_listAllPolicies = new MethodDescriptor(method_listAllPolicies, parameterDescriptors_listAllPolicies);
            // The throws attribute is an array of strings, each passed through
            // BeanInfoHelper.encodeEntities before it is stored. It is set before the put while
            // descriptions are set after, and either order works because the map holds this same
            // descriptor object.
            md_listAllPolicies.setValue("throws", new String [] { BeanInfoHelper.encodeEntities(("NotFoundException Thrown if no policies are found").intern())  });
            mapOfMethodDescriptors.put(method_key_listAllPolicies, md_listAllPolicies);
            md_listAllPolicies.setValue("description", ("") +
                ("Returns cursor listing all policies ")
                .intern());
            md_listAllPolicies.setValue("role", ("") +
                ("operation")
                .intern());
        }

        // listAllPolicies
        Method method_listAllPolicies_1 = (null == xacmlAuthorizerMBeanClass ? (xacmlAuthorizerMBeanClass = loadClass("weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean")) : xacmlAuthorizerMBeanClass).getMethod("listAllPolicies", new Class[] { Integer.TYPE });
        // This overload differs from the no-argument listAllPolicies only by an int parameter,
        // which the lookup names with Integer.TYPE. Integer.class would instead look for an
        // Integer parameter and throw NoSuchMethodException. The _1 suffix keeps its locals
        // separate from the first overload's.
        ParameterDescriptor[] parameterDescriptors_listAllPolicies_1 = new ParameterDescriptor[1];
        // The parameter text documents 0 as the value that asks for every policy definition. This
        // class only records that text and enforces no range on the argument.
        parameterDescriptors_listAllPolicies_1[0] = createParameterDescriptor("maximumToReturn", ("- The maximum number of entires to return. Use 0 to return all policy definitions. ").intern());

        // The key computed here must differ from the one for the no-argument overload. Otherwise
        // the containsKey check below would find the earlier entry, and this overload would get no
        // descriptor of its own.
        String method_key_listAllPolicies_1 = BeanInfoHelper.buildMethodKey(method_listAllPolicies_1);
        if (!mapOfMethodDescriptors.containsKey(method_key_listAllPolicies_1))
        {
            MethodDescriptor md_listAllPolicies_1 = new MethodDescriptor(method_listAllPolicies_1, parameterDescriptors_listAllPolicies_1);
            mapOfMethodDescriptors.put(method_key_listAllPolicies_1, md_listAllPolicies_1);
            md_listAllPolicies_1.setValue("description", ("") +
                ("Obtain an unsorted list of policy definitions. <p> This method returns a cursor that you can pass to the methods from <code>weblogic.management.utils.PropertiesListerMBean</code> (which this MBean extends) to iterate through the returned list. ")
                .intern());
            md_listAllPolicies_1.setValue("role", ("") +
                ("operation")
                .intern());
        }

        // policyExists
        Method method_policyExists = (null == xacmlAuthorizerMBeanClass ? (xacmlAuthorizerMBeanClass = loadClass("weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean")) : xacmlAuthorizerMBeanClass).getMethod("policyExists", new Class[] { (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass) });
        // policyExists takes one String resource id. Its parameter text records that null is
        // rejected, but this class only stores the text and never inspects arguments.
        ParameterDescriptor[] parameterDescriptors_policyExists = new ParameterDescriptor[1];
        parameterDescriptors_policyExists[0] = createParameterDescriptor("resourceId", ("- The resource within which this method searches for a policy. A null value will trigger NullPointerException. ").intern());

        String method_key_policyExists = BeanInfoHelper.buildMethodKey(method_policyExists);
        if (!mapOfMethodDescriptors.containsKey(method_key_policyExists))
        {
            MethodDescriptor md_policyExists = new MethodDescriptor(method_policyExists, parameterDescriptors_policyExists);
            mapOfMethodDescriptors.put(method_key_policyExists, md_policyExists);
            md_policyExists.setValue("description", ("") +
                ("Indicates whether a policy exists for a resource. ")
                .intern());
            md_policyExists.setValue("role", ("") +
                ("operation")
                .intern());
        }

        // registerPredicate
        Method method_registerPredicate = (null == xacmlAuthorizerMBeanClass ? (xacmlAuthorizerMBeanClass = loadClass("weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean")) : xacmlAuthorizerMBeanClass).getMethod("registerPredicate", new Class[] { (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass) });
        // registerPredicate is resolved with one String parameter, the same shape as
        // isRegisteredPredicate. The two get separate keys because their method names differ.
        ParameterDescriptor[] parameterDescriptors_registerPredicate = new ParameterDescriptor[1];
        parameterDescriptors_registerPredicate[0] = createParameterDescriptor("predicateClassName", ("The name of the Java class that implements the predicate. ").intern());

        String method_key_registerPredicate = BeanInfoHelper.buildMethodKey(method_registerPredicate);
        if (!mapOfMethodDescriptors.containsKey(method_key_registerPredicate))
        {
            MethodDescriptor md_registerPredicate = new MethodDescriptor(method_registerPredicate, parameterDescriptors_registerPredicate);
            mapOfMethodDescriptors.put(method_key_registerPredicate, md_registerPredicate);
            md_registerPredicate.setValue("description", ("") +
                ("Registers a new predicate with the specified class name. ")
                .intern());
            md_registerPredicate.setValue("role", ("") +
                ("operation")
                .intern());
        }

        // setPolicyExpression
        Method method_setPolicyExpression = (null == xacmlAuthorizerMBeanClass ? (xacmlAuthorizerMBeanClass = loadClass("weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean")) : xacmlAuthorizerMBeanClass).getMethod("setPolicyExpression", new Class[] { (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass), (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass) });
        // setPolicyExpression takes resourceId then expression, both String. The descriptors below
        // follow that order; since both types are the same, nothing but this order ties each name
        // to its parameter.
        ParameterDescriptor[] parameterDescriptors_setPolicyExpression = new ParameterDescriptor[2];
        parameterDescriptors_setPolicyExpression[0] = createParameterDescriptor("resourceId", ("- The resource for which this method sets the policy expression. A null value will trigger NullPointerException. ").intern());
        parameterDescriptors_setPolicyExpression[1] = createParameterDescriptor("expression", ("- The expression that determines the type of access this policy allows to the resource. A null value prohibits any type of access. ").intern());

        String method_key_setPolicyExpression = BeanInfoHelper.buildMethodKey(method_setPolicyExpression);
        if (!mapOfMethodDescriptors.containsKey(method_key_setPolicyExpression))
        {
            MethodDescriptor md_setPolicyExpression = new MethodDescriptor(method_setPolicyExpression, parameterDescriptors_setPolicyExpression);
            mapOfMethodDescriptors.put(method_key_setPolicyExpression, md_setPolicyExpression);
            md_setPolicyExpression.setValue("description", ("") +
                ("Sets a policy expression for a resource. ")
                .intern());
            md_setPolicyExpression.setValue("role", ("") +
                ("operation")
                .intern());
        }

        // advance
        Method method_advance = (null == xacmlAuthorizerMBeanClass ? (xacmlAuthorizerMBeanClass = loadClass("weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean")) : xacmlAuthorizerMBeanClass).getMethod("advance", new Class[] { (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass) });
        // advance takes the cursor as its only String parameter, matching haveCurrent and
        // getCurrentProperties, so all of the cursor-handling operations are resolved with the
        // same one-element type array.
        ParameterDescriptor[] parameterDescriptors_advance = new ParameterDescriptor[1];
        parameterDescriptors_advance[0] = createParameterDescriptor("cursor", ("- The cursor returned from a previous list method. ").intern());

        String method_key_advance = BeanInfoHelper.buildMethodKey(method_advance);
        if (!mapOfMethodDescriptors.containsKey(method_key_advance))
        {
            MethodDescriptor md_advance = new MethodDescriptor(method_advance, parameterDescriptors_advance);
            mapOfMethodDescriptors.put(method_key_advance, md_advance);
            md_advance.setValue("description", ("") +
                ("Advances the list to the next element in the list. ")
                .intern());
            md_advance.setValue("role", ("") +
                ("operation")
                .intern());
        }

        // createPolicy
        Method method_createPolicy = (null == xacmlAuthorizerMBeanClass ? (xacmlAuthorizerMBeanClass = loadClass("weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean")) : xacmlAuthorizerMBeanClass).getMethod("createPolicy", new Class[] { (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass), (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass) });
        // createPolicy has the same String, String shape as setPolicyExpression. Their reflected
        // Methods differ by name, not by parameter types, and each gets its own descriptor and
        // key.
        ParameterDescriptor[] parameterDescriptors_createPolicy = new ParameterDescriptor[2];
        parameterDescriptors_createPolicy[0] = createParameterDescriptor("resourceId", ("- The ID of the resource. A null value will trigger NullPointerException. <p>For information about creating resources, refer to the Javadoc for <code>weblogic.security.spi.Resource</code>.</p> ").intern());
        parameterDescriptors_createPolicy[1] = createParameterDescriptor("expression", ("- The expression that determines the type of access this policy allows to the resource. A null value prohibits any type of access. ").intern());

        String method_key_createPolicy = BeanInfoHelper.buildMethodKey(method_createPolicy);
        if (!mapOfMethodDescriptors.containsKey(method_key_createPolicy))
        {
            MethodDescriptor md_createPolicy = new MethodDescriptor(method_createPolicy, parameterDescriptors_createPolicy);
            mapOfMethodDescriptors.put(method_key_createPolicy, md_createPolicy);
            md_createPolicy.setValue("description", ("") +
                ("Creates a policy for accessing a resource. ")
                .intern());
            md_createPolicy.setValue("role", ("") +
                ("operation")
                .intern());
        }

        // getPolicyExpression
        Method method_getPolicyExpression = (null == xacmlAuthorizerMBeanClass ? (xacmlAuthorizerMBeanClass = loadClass("weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean")) : xacmlAuthorizerMBeanClass).getMethod("getPolicyExpression", new Class[] { (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass) });
        // getPolicyExpression is resolved with a single String resource id. Its description and
        // parameter text are stored verbatim, with no checks on the resource id.
        ParameterDescriptor[] parameterDescriptors_getPolicyExpression = new ParameterDescriptor[1];
        parameterDescriptors_getPolicyExpression[0] = createParameterDescriptor("resourceId", ("- The resource for which this method returns the policy expression. A null value will trigger NullPointerException. ").intern());

        String method_key_getPolicyExpression = BeanInfoHelper.buildMethodKey(method_getPolicyExpression);
        if (!mapOfMethodDescriptors.containsKey(method_key_getPolicyExpression))
        {
            MethodDescriptor md_getPolicyExpression = new MethodDescriptor(method_getPolicyExpression, parameterDescriptors_getPolicyExpression);
            mapOfMethodDescriptors.put(method_key_getPolicyExpression, md_getPolicyExpression);
            md_getPolicyExpression.setValue("description", ("") +
                ("Returns the expression of an existing policy. ")
                .intern());
            md_getPolicyExpression.setValue("role", ("") +
                ("operation")
                .intern());
        }

        // getRegisteredPredicates
        Method method_getRegisteredPredicates = (null == xacmlAuthorizerMBeanClass ? (xacmlAuthorizerMBeanClass = loadClass("weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean")) : xacmlAuthorizerMBeanClass).getMethod("getRegisteredPredicates", new Class[] { (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass) });
        // getRegisteredPredicates takes one String filter. Its parameter text describes wildcard
        // and escape characters, which nothing in this class interprets.
        ParameterDescriptor[] parameterDescriptors_getRegisteredPredicates = new ParameterDescriptor[1];
        parameterDescriptors_getRegisteredPredicates[0] = createParameterDescriptor("nameFilter", ("A string filter which can contain the wildcard (*) character and the backslash (/) escape character. ").intern());

        String method_key_getRegisteredPredicates = BeanInfoHelper.buildMethodKey(method_getRegisteredPredicates);
        if (!mapOfMethodDescriptors.containsKey(method_key_getRegisteredPredicates))
        {
            MethodDescriptor md_getRegisteredPredicates = new MethodDescriptor(method_getRegisteredPredicates, parameterDescriptors_getRegisteredPredicates);
            mapOfMethodDescriptors.put(method_key_getRegisteredPredicates, md_getRegisteredPredicates);
            md_getRegisteredPredicates.setValue("description", ("") +
                ("Returns an array of class names of the registered predicates. ")
                .intern());
            md_getRegisteredPredicates.setValue("role", ("") +
                ("operation")
                .intern());
        }

        // listAllPoliciesAsString
        Method method_listAllPoliciesAsString = (null == xacmlAuthorizerMBeanClass ? (xacmlAuthorizerMBeanClass = loadClass("weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean")) : xacmlAuthorizerMBeanClass).getMethod("listAllPoliciesAsString", null);
        // listAllPoliciesAsString is another no-argument lookup with a null parameter array. Like
        // listAllPolicies, its descriptor carries one throws entry.
        ParameterDescriptor[] parameterDescriptors_listAllPoliciesAsString = null;

        String method_key_listAllPoliciesAsString = BeanInfoHelper.buildMethodKey(method_listAllPoliciesAsString);
        if (!mapOfMethodDescriptors.containsKey(method_key_listAllPoliciesAsString))
        {
            MethodDescriptor md_listAllPoliciesAsString = new MethodDescriptor(method_listAllPoliciesAsString, parameterDescriptors_listAllPoliciesAsString);
            md_listAllPoliciesAsString.setValue("throws", new String [] { BeanInfoHelper.encodeEntities(("NotFoundException Thrown if no policies are found").intern())  });
            mapOfMethodDescriptors.put(method_key_listAllPoliciesAsString, md_listAllPoliciesAsString);
            md_listAllPoliciesAsString.setValue("description", ("") +
                ("Returns cursor listing all policies.  Policies are returned as java.lang.String. ")
                .intern());
            md_listAllPoliciesAsString.setValue("role", ("") +
                ("operation")
                .intern());
        }

        // listAllURIs
        Method method_listAllURIs = (null == xacmlAuthorizerMBeanClass ? (xacmlAuthorizerMBeanClass = loadClass("weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean")) : xacmlAuthorizerMBeanClass).getMethod("listAllURIs", new Class[] { (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass), (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass) });
        // listAllURIs takes the application name then the context path, both String. The
        // descriptor order below is therefore the only thing that separates their meanings.
        ParameterDescriptor[] parameterDescriptors_listAllURIs = new ParameterDescriptor[2];
        parameterDescriptors_listAllURIs[0] = createParameterDescriptor("application", ("- The name of the deployed application. ").intern());
        parameterDescriptors_listAllURIs[1] = createParameterDescriptor("contextPath", ("- The context path for the application. ").intern());

        String method_key_listAllURIs = BeanInfoHelper.buildMethodKey(method_listAllURIs);
        if (!mapOfMethodDescriptors.containsKey(method_key_listAllURIs))
        {
            MethodDescriptor md_listAllURIs = new MethodDescriptor(method_listAllURIs, parameterDescriptors_listAllURIs);
            mapOfMethodDescriptors.put(method_key_listAllURIs, md_listAllURIs);
            md_listAllURIs.setValue("description", ("") +
                ("List all URI strings that have policy defined for the specified application and context path. ")
                .intern());
            md_listAllURIs.setValue("role", ("") +
                ("operation")
                .intern());
        }

        // listPoliciesByResourceType
        Method method_listPoliciesByResourceType = (null == xacmlAuthorizerMBeanClass ? (xacmlAuthorizerMBeanClass = loadClass("weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean")) : xacmlAuthorizerMBeanClass).getMethod("listPoliciesByResourceType", new Class[] { (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass),Integer.TYPE });
        // The lookup above combines the cached String class with Integer.TYPE for the trailing
        // int. The descriptors follow the same order, with the resource type first and the limit
        // second.
        ParameterDescriptor[] parameterDescriptors_listPoliciesByResourceType = new ParameterDescriptor[2];
        parameterDescriptors_listPoliciesByResourceType[0] = createParameterDescriptor("resourceType", ("- The name of the resource type specified by a <code>weblogic.security.spi.Resource</code> object. ").intern());
        parameterDescriptors_listPoliciesByResourceType[1] = createParameterDescriptor("maximumToReturn", ("- The maximum number of entires to return. Use 0 to return all policy definitions. ").intern());

        String method_key_listPoliciesByResourceType = BeanInfoHelper.buildMethodKey(method_listPoliciesByResourceType);
        if (!mapOfMethodDescriptors.containsKey(method_key_listPoliciesByResourceType))
        {
            MethodDescriptor md_listPoliciesByResourceType = new MethodDescriptor(method_listPoliciesByResourceType, parameterDescriptors_listPoliciesByResourceType);
            mapOfMethodDescriptors.put(method_key_listPoliciesByResourceType, md_listPoliciesByResourceType);
            md_listPoliciesByResourceType.setValue("description", ("") +
                ("Obtain an list of policy definitions by resource type. <p> This method returns a cursor that you can pass to the methods from <code>weblogic.management.utils.PropertiesListerMBean</code> (which this MBean extends) to iterate through the returned list. ")
                .intern());
            md_listPoliciesByResourceType.setValue("role", ("") +
                ("operation")
                .intern());
        }

        // unregisterPredicate
        Method method_unregisterPredicate = (null == xacmlAuthorizerMBeanClass ? (xacmlAuthorizerMBeanClass = loadClass("weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean")) : xacmlAuthorizerMBeanClass).getMethod("unregisterPredicate", new Class[] { (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass) });
        // unregisterPredicate is the third predicate operation and is resolved, keyed and
        // registered the same way as the other two.
        ParameterDescriptor[] parameterDescriptors_unregisterPredicate = new ParameterDescriptor[1];
        parameterDescriptors_unregisterPredicate[0] = createParameterDescriptor("predicateClassName", ("The name of the Java class that implements predicate to be unregistered. ").intern());

        String method_key_unregisterPredicate = BeanInfoHelper.buildMethodKey(method_unregisterPredicate);
        if (!mapOfMethodDescriptors.containsKey(method_key_unregisterPredicate))
        {
            MethodDescriptor md_unregisterPredicate = new MethodDescriptor(method_unregisterPredicate, parameterDescriptors_unregisterPredicate);
            mapOfMethodDescriptors.put(method_key_unregisterPredicate, md_unregisterPredicate);
            md_unregisterPredicate.setValue("description", ("") +
                ("Unregisters the currently registered predicate. ")
                .intern());
            md_unregisterPredicate.setValue("role", ("") +
                ("operation")
                .intern());
        }

        // close
        Method method_close = (null == xacmlAuthorizerMBeanClass ? (xacmlAuthorizerMBeanClass = loadClass("weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean")) : xacmlAuthorizerMBeanClass).getMethod("close", new Class[] { (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass) });
        // close takes the same cursor parameter as advance and haveCurrent. Its description text
        // records that the call is needed only when a caller stops before reading every element.
        ParameterDescriptor[] parameterDescriptors_close = new ParameterDescriptor[1];
        parameterDescriptors_close[0] = createParameterDescriptor("cursor", ("- The cursor returned from a previous list method. ").intern());

        String method_key_close = BeanInfoHelper.buildMethodKey(method_close);
        if (!mapOfMethodDescriptors.containsKey(method_key_close))
        {
            MethodDescriptor md_close = new MethodDescriptor(method_close, parameterDescriptors_close);
            mapOfMethodDescriptors.put(method_key_close, md_close);
            md_close.setValue("description", ("") +
                ("Indicates that the caller is finished using the list, and that the resources held on behalf of the list may be released.  If the caller traverses through all the elements in the list, the caller need not call this method. In other words, it is used to let the caller close the list without reading each element that is returned. ")
                .intern());
            md_close.setValue("role", ("") +
                ("operation")
                .intern());
        }

        // exportData
        Method method_exportData = (null == xacmlAuthorizerMBeanClass ? (xacmlAuthorizerMBeanClass = loadClass("weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean")) : xacmlAuthorizerMBeanClass).getMethod("exportData", new Class[] { (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass), (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass), (null == propertiesClass ? (propertiesClass = loadClass("java.util.Properties")) : propertiesClass) });
        // exportData adds java.util.Properties as its third parameter type, loaded through its own
        // cached field, propertiesClass. importData below reuses that cache instead of loading the
        // class again.
        ParameterDescriptor[] parameterDescriptors_exportData = new ParameterDescriptor[3];
        parameterDescriptors_exportData[0] = createParameterDescriptor("format", ("- The format for exporting provider specific data. ").intern());
        parameterDescriptors_exportData[1] = createParameterDescriptor("filename", ("- The full path to the filename used to write data. ").intern());
        // The constraints text records that null means all data is exported. This class stores
        // that text only and enforces nothing about the value.
        parameterDescriptors_exportData[2] = createParameterDescriptor("constraints", ("- The constraints to be used when exporting data. A null value indicates that all data will be exported. ").intern());

        String method_key_exportData = BeanInfoHelper.buildMethodKey(method_exportData);
        if (!mapOfMethodDescriptors.containsKey(method_key_exportData))
        {
            MethodDescriptor md_exportData = new MethodDescriptor(method_exportData, parameterDescriptors_exportData);
            mapOfMethodDescriptors.put(method_key_exportData, md_exportData);
            md_exportData.setValue("description", ("") +
                ("Exports provider specific data in a specified format. When errors occur, the MBean throws an ErrorCollectionException containing a list of <code>java.lang.Exceptions</code>, where the text of each exception describes the error. ")
                .intern());
            md_exportData.setValue("role", ("") +
                ("operation")
                .intern());
        }

        // getResourceNames
        Method method_getResourceNames = (null == xacmlAuthorizerMBeanClass ? (xacmlAuthorizerMBeanClass = loadClass("weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean")) : xacmlAuthorizerMBeanClass).getMethod("getResourceNames", new Class[] { (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass) });
        // getResourceNames takes one String resource type and is registered without a throws
        // entry, as are most single-parameter operations in this method.
        ParameterDescriptor[] parameterDescriptors_getResourceNames = new ParameterDescriptor[1];
        parameterDescriptors_getResourceNames[0] = createParameterDescriptor("resourceType", ("- The resource type. ").intern());

        String method_key_getResourceNames = BeanInfoHelper.buildMethodKey(method_getResourceNames);
        if (!mapOfMethodDescriptors.containsKey(method_key_getResourceNames))
        {
            MethodDescriptor md_getResourceNames = new MethodDescriptor(method_getResourceNames, parameterDescriptors_getResourceNames);
            mapOfMethodDescriptors.put(method_key_getResourceNames, md_getResourceNames);
            md_getResourceNames.setValue("description", ("") +
                ("Returns resource names of policies associated with resources of the given type. ")
                .intern());
            md_getResourceNames.setValue("role", ("") +
                ("operation")
                .intern());
        }

        // importData
        Method method_importData = (null == xacmlAuthorizerMBeanClass ? (xacmlAuthorizerMBeanClass = loadClass("weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean")) : xacmlAuthorizerMBeanClass).getMethod("importData", new Class[] { (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass), (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass), (null == propertiesClass ? (propertiesClass = loadClass("java.util.Properties")) : propertiesClass) });
        // importData has the same format, filename and constraints shape as exportData. The two
        // share parameter types and differ only in name and help text.
        ParameterDescriptor[] parameterDescriptors_importData = new ParameterDescriptor[3];
        parameterDescriptors_importData[0] = createParameterDescriptor("format", ("- The format for importing provider specific data. ").intern());
        parameterDescriptors_importData[1] = createParameterDescriptor("filename", ("- The full path to the filename used to read data. ").intern());
        parameterDescriptors_importData[2] = createParameterDescriptor("constraints", ("- The constraints to be used when importing data. A null value indicates that all data will be imported. ").intern());

        String method_key_importData = BeanInfoHelper.buildMethodKey(method_importData);
        if (!mapOfMethodDescriptors.containsKey(method_key_importData))
        {
            MethodDescriptor md_importData = new MethodDescriptor(method_importData, parameterDescriptors_importData);
            mapOfMethodDescriptors.put(method_key_importData, md_importData);
            md_importData.setValue("description", ("") +
                ("Imports provider specific data from a specified format. When errors occur, the MBean throws an ErrorCollectionException containing a list of <code>java.lang.Exceptions</code>, where the text of each exception describes the error. ")
                .intern());
            md_importData.setValue("role", ("") +
                ("operation")
                .intern());
        }

        // listAllPolicySets
        Method method_listAllPolicySets = (null == xacmlAuthorizerMBeanClass ? (xacmlAuthorizerMBeanClass = loadClass("weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean")) : xacmlAuthorizerMBeanClass).getMethod("listAllPolicySets", null);
        // listAllPolicySets is a third no-argument lookup. Its null parameter array and single
        // throws entry follow the same pattern as listAllPolicies.
        ParameterDescriptor[] parameterDescriptors_listAllPolicySets = null;

        String method_key_listAllPolicySets = BeanInfoHelper.buildMethodKey(method_listAllPolicySets);
        if (!mapOfMethodDescriptors.containsKey(method_key_listAllPolicySets))
        {
            MethodDescriptor md_listAllPolicySets = new MethodDescriptor(method_listAllPolicySets, parameterDescriptors_listAllPolicySets);
            md_listAllPolicySets.setValue("throws", new String [] { BeanInfoHelper.encodeEntities(("NotFoundException Thrown if no policy sets are found").intern())  });
            mapOfMethodDescriptors.put(method_key_listAllPolicySets, md_listAllPolicySets);
            md_listAllPolicySets.setValue("description", ("") +
                ("Returns cursor listing all policy sets ")
                .intern());
            md_listAllPolicySets.setValue("role", ("") +
                ("operation")
                .intern());
        }

        // listPoliciesByApplication
        Method method_listPoliciesByApplication = (null == xacmlAuthorizerMBeanClass ? (xacmlAuthorizerMBeanClass = loadClass("weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean")) : xacmlAuthorizerMBeanClass).getMethod("listPoliciesByApplication", new Class[] { (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass),Integer.TYPE });
        // listPoliciesByApplication pairs a String application name with an int limit, resolved
        // with Integer.TYPE, exactly as listPoliciesByResourceType does.
        ParameterDescriptor[] parameterDescriptors_listPoliciesByApplication = new ParameterDescriptor[2];
        parameterDescriptors_listPoliciesByApplication[0] = createParameterDescriptor("applicationName", ("- The name of the application. ").intern());
        parameterDescriptors_listPoliciesByApplication[1] = createParameterDescriptor("maximumToReturn", ("- The maximum number of entires to return. Use 0 to return all policy definitions. ").intern());

        String method_key_listPoliciesByApplication = BeanInfoHelper.buildMethodKey(method_listPoliciesByApplication);
        if (!mapOfMethodDescriptors.containsKey(method_key_listPoliciesByApplication))
        {
            MethodDescriptor md_listPoliciesByApplication = new MethodDescriptor(method_listPoliciesByApplication, parameterDescriptors_listPoliciesByApplication);
            mapOfMethodDescriptors.put(method_key_listPoliciesByApplication, md_listPoliciesByApplication);
            md_listPoliciesByApplication.setValue("description", ("") +
                ("Obtain an list of policy definitions by application name. <p> This method returns a cursor that you can pass to the methods from <code>weblogic.management.utils.PropertiesListerMBean</code> (which this MBean extends) to iterate through the returned list. ")
                .intern());
            md_listPoliciesByApplication.setValue("role", ("") +
                ("operation")
                .intern());
        }

        // removePolicy
        Method method_removePolicy = (null == xacmlAuthorizerMBeanClass ? (xacmlAuthorizerMBeanClass = loadClass("weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean")) : xacmlAuthorizerMBeanClass).getMethod("removePolicy", new Class[] { (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass) });
        // removePolicy takes one String resource id. Its parameter text says null may raise an
        // exception, in softer words than the other resource id parameters, and nothing here acts
        // on that text.
        ParameterDescriptor[] parameterDescriptors_removePolicy = new ParameterDescriptor[1];
        parameterDescriptors_removePolicy[0] = createParameterDescriptor("resourceId", ("- The resource for which this method removes a policy. A null value may trigger NullPointerException. ").intern());

        String method_key_removePolicy = BeanInfoHelper.buildMethodKey(method_removePolicy);
        if (!mapOfMethodDescriptors.containsKey(method_key_removePolicy))
        {
            MethodDescriptor md_removePolicy = new MethodDescriptor(method_removePolicy, parameterDescriptors_removePolicy);
            mapOfMethodDescriptors.put(method_key_removePolicy, md_removePolicy);
            md_removePolicy.setValue("description", ("") +
                ("Removes a policy. ")
                .intern());
            md_removePolicy.setValue("role", ("") +
                ("operation")
                .intern());
        }

        // listAllPolicySetsAsString
        Method method_listAllPolicySetsAsString = (null == xacmlAuthorizerMBeanClass ? (xacmlAuthorizerMBeanClass = loadClass("weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean")) : xacmlAuthorizerMBeanClass).getMethod("listAllPolicySetsAsString", null);
        // listAllPolicySetsAsString completes the four no-argument list operations. Each of them
        // uses a null parameter array and records a throws entry.
        ParameterDescriptor[] parameterDescriptors_listAllPolicySetsAsString = null;

        String method_key_listAllPolicySetsAsString = BeanInfoHelper.buildMethodKey(method_listAllPolicySetsAsString);
        if (!mapOfMethodDescriptors.containsKey(method_key_listAllPolicySetsAsString))
        {
            MethodDescriptor md_listAllPolicySetsAsString = new MethodDescriptor(method_listAllPolicySetsAsString, parameterDescriptors_listAllPolicySetsAsString);
            md_listAllPolicySetsAsString.setValue("throws", new String [] { BeanInfoHelper.encodeEntities(("NotFoundException Thrown if no policy sets are found").intern())  });
            mapOfMethodDescriptors.put(method_key_listAllPolicySetsAsString, md_listAllPolicySetsAsString);
            md_listAllPolicySetsAsString.setValue("description", ("") +
                ("Returns cursor listing all policy sets.  Policy sets are returned as java.lang.String. ")
                .intern());
            md_listAllPolicySetsAsString.setValue("role", ("") +
                ("operation")
                .intern());
        }

        // listPoliciesByComponent
        Method method_listPoliciesByComponent = (null == xacmlAuthorizerMBeanClass ? (xacmlAuthorizerMBeanClass = loadClass("weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean")) : xacmlAuthorizerMBeanClass).getMethod("listPoliciesByComponent", new Class[] { (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass), (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass), (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass),Integer.TYPE });
        // listPoliciesByComponent has four parameters: three String values, then the int limit.
        // The lookup reads the cached String class three times. The four descriptors below must
        // keep exactly that order, because the first three share a type.
        ParameterDescriptor[] parameterDescriptors_listPoliciesByComponent = new ParameterDescriptor[4];
        parameterDescriptors_listPoliciesByComponent[0] = createParameterDescriptor("componentName", ("- The name of the component. ").intern());
        parameterDescriptors_listPoliciesByComponent[1] = createParameterDescriptor("componentType", ("- The component type. ").intern());
        parameterDescriptors_listPoliciesByComponent[2] = createParameterDescriptor("applicationName", ("- The name of the application. ").intern());
        parameterDescriptors_listPoliciesByComponent[3] = createParameterDescriptor("maximumToReturn", ("- The maximum number of entires to return. Use 0 to return all policy definitions. ").intern());

        String method_key_listPoliciesByComponent = BeanInfoHelper.buildMethodKey(method_listPoliciesByComponent);
        if (!mapOfMethodDescriptors.containsKey(method_key_listPoliciesByComponent))
        {
            MethodDescriptor md_listPoliciesByComponent = new MethodDescriptor(method_listPoliciesByComponent, parameterDescriptors_listPoliciesByComponent);
            mapOfMethodDescriptors.put(method_key_listPoliciesByComponent, md_listPoliciesByComponent);
            md_listPoliciesByComponent.setValue("description", ("") +
                ("Obtain an list of policy definitions for a specific J2EE component. <p> This method returns a cursor that you can pass to the methods from <code>weblogic.management.utils.PropertiesListerMBean</code> (which this MBean extends) to iterate through the returned list. ")
                .intern());
            md_listPoliciesByComponent.setValue("role", ("") +
                ("operation")
                .intern());
        }

        // listChildPolicies
        Method method_listChildPolicies = (null == xacmlAuthorizerMBeanClass ? (xacmlAuthorizerMBeanClass = loadClass("weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean")) : xacmlAuthorizerMBeanClass).getMethod("listChildPolicies", new Class[] { (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass),Integer.TYPE });
        // listChildPolicies pairs a String resource id with an int limit. Its parameter
        // descriptors reuse the same limit text as the other list operations.
        ParameterDescriptor[] parameterDescriptors_listChildPolicies = new ParameterDescriptor[2];
        parameterDescriptors_listChildPolicies[0] = createParameterDescriptor("resourceId", ("- a security resource identifier. ").intern());
        parameterDescriptors_listChildPolicies[1] = createParameterDescriptor("maximumToReturn", ("- The maximum number of entires to return. Use 0 to return all policy definitions. ").intern());

        String method_key_listChildPolicies = BeanInfoHelper.buildMethodKey(method_listChildPolicies);
        if (!mapOfMethodDescriptors.containsKey(method_key_listChildPolicies))
        {
            MethodDescriptor md_listChildPolicies = new MethodDescriptor(method_listChildPolicies, parameterDescriptors_listChildPolicies);
            mapOfMethodDescriptors.put(method_key_listChildPolicies, md_listChildPolicies);
            md_listChildPolicies.setValue("description", ("") +
                ("Obtain a list of policy definitions for the children of a resource. <p> This method returns a cursor that you can pass to the methods from <code>weblogic.management.utils.PropertiesListerMBean</code> (which this MBean extends) to iterate through the returned list. ")
                .intern());
            md_listChildPolicies.setValue("role", ("") +
                ("operation")
                .intern());
        }

        // readPolicy
        Method method_readPolicy = (null == xacmlAuthorizerMBeanClass ? (xacmlAuthorizerMBeanClass = loadClass("weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean")) : xacmlAuthorizerMBeanClass).getMethod("readPolicy", new Class[] { (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass), (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass) });
        // readPolicy takes identifier then version, both String. It declares a single throws entry
        // for a policy that cannot be found.
        ParameterDescriptor[] parameterDescriptors_readPolicy = new ParameterDescriptor[2];
        parameterDescriptors_readPolicy[0] = createParameterDescriptor("identifier", ("Policy identifier ").intern());
        parameterDescriptors_readPolicy[1] = createParameterDescriptor("version", ("Policy version ").intern());

        String method_key_readPolicy = BeanInfoHelper.buildMethodKey(method_readPolicy);
        if (!mapOfMethodDescriptors.containsKey(method_key_readPolicy))
        {
            MethodDescriptor md_readPolicy = new MethodDescriptor(method_readPolicy, parameterDescriptors_readPolicy);
            md_readPolicy.setValue("throws", new String [] { BeanInfoHelper.encodeEntities(("NotFoundException Thrown if matching policy is not found").intern())  });
            mapOfMethodDescriptors.put(method_key_readPolicy, md_readPolicy);
            md_readPolicy.setValue("description", ("") +
                ("Reads policy with specified identifier and version ")
                .intern());
            md_readPolicy.setValue("role", ("") +
                ("operation")
                .intern());
        }

        // listRepeatingActionsPolicies
        Method method_listRepeatingActionsPolicies = (null == xacmlAuthorizerMBeanClass ? (xacmlAuthorizerMBeanClass = loadClass("weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean")) : xacmlAuthorizerMBeanClass).getMethod("listRepeatingActionsPolicies", new Class[] { (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass),Integer.TYPE });
        // listRepeatingActionsPolicies has the same String, int shape as listChildPolicies. The
        // two get separate keys because their method names differ.
        ParameterDescriptor[] parameterDescriptors_listRepeatingActionsPolicies = new ParameterDescriptor[2];
        parameterDescriptors_listRepeatingActionsPolicies[0] = createParameterDescriptor("resourceId", ("- a security resource identifier. ").intern());
        parameterDescriptors_listRepeatingActionsPolicies[1] = createParameterDescriptor("maximumToReturn", ("- The maximum number of entires to return. Use 0 to return all policy definitions. ").intern());

        String method_key_listRepeatingActionsPolicies = BeanInfoHelper.buildMethodKey(method_listRepeatingActionsPolicies);
        if (!mapOfMethodDescriptors.containsKey(method_key_listRepeatingActionsPolicies))
        {
            MethodDescriptor md_listRepeatingActionsPolicies = new MethodDescriptor(method_listRepeatingActionsPolicies, parameterDescriptors_listRepeatingActionsPolicies);
            mapOfMethodDescriptors.put(method_key_listRepeatingActionsPolicies, md_listRepeatingActionsPolicies);
            md_listRepeatingActionsPolicies.setValue("description", ("") +
                ("Obtain a list of policy definitions for the actions that are repeating on a resource. <p> This method returns a cursor that you can pass to the methods from <code>weblogic.management.utils.PropertiesListerMBean</code> (which this MBean extends) to iterate through the returned list. <p>Obtain a list of policy definitions for the actions that are repeating on a resource.</p> ")
                .intern());
            md_listRepeatingActionsPolicies.setValue("role", ("") +
                ("operation")
                .intern());
        }

        // readPolicyAsString
        Method method_readPolicyAsString = (null == xacmlAuthorizerMBeanClass ? (xacmlAuthorizerMBeanClass = loadClass("weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean")) : xacmlAuthorizerMBeanClass).getMethod("readPolicyAsString", new Class[] { (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass), (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass) });
        // readPolicyAsString has the same identifier and version parameters as readPolicy and
        // differs only in its method name.
        ParameterDescriptor[] parameterDescriptors_readPolicyAsString = new ParameterDescriptor[2];
        parameterDescriptors_readPolicyAsString[0] = createParameterDescriptor("identifier", ("Policy identifier ").intern());
        parameterDescriptors_readPolicyAsString[1] = createParameterDescriptor("version", ("Policy version ").intern());

        String method_key_readPolicyAsString = BeanInfoHelper.buildMethodKey(method_readPolicyAsString);
        if (!mapOfMethodDescriptors.containsKey(method_key_readPolicyAsString))
        {
            MethodDescriptor md_readPolicyAsString = new MethodDescriptor(method_readPolicyAsString, parameterDescriptors_readPolicyAsString);
            md_readPolicyAsString.setValue("throws", new String [] { BeanInfoHelper.encodeEntities(("NotFoundException Thrown if matching policy is not found").intern())  });
            mapOfMethodDescriptors.put(method_key_readPolicyAsString, md_readPolicyAsString);
            md_readPolicyAsString.setValue("description", ("") +
                ("Reads policy with specified identifier and version ")
                .intern());
            md_readPolicyAsString.setValue("role", ("") +
                ("operation")
                .intern());
        }

        // getPolicy
        Method method_getPolicy = (null == xacmlAuthorizerMBeanClass ? (xacmlAuthorizerMBeanClass = loadClass("weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean")) : xacmlAuthorizerMBeanClass).getMethod("getPolicy", new Class[] { (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass) });
        // getPolicy takes one String resource id. Its description records that null is returned
        // when no policy exists, while this class only stores that text.
        ParameterDescriptor[] parameterDescriptors_getPolicy = new ParameterDescriptor[1];
        parameterDescriptors_getPolicy[0] = createParameterDescriptor("resourceId", ("- a security resource identifier. ").intern());

        String method_key_getPolicy = BeanInfoHelper.buildMethodKey(method_getPolicy);
        if (!mapOfMethodDescriptors.containsKey(method_key_getPolicy))
        {
            MethodDescriptor md_getPolicy = new MethodDescriptor(method_getPolicy, parameterDescriptors_getPolicy);
            mapOfMethodDescriptors.put(method_key_getPolicy, md_getPolicy);
            md_getPolicy.setValue("description", ("") +
                ("Obtain a policy definition for a resource. A null is returned when no policy is found. &lt;p&gt; The <code>Properties</code object is the same as those retuned from the <code>PropertiesListerMBean</code>. ")
                .intern());
            md_getPolicy.setValue("role", ("") +
                ("operation")
                .intern());
        }

        // readPolicySet
        Method method_readPolicySet = (null == xacmlAuthorizerMBeanClass ? (xacmlAuthorizerMBeanClass = loadClass("weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean")) : xacmlAuthorizerMBeanClass).getMethod("readPolicySet", new Class[] { (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass), (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass) });
        // readPolicySet mirrors readPolicy for policy sets, with the same identifier and version
        // order and one throws entry.
        ParameterDescriptor[] parameterDescriptors_readPolicySet = new ParameterDescriptor[2];
        parameterDescriptors_readPolicySet[0] = createParameterDescriptor("identifier", ("Policy set identifier ").intern());
        parameterDescriptors_readPolicySet[1] = createParameterDescriptor("version", ("Policy set version ").intern());

        String method_key_readPolicySet = BeanInfoHelper.buildMethodKey(method_readPolicySet);
        if (!mapOfMethodDescriptors.containsKey(method_key_readPolicySet))
        {
            MethodDescriptor md_readPolicySet = new MethodDescriptor(method_readPolicySet, parameterDescriptors_readPolicySet);
            md_readPolicySet.setValue("throws", new String [] { BeanInfoHelper.encodeEntities(("NotFoundException Thrown if matching policy set is not found").intern())  });
            mapOfMethodDescriptors.put(method_key_readPolicySet, md_readPolicySet);
            md_readPolicySet.setValue("description", ("") +
                ("Reads policy set with specified identifier and version ")
                .intern());
            md_readPolicySet.setValue("role", ("") +
                ("operation")
                .intern());
        }

        // evaluate
        Method method_evaluate = (null == xacmlAuthorizerMBeanClass ? (xacmlAuthorizerMBeanClass = loadClass("weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean")) : xacmlAuthorizerMBeanClass).getMethod("evaluate", new Class[] { (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass) });
        // This is the first of three evaluate overloads and takes one String request. The later
        // two add a store name and then split the request and response into file names, and each
        // needs a distinct key to be registered.
        ParameterDescriptor[] parameterDescriptors_evaluate = new ParameterDescriptor[1];
        parameterDescriptors_evaluate[0] = createParameterDescriptor("request", ("- the XACML Request document ").intern());

        String method_key_evaluate = BeanInfoHelper.buildMethodKey(method_evaluate);
        if (!mapOfMethodDescriptors.containsKey(method_key_evaluate))
        {
            MethodDescriptor md_evaluate = new MethodDescriptor(method_evaluate, parameterDescriptors_evaluate);
            mapOfMethodDescriptors.put(method_key_evaluate, md_evaluate);
            md_evaluate.setValue("description", ("") +
                ("No description provided. ")
                .intern());
            md_evaluate.setValue("role", ("") +
                ("operation")
                .intern());
        }

        // readPolicySetAsString
        Method method_readPolicySetAsString = (null == xacmlAuthorizerMBeanClass ? (xacmlAuthorizerMBeanClass = loadClass("weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean")) : xacmlAuthorizerMBeanClass).getMethod("readPolicySetAsString", new Class[] { (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass), (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass) });
        // readPolicySetAsString has the same identifier and version parameters as readPolicySet.
        ParameterDescriptor[] parameterDescriptors_readPolicySetAsString = new ParameterDescriptor[2];
        parameterDescriptors_readPolicySetAsString[0] = createParameterDescriptor("identifier", ("Policy set identifier ").intern());
        parameterDescriptors_readPolicySetAsString[1] = createParameterDescriptor("version", ("Policy set version ").intern());

        String method_key_readPolicySetAsString = BeanInfoHelper.buildMethodKey(method_readPolicySetAsString);
        if (!mapOfMethodDescriptors.containsKey(method_key_readPolicySetAsString))
        {
            MethodDescriptor md_readPolicySetAsString = new MethodDescriptor(method_readPolicySetAsString, parameterDescriptors_readPolicySetAsString);
            md_readPolicySetAsString.setValue("throws", new String [] { BeanInfoHelper.encodeEntities(("NotFoundException Thrown if matching policy set is not found").intern())  });
            mapOfMethodDescriptors.put(method_key_readPolicySetAsString, md_readPolicySetAsString);
            md_readPolicySetAsString.setValue("description", ("") +
                ("Reads policy set with specified identifier and version ")
                .intern());
            md_readPolicySetAsString.setValue("role", ("") +
                ("operation")
                .intern());
        }

        // addPolicy
        Method method_addPolicy = (null == xacmlAuthorizerMBeanClass ? (xacmlAuthorizerMBeanClass = loadClass("weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean")) : xacmlAuthorizerMBeanClass).getMethod("addPolicy", new Class[] { (null == policyClass ? (policyClass = loadClass("com.bea.common.security.xacml.policy.Policy")) : policyClass) });
        // addPolicy(Policy) is the first lookup that needs the XACML Policy class, loaded by name
        // into policyClass. Unlike buildBeanDescriptor, nothing here catches the
        // NoClassDefFoundError that loadClass throws when that class is missing, so the whole
        // method stops at this point.
        ParameterDescriptor[] parameterDescriptors_addPolicy = new ParameterDescriptor[1];
        parameterDescriptors_addPolicy[0] = createParameterDescriptor("policy", ("Policy document ").intern());

        String method_key_addPolicy = BeanInfoHelper.buildMethodKey(method_addPolicy);
        if (!mapOfMethodDescriptors.containsKey(method_key_addPolicy))
        {
            MethodDescriptor md_addPolicy = new MethodDescriptor(method_addPolicy, parameterDescriptors_addPolicy);
            // Two throws entries are stored, in this order: one for an invalid policy or a store
            // that cannot be updated, and one for a policy whose id and version are already
            // present.
            md_addPolicy.setValue("throws", new String [] { BeanInfoHelper.encodeEntities(("CreateException Thrown if policy is invalid or store cannot be updated").intern()) ,  BeanInfoHelper.encodeEntities(("AlreadyExistsException Thrown if matching policy id and version already present in store").intern())  });
            mapOfMethodDescriptors.put(method_key_addPolicy, md_addPolicy);
            md_addPolicy.setValue("description", ("") +
                ("Adds policy.  Policy is set to ACTIVE status. ")
                .intern());
            md_addPolicy.setValue("role", ("") +
                ("operation")
                .intern());
        }

        // evaluate
        Method method_evaluate_1 = (null == xacmlAuthorizerMBeanClass ? (xacmlAuthorizerMBeanClass = loadClass("weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean")) : xacmlAuthorizerMBeanClass).getMethod("evaluate", new Class[] { (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass),  (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass) });
        // The second evaluate overload takes request then store, both String. Its descriptors
        // below keep that order, since the types alone cannot distinguish the two.
        ParameterDescriptor[] parameterDescriptors_evaluate_1 = new ParameterDescriptor[2];
        parameterDescriptors_evaluate_1[0] = createParameterDescriptor("request", ("- the XACML Request document ").intern());
        parameterDescriptors_evaluate_1[1] = createParameterDescriptor("store", ("- Policy or PolicySet file or file-system directory name containing XACML policies and policy sets relevant to decision ").intern());

        String method_key_evaluate_1 = BeanInfoHelper.buildMethodKey(method_evaluate_1);
        if (!mapOfMethodDescriptors.containsKey(method_key_evaluate_1))
        {
            MethodDescriptor md_evaluate_1 = new MethodDescriptor(method_evaluate_1, parameterDescriptors_evaluate_1);
            mapOfMethodDescriptors.put(method_key_evaluate_1, md_evaluate_1);
            md_evaluate_1.setValue("description", ("") +
                ("No description provided. ")
                .intern());
            md_evaluate_1.setValue("role", ("") +
                ("operation")
                .intern());
        }

        // addPolicy
        Method method_addPolicy_1 = (null == xacmlAuthorizerMBeanClass ? (xacmlAuthorizerMBeanClass = loadClass("weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean")) : xacmlAuthorizerMBeanClass).getMethod("addPolicy", new Class[] { (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass) });
        // This overload takes the policy document as a String. It and addPolicy(Policy) share a
        // name and parameter count, so only the parameter type separates their keys.
        ParameterDescriptor[] parameterDescriptors_addPolicy_1 = new ParameterDescriptor[1];
        parameterDescriptors_addPolicy_1[0] = createParameterDescriptor("policy", ("Policy document ").intern());

        String method_key_addPolicy_1 = BeanInfoHelper.buildMethodKey(method_addPolicy_1);
        if (!mapOfMethodDescriptors.containsKey(method_key_addPolicy_1))
        {
            MethodDescriptor md_addPolicy_1 = new MethodDescriptor(method_addPolicy_1, parameterDescriptors_addPolicy_1);
            md_addPolicy_1.setValue("throws", new String [] { BeanInfoHelper.encodeEntities(("CreateException Thrown if policy is invalid or store cannot be updated").intern()) ,  BeanInfoHelper.encodeEntities(("AlreadyExistsException Thrown if matching policy id and version already present in store").intern())  });
            mapOfMethodDescriptors.put(method_key_addPolicy_1, md_addPolicy_1);
            md_addPolicy_1.setValue("description", ("") +
                ("Adds policy.  Policy is set to ACTIVE status. ")
                .intern());
            md_addPolicy_1.setValue("role", ("") +
                ("operation")
                .intern());
        }

        // evaluate
        Method method_evaluate_2 = (null == xacmlAuthorizerMBeanClass ? (xacmlAuthorizerMBeanClass = loadClass("weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean")) : xacmlAuthorizerMBeanClass).getMethod("evaluate", new Class[] { (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass),  (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass), (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass) });
        // The third evaluate overload takes three Strings: request file, response file and store,
        // in that order. The descriptors below must match it.
        ParameterDescriptor[] parameterDescriptors_evaluate_2 = new ParameterDescriptor[3];
        parameterDescriptors_evaluate_2[0] = createParameterDescriptor("requestFile", ("- the file name containing the XACML Request document ").intern());
        parameterDescriptors_evaluate_2[1] = createParameterDescriptor("responseFile", ("- the file name where the XACML Response document will be written ").intern());
        parameterDescriptors_evaluate_2[2] = createParameterDescriptor("store", ("- Policy or PolicySet file or file-system directory name containing XACML policies and policy sets relevant to decision ").intern());

        String method_key_evaluate_2 = BeanInfoHelper.buildMethodKey(method_evaluate_2);
        if (!mapOfMethodDescriptors.containsKey(method_key_evaluate_2))
        {
            MethodDescriptor md_evaluate_2 = new MethodDescriptor(method_evaluate_2, parameterDescriptors_evaluate_2);
            mapOfMethodDescriptors.put(method_key_evaluate_2, md_evaluate_2);
            md_evaluate_2.setValue("description", ("") +
                ("No description provided. ")
                .intern());
            md_evaluate_2.setValue("role", ("") +
                ("operation")
                .intern());
        }

        // addPolicy
        Method method_addPolicy_2 = (null == xacmlAuthorizerMBeanClass ? (xacmlAuthorizerMBeanClass = loadClass("weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean")) : xacmlAuthorizerMBeanClass).getMethod("addPolicy", new Class[] { (null == policyClass ? (policyClass = loadClass("com.bea.common.security.xacml.policy.Policy")) : policyClass), (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass) });
        // addPolicy(Policy, String) adds a status parameter after the policy. It reuses the cached
        // Policy class, so no new loading happens unless the earlier lookup never ran.
        ParameterDescriptor[] parameterDescriptors_addPolicy_2 = new ParameterDescriptor[2];
        parameterDescriptors_addPolicy_2[0] = createParameterDescriptor("policy", ("Policy document ").intern());
        parameterDescriptors_addPolicy_2[1] = createParameterDescriptor("status", ("Policy status ").intern());

        String method_key_addPolicy_2 = BeanInfoHelper.buildMethodKey(method_addPolicy_2);
        if (!mapOfMethodDescriptors.containsKey(method_key_addPolicy_2))
        {
            MethodDescriptor md_addPolicy_2 = new MethodDescriptor(method_addPolicy_2, parameterDescriptors_addPolicy_2);
            md_addPolicy_2.setValue("throws", new String [] { BeanInfoHelper.encodeEntities(("CreateException Thrown if policy is invalid or store cannot be updated").intern()) ,  BeanInfoHelper.encodeEntities(("AlreadyExistsException Thrown if matching policy id and version already present in store").intern())  });
            mapOfMethodDescriptors.put(method_key_addPolicy_2, md_addPolicy_2);
            md_addPolicy_2.setValue("description", ("") +
                ("Adds policy ")
                .intern());
            md_addPolicy_2.setValue("role", ("") +
                ("operation")
                .intern());
        }

        // addPolicy
        Method method_addPolicy_3 = (null == xacmlAuthorizerMBeanClass ? (xacmlAuthorizerMBeanClass = loadClass("weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean")) : xacmlAuthorizerMBeanClass).getMethod("addPolicy", new Class[] {  (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass), (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass) });
        // addPolicy(String, String) is the fourth overload and completes the combinations of a
        // document type, Policy or String, with and without a status.
        ParameterDescriptor[] parameterDescriptors_addPolicy_3 = new ParameterDescriptor[2];
        parameterDescriptors_addPolicy_3[0] = createParameterDescriptor("policy", ("Policy document ").intern());
        parameterDescriptors_addPolicy_3[1] = createParameterDescriptor("status", ("Policy status ").intern());

        String method_key_addPolicy_3 = BeanInfoHelper.buildMethodKey(method_addPolicy_3);
        if (!mapOfMethodDescriptors.containsKey(method_key_addPolicy_3))
        {
            MethodDescriptor md_addPolicy_3 = new MethodDescriptor(method_addPolicy_3, parameterDescriptors_addPolicy_3);
            md_addPolicy_3.setValue("throws", new String [] { BeanInfoHelper.encodeEntities(("CreateException Thrown if policy is invalid or store cannot be updated").intern()) ,  BeanInfoHelper.encodeEntities(("AlreadyExistsException Thrown if matching policy id and version already present in store").intern())  });
            mapOfMethodDescriptors.put(method_key_addPolicy_3, md_addPolicy_3);
            md_addPolicy_3.setValue("description", ("") +
                ("Adds policy ")
                .intern());
            md_addPolicy_3.setValue("role", ("") +
                ("operation")
                .intern());
        }

        // addPolicySet
        Method method_addPolicySet = (null == xacmlAuthorizerMBeanClass ? (xacmlAuthorizerMBeanClass = loadClass("weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean")) : xacmlAuthorizerMBeanClass).getMethod("addPolicySet", new Class[] { (null == policySetClass ? (policySetClass = loadClass("com.bea.common.security.xacml.policy.PolicySet")) : policySetClass) });
        // addPolicySet(PolicySet) loads the XACML PolicySet class into its own cache,
        // policySetClass. A missing class ends the method here, as with Policy above.
        ParameterDescriptor[] parameterDescriptors_addPolicySet = new ParameterDescriptor[1];
        parameterDescriptors_addPolicySet[0] = createParameterDescriptor("set", ("Policy set document ").intern());

        String method_key_addPolicySet = BeanInfoHelper.buildMethodKey(method_addPolicySet);
        if (!mapOfMethodDescriptors.containsKey(method_key_addPolicySet))
        {
            MethodDescriptor md_addPolicySet = new MethodDescriptor(method_addPolicySet, parameterDescriptors_addPolicySet);
            md_addPolicySet.setValue("throws", new String [] { BeanInfoHelper.encodeEntities(("CreateException Thrown if policy set is invalid or store cannot be updated").intern()) ,  BeanInfoHelper.encodeEntities(("AlreadyExistsException Thrown if matching policy set id and version already present in store").intern())  });
            mapOfMethodDescriptors.put(method_key_addPolicySet, md_addPolicySet);
            md_addPolicySet.setValue("description", ("") +
                ("Adds policy set.  Policy set is set to ACTIVE status. ")
                .intern());
            md_addPolicySet.setValue("role", ("") +
                ("operation")
                .intern());
        }

        // addPolicySet
        Method method_addPolicySet_1 = (null == xacmlAuthorizerMBeanClass ? (xacmlAuthorizerMBeanClass = loadClass("weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean")) : xacmlAuthorizerMBeanClass).getMethod("addPolicySet", new Class[] { (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass) });
        // addPolicySet(String) takes the set document as text. Its throws list matches the
        // PolicySet overload.
        ParameterDescriptor[] parameterDescriptors_addPolicySet_1 = new ParameterDescriptor[1];
        parameterDescriptors_addPolicySet_1[0] = createParameterDescriptor("set", ("Policy set document ").intern());

        String method_key_addPolicySet_1 = BeanInfoHelper.buildMethodKey(method_addPolicySet_1);
        if (!mapOfMethodDescriptors.containsKey(method_key_addPolicySet_1))
        {
            MethodDescriptor md_addPolicySet_1 = new MethodDescriptor(method_addPolicySet_1, parameterDescriptors_addPolicySet_1);
            md_addPolicySet_1.setValue("throws", new String [] { BeanInfoHelper.encodeEntities(("CreateException Thrown if policy set is invalid or store cannot be updated").intern()) ,  BeanInfoHelper.encodeEntities(("AlreadyExistsException Thrown if matching policy set id and version already present in store").intern())  });
            mapOfMethodDescriptors.put(method_key_addPolicySet_1, md_addPolicySet_1);
            md_addPolicySet_1.setValue("description", ("") +
                ("Adds policy set.  Policy set is set to ACTIVE status. ")
                .intern());
            md_addPolicySet_1.setValue("role", ("") +
                ("operation")
                .intern());
        }

        // addPolicySet
        Method method_addPolicySet_2 = (null == xacmlAuthorizerMBeanClass ? (xacmlAuthorizerMBeanClass = loadClass("weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean")) : xacmlAuthorizerMBeanClass).getMethod("addPolicySet", new Class[] { (null == policySetClass ? (policySetClass = loadClass("com.bea.common.security.xacml.policy.PolicySet")) : policySetClass), (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass) });
        // addPolicySet(PolicySet, String) adds the status parameter second. Its descriptor is the
        // first in this group whose description omits the ACTIVE status note.
        ParameterDescriptor[] parameterDescriptors_addPolicySet_2 = new ParameterDescriptor[2];
        parameterDescriptors_addPolicySet_2[0] = createParameterDescriptor("set", ("Policy set document ").intern());
        parameterDescriptors_addPolicySet_2[1] = createParameterDescriptor("status", ("Policy status enumeration ").intern());

        String method_key_addPolicySet_2 = BeanInfoHelper.buildMethodKey(method_addPolicySet_2);
        if (!mapOfMethodDescriptors.containsKey(method_key_addPolicySet_2))
        {
            MethodDescriptor md_addPolicySet_2 = new MethodDescriptor(method_addPolicySet_2, parameterDescriptors_addPolicySet_2);
            md_addPolicySet_2.setValue("throws", new String [] { BeanInfoHelper.encodeEntities(("CreateException Thrown if policy set is invalid or store cannot be updated").intern()) ,  BeanInfoHelper.encodeEntities(("AlreadyExistsException Thrown if matching policy set id and version already present in store").intern())  });
            mapOfMethodDescriptors.put(method_key_addPolicySet_2, md_addPolicySet_2);
            md_addPolicySet_2.setValue("description", ("") +
                ("Adds policy set. ")
                .intern());
            md_addPolicySet_2.setValue("role", ("") +
                ("operation")
                .intern());
        }

        // addPolicySet
        Method method_addPolicySet_3 = (null == xacmlAuthorizerMBeanClass ? (xacmlAuthorizerMBeanClass = loadClass("weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean")) : xacmlAuthorizerMBeanClass).getMethod("addPolicySet", new Class[] {  (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass), (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass) });
        // addPolicySet(String, String) is the last of the four addPolicySet overloads, mirroring
        // addPolicy(String, String).
        ParameterDescriptor[] parameterDescriptors_addPolicySet_3 = new ParameterDescriptor[2];
        parameterDescriptors_addPolicySet_3[0] = createParameterDescriptor("set", ("Policy set document ").intern());
        parameterDescriptors_addPolicySet_3[1] = createParameterDescriptor("status", ("Policy status enumeration ").intern());

        String method_key_addPolicySet_3 = BeanInfoHelper.buildMethodKey(method_addPolicySet_3);
        if (!mapOfMethodDescriptors.containsKey(method_key_addPolicySet_3))
        {
            MethodDescriptor md_addPolicySet_3 = new MethodDescriptor(method_addPolicySet_3, parameterDescriptors_addPolicySet_3);
            md_addPolicySet_3.setValue("throws", new String [] { BeanInfoHelper.encodeEntities(("CreateException Thrown if policy set is invalid or store cannot be updated").intern()) ,  BeanInfoHelper.encodeEntities(("AlreadyExistsException Thrown if matching policy set id and version already present in store").intern())  });
            mapOfMethodDescriptors.put(method_key_addPolicySet_3, md_addPolicySet_3);
            md_addPolicySet_3.setValue("description", ("") +
                ("Adds policy set. ")
                .intern());
            md_addPolicySet_3.setValue("role", ("") +
                ("operation")
                .intern());
        }

        // modifyPolicy
        Method method_modifyPolicy = (null == xacmlAuthorizerMBeanClass ? (xacmlAuthorizerMBeanClass = loadClass("weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean")) : xacmlAuthorizerMBeanClass).getMethod("modifyPolicy", new Class[] { (null == policyClass ? (policyClass = loadClass("com.bea.common.security.xacml.policy.Policy")) : policyClass) });
        // modifyPolicy(Policy) pairs CreateException with NotFoundException in its throws list,
        // where the addPolicy blocks pair it with AlreadyExistsException.
        ParameterDescriptor[] parameterDescriptors_modifyPolicy = new ParameterDescriptor[1];
        parameterDescriptors_modifyPolicy[0] = createParameterDescriptor("policy", ("Policy document ").intern());

        String method_key_modifyPolicy = BeanInfoHelper.buildMethodKey(method_modifyPolicy);
        if (!mapOfMethodDescriptors.containsKey(method_key_modifyPolicy))
        {
            MethodDescriptor md_modifyPolicy = new MethodDescriptor(method_modifyPolicy, parameterDescriptors_modifyPolicy);
            md_modifyPolicy.setValue("throws", new String [] { BeanInfoHelper.encodeEntities(("CreateException Thrown if policy is invalid or store cannot be updated").intern()) ,  BeanInfoHelper.encodeEntities(("NotFoundException Thrown if matching policy id and version not present in store").intern())  });
            mapOfMethodDescriptors.put(method_key_modifyPolicy, md_modifyPolicy);
            md_modifyPolicy.setValue("description", ("") +
                ("Updates policy.  This operation does not change the status of policy. already present in the store. ")
                .intern());
            md_modifyPolicy.setValue("role", ("") +
                ("operation")
                .intern());
        }

        // modifyPolicy
        Method method_modifyPolicy_1 = (null == xacmlAuthorizerMBeanClass ? (xacmlAuthorizerMBeanClass = loadClass("weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean")) : xacmlAuthorizerMBeanClass).getMethod("modifyPolicy", new Class[] { (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass) });
        // modifyPolicy(String) takes the document as text. Apart from its parameter type, it is
        // registered the same way as the Policy overload.
        ParameterDescriptor[] parameterDescriptors_modifyPolicy_1 = new ParameterDescriptor[1];
        parameterDescriptors_modifyPolicy_1[0] = createParameterDescriptor("policy", ("Policy document ").intern());

        String method_key_modifyPolicy_1 = BeanInfoHelper.buildMethodKey(method_modifyPolicy_1);
        if (!mapOfMethodDescriptors.containsKey(method_key_modifyPolicy_1))
        {
            MethodDescriptor md_modifyPolicy_1 = new MethodDescriptor(method_modifyPolicy_1, parameterDescriptors_modifyPolicy_1);
            md_modifyPolicy_1.setValue("throws", new String [] { BeanInfoHelper.encodeEntities(("CreateException Thrown if policy is invalid or store cannot be updated").intern()) ,  BeanInfoHelper.encodeEntities(("NotFoundException Thrown if matching policy id and version not present in store").intern())  });
            mapOfMethodDescriptors.put(method_key_modifyPolicy_1, md_modifyPolicy_1);
            md_modifyPolicy_1.setValue("description", ("") +
                ("Updates policy.  This operation does not change the status of policy. already present in the store. ")
                .intern());
            md_modifyPolicy_1.setValue("role", ("") +
                ("operation")
                .intern());
        }

        // modifyPolicy
        Method method_modifyPolicy_2 = (null == xacmlAuthorizerMBeanClass ? (xacmlAuthorizerMBeanClass = loadClass("weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean")) : xacmlAuthorizerMBeanClass).getMethod("modifyPolicy", new Class[] { (null == policyClass ? (policyClass = loadClass("com.bea.common.security.xacml.policy.Policy")) : policyClass), (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass) });
        // modifyPolicy(Policy, String) adds a status parameter. Its description differs from the
        // single-argument overloads by mentioning status.
        ParameterDescriptor[] parameterDescriptors_modifyPolicy_2 = new ParameterDescriptor[2];
        parameterDescriptors_modifyPolicy_2[0] = createParameterDescriptor("policy", ("Policy document ").intern());
        parameterDescriptors_modifyPolicy_2[1] = createParameterDescriptor("status", ("Policy status enumeration ").intern());

        String method_key_modifyPolicy_2 = BeanInfoHelper.buildMethodKey(method_modifyPolicy_2);
        if (!mapOfMethodDescriptors.containsKey(method_key_modifyPolicy_2))
        {
            MethodDescriptor md_modifyPolicy_2 = new MethodDescriptor(method_modifyPolicy_2, parameterDescriptors_modifyPolicy_2);
            md_modifyPolicy_2.setValue("throws", new String [] { BeanInfoHelper.encodeEntities(("CreateException Thrown if policy is invalid or store cannot be updated").intern()) ,  BeanInfoHelper.encodeEntities(("NotFoundException Thrown if matching policy id and version not present in store").intern())  });
            mapOfMethodDescriptors.put(method_key_modifyPolicy_2, md_modifyPolicy_2);
            md_modifyPolicy_2.setValue("description", ("") +
                ("Updates policy and status. ")
                .intern());
            md_modifyPolicy_2.setValue("role", ("") +
                ("operation")
                .intern());
        }

        // modifyPolicy
        Method method_modifyPolicy_3 = (null == xacmlAuthorizerMBeanClass ? (xacmlAuthorizerMBeanClass = loadClass("weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean")) : xacmlAuthorizerMBeanClass).getMethod("modifyPolicy", new Class[] {  (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass), (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass) });
        // modifyPolicy(String, String) completes the four modifyPolicy overloads. Each one needs
        // its own key to be stored.
        ParameterDescriptor[] parameterDescriptors_modifyPolicy_3 = new ParameterDescriptor[2];
        parameterDescriptors_modifyPolicy_3[0] = createParameterDescriptor("policy", ("Policy document ").intern());
        parameterDescriptors_modifyPolicy_3[1] = createParameterDescriptor("status", ("Policy status enumeration ").intern());

        String method_key_modifyPolicy_3 = BeanInfoHelper.buildMethodKey(method_modifyPolicy_3);
        if (!mapOfMethodDescriptors.containsKey(method_key_modifyPolicy_3))
        {
            MethodDescriptor md_modifyPolicy_3 = new MethodDescriptor(method_modifyPolicy_3, parameterDescriptors_modifyPolicy_3);
            md_modifyPolicy_3.setValue("throws", new String [] { BeanInfoHelper.encodeEntities(("CreateException Thrown if policy is invalid or store cannot be updated").intern()) ,  BeanInfoHelper.encodeEntities(("NotFoundException Thrown if matching policy id and version not present in store").intern())  });
            mapOfMethodDescriptors.put(method_key_modifyPolicy_3, md_modifyPolicy_3);
            md_modifyPolicy_3.setValue("description", ("") +
                ("Updates policy and status. ")
                .intern());
            md_modifyPolicy_3.setValue("role", ("") +
                ("operation")
                .intern());
        }

        // modifyPolicySet
        Method method_modifyPolicySet = (null == xacmlAuthorizerMBeanClass ? (xacmlAuthorizerMBeanClass = loadClass("weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean")) : xacmlAuthorizerMBeanClass).getMethod("modifyPolicySet", new Class[] { (null == policySetClass ? (policySetClass = loadClass("com.bea.common.security.xacml.policy.PolicySet")) : policySetClass) });
        // modifyPolicySet(PolicySet) reuses the cached PolicySet class and follows the
        // modifyPolicy pattern, with set in place of policy.
        ParameterDescriptor[] parameterDescriptors_modifyPolicySet = new ParameterDescriptor[1];
        parameterDescriptors_modifyPolicySet[0] = createParameterDescriptor("set", ("Policy set document ").intern());

        String method_key_modifyPolicySet = BeanInfoHelper.buildMethodKey(method_modifyPolicySet);
        if (!mapOfMethodDescriptors.containsKey(method_key_modifyPolicySet))
        {
            MethodDescriptor md_modifyPolicySet = new MethodDescriptor(method_modifyPolicySet, parameterDescriptors_modifyPolicySet);
            md_modifyPolicySet.setValue("throws", new String [] { BeanInfoHelper.encodeEntities(("CreateException Thrown if policy set is invalid or store cannot be updated").intern()) ,  BeanInfoHelper.encodeEntities(("NotFoundException Thrown if matching policy set id and version not present in store").intern())  });
            mapOfMethodDescriptors.put(method_key_modifyPolicySet, md_modifyPolicySet);
            md_modifyPolicySet.setValue("description", ("") +
                ("Updates policy set.  This operation does not change the status of policy set. already present in the store. ")
                .intern());
            md_modifyPolicySet.setValue("role", ("") +
                ("operation")
                .intern());
        }

        // modifyPolicySet
        Method method_modifyPolicySet_1 = (null == xacmlAuthorizerMBeanClass ? (xacmlAuthorizerMBeanClass = loadClass("weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean")) : xacmlAuthorizerMBeanClass).getMethod("modifyPolicySet", new Class[] { (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass) });
        // modifyPolicySet(String) takes the set document as text.
        ParameterDescriptor[] parameterDescriptors_modifyPolicySet_1 = new ParameterDescriptor[1];
        parameterDescriptors_modifyPolicySet_1[0] = createParameterDescriptor("set", ("Policy set document ").intern());

        String method_key_modifyPolicySet_1 = BeanInfoHelper.buildMethodKey(method_modifyPolicySet_1);
        if (!mapOfMethodDescriptors.containsKey(method_key_modifyPolicySet_1))
        {
            MethodDescriptor md_modifyPolicySet_1 = new MethodDescriptor(method_modifyPolicySet_1, parameterDescriptors_modifyPolicySet_1);
            md_modifyPolicySet_1.setValue("throws", new String [] { BeanInfoHelper.encodeEntities(("CreateException Thrown if policy set is invalid or store cannot be updated").intern()) ,  BeanInfoHelper.encodeEntities(("NotFoundException Thrown if matching policy set id and version not present in store").intern())  });
            mapOfMethodDescriptors.put(method_key_modifyPolicySet_1, md_modifyPolicySet_1);
            md_modifyPolicySet_1.setValue("description", ("") +
                ("Updates policy set.  This operation does not change the status of policy set. already present in the store. ")
                .intern());
            md_modifyPolicySet_1.setValue("role", ("") +
                ("operation")
                .intern());
        }

        // modifyPolicySet
        Method method_modifyPolicySet_2 = (null == xacmlAuthorizerMBeanClass ? (xacmlAuthorizerMBeanClass = loadClass("weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean")) : xacmlAuthorizerMBeanClass).getMethod("modifyPolicySet", new Class[] { (null == policySetClass ? (policySetClass = loadClass("com.bea.common.security.xacml.policy.PolicySet")) : policySetClass), (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass) });
        // modifyPolicySet(PolicySet, String) adds the status parameter second.
        ParameterDescriptor[] parameterDescriptors_modifyPolicySet_2 = new ParameterDescriptor[2];
        parameterDescriptors_modifyPolicySet_2[0] = createParameterDescriptor("set", ("Policy set document ").intern());
        parameterDescriptors_modifyPolicySet_2[1] = createParameterDescriptor("status", ("Policy status enumeration ").intern());

        String method_key_modifyPolicySet_2 = BeanInfoHelper.buildMethodKey(method_modifyPolicySet_2);
        if (!mapOfMethodDescriptors.containsKey(method_key_modifyPolicySet_2))
        {
            MethodDescriptor md_modifyPolicySet_2 = new MethodDescriptor(method_modifyPolicySet_2, parameterDescriptors_modifyPolicySet_2);
            md_modifyPolicySet_2.setValue("throws", new String [] { BeanInfoHelper.encodeEntities(("CreateException Thrown if policy set is invalid or store cannot be updated").intern()) ,  BeanInfoHelper.encodeEntities(("NotFoundException Thrown if matching policy set id and version not present in store").intern())  });
            mapOfMethodDescriptors.put(method_key_modifyPolicySet_2, md_modifyPolicySet_2);
            md_modifyPolicySet_2.setValue("description", ("") +
                ("Updates policy set and status. ")
                .intern());
            md_modifyPolicySet_2.setValue("role", ("") +
                ("operation")
                .intern());
        }

        // modifyPolicySet
        Method method_modifyPolicySet_3 = (null == xacmlAuthorizerMBeanClass ? (xacmlAuthorizerMBeanClass = loadClass("weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean")) : xacmlAuthorizerMBeanClass).getMethod("modifyPolicySet", new Class[] {  (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass), (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass) });
        // modifyPolicySet(String, String) completes the modifyPolicySet overloads.
        ParameterDescriptor[] parameterDescriptors_modifyPolicySet_3 = new ParameterDescriptor[2];
        parameterDescriptors_modifyPolicySet_3[0] = createParameterDescriptor("set", ("Policy set document ").intern());
        parameterDescriptors_modifyPolicySet_3[1] = createParameterDescriptor("status", ("Policy status enumeration ").intern());

        String method_key_modifyPolicySet_3 = BeanInfoHelper.buildMethodKey(method_modifyPolicySet_3);
        if (!mapOfMethodDescriptors.containsKey(method_key_modifyPolicySet_3))
        {
            MethodDescriptor md_modifyPolicySet_3 = new MethodDescriptor(method_modifyPolicySet_3, parameterDescriptors_modifyPolicySet_3);
            md_modifyPolicySet_3.setValue("throws", new String [] { BeanInfoHelper.encodeEntities(("CreateException Thrown if policy set is invalid or store cannot be updated").intern()) ,  BeanInfoHelper.encodeEntities(("NotFoundException Thrown if matching policy set id and version not present in store").intern())  });
            mapOfMethodDescriptors.put(method_key_modifyPolicySet_3, md_modifyPolicySet_3);
            md_modifyPolicySet_3.setValue("description", ("") +
                ("Updates policy set and status. ")
                .intern());
            md_modifyPolicySet_3.setValue("role", ("") +
                ("operation")
                .intern());
        }

        // modifyPolicyStatus
        Method method_modifyPolicyStatus = (null == xacmlAuthorizerMBeanClass ? (xacmlAuthorizerMBeanClass = loadClass("weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean")) : xacmlAuthorizerMBeanClass).getMethod("modifyPolicyStatus", new Class[] { (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass), (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass), (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass) });
        // modifyPolicyStatus takes three Strings: identifier, version and status, in that order.
        // Since all share a type, only the descriptor order labels them.
        ParameterDescriptor[] parameterDescriptors_modifyPolicyStatus = new ParameterDescriptor[3];
        parameterDescriptors_modifyPolicyStatus[0] = createParameterDescriptor("identifier", ("Policy identifier ").intern());
        parameterDescriptors_modifyPolicyStatus[1] = createParameterDescriptor("version", ("Policy version ").intern());
        parameterDescriptors_modifyPolicyStatus[2] = createParameterDescriptor("status", ("Policy status enumeration ").intern());

        String method_key_modifyPolicyStatus = BeanInfoHelper.buildMethodKey(method_modifyPolicyStatus);
        if (!mapOfMethodDescriptors.containsKey(method_key_modifyPolicyStatus))
        {
            MethodDescriptor md_modifyPolicyStatus = new MethodDescriptor(method_modifyPolicyStatus, parameterDescriptors_modifyPolicyStatus);
            md_modifyPolicyStatus.setValue("throws", new String [] { BeanInfoHelper.encodeEntities(("CreateException Thrown if store cannot be updated").intern()) ,  BeanInfoHelper.encodeEntities(("NotFoundException Thrown if matching policy id and version not present in store").intern())  });
            mapOfMethodDescriptors.put(method_key_modifyPolicyStatus, md_modifyPolicyStatus);
            md_modifyPolicyStatus.setValue("description", ("") +
                ("Sets status for policy identified by identifier and version ")
                .intern());
            md_modifyPolicyStatus.setValue("role", ("") +
                ("operation")
                .intern());
        }

        // getPolicyStatus
        Method method_getPolicyStatus = (null == xacmlAuthorizerMBeanClass ? (xacmlAuthorizerMBeanClass = loadClass("weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean")) : xacmlAuthorizerMBeanClass).getMethod("getPolicyStatus", new Class[] { (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass), (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass) });
        // getPolicyStatus takes identifier then version and records a single throws entry for a
        // missing policy.
        ParameterDescriptor[] parameterDescriptors_getPolicyStatus = new ParameterDescriptor[2];
        parameterDescriptors_getPolicyStatus[0] = createParameterDescriptor("identifier", ("Policy identifier ").intern());
        parameterDescriptors_getPolicyStatus[1] = createParameterDescriptor("version", ("Policy version ").intern());

        String method_key_getPolicyStatus = BeanInfoHelper.buildMethodKey(method_getPolicyStatus);
        if (!mapOfMethodDescriptors.containsKey(method_key_getPolicyStatus))
        {
            MethodDescriptor md_getPolicyStatus = new MethodDescriptor(method_getPolicyStatus, parameterDescriptors_getPolicyStatus);
            md_getPolicyStatus.setValue("throws", new String [] { BeanInfoHelper.encodeEntities(("NotFoundExeption Thrown if matching policy id and version not present in store").intern())  });
            mapOfMethodDescriptors.put(method_key_getPolicyStatus, md_getPolicyStatus);
            md_getPolicyStatus.setValue("description", ("") +
                ("Returns status for policy identified by identifier and version ")
                .intern());
            md_getPolicyStatus.setValue("role", ("") +
                ("operation")
                .intern());
        }

        // modifyPolicySetStatus
        Method method_modifyPolicySetStatus = (null == xacmlAuthorizerMBeanClass ? (xacmlAuthorizerMBeanClass = loadClass("weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean")) : xacmlAuthorizerMBeanClass).getMethod("modifyPolicySetStatus", new Class[] { (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass), (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass), (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass) });
        // modifyPolicySetStatus mirrors modifyPolicyStatus for policy sets, with the same three
        // String parameters in the same order.
        ParameterDescriptor[] parameterDescriptors_modifyPolicySetStatus = new ParameterDescriptor[3];
        parameterDescriptors_modifyPolicySetStatus[0] = createParameterDescriptor("identifier", ("Policy set identifier ").intern());
        parameterDescriptors_modifyPolicySetStatus[1] = createParameterDescriptor("version", ("Policy set version ").intern());
        parameterDescriptors_modifyPolicySetStatus[2] = createParameterDescriptor("status", ("Policy status enumeration ").intern());

        String method_key_modifyPolicySetStatus = BeanInfoHelper.buildMethodKey(method_modifyPolicySetStatus);
        if (!mapOfMethodDescriptors.containsKey(method_key_modifyPolicySetStatus))
        {
            MethodDescriptor md_modifyPolicySetStatus = new MethodDescriptor(method_modifyPolicySetStatus, parameterDescriptors_modifyPolicySetStatus);
            md_modifyPolicySetStatus.setValue("throws", new String [] { BeanInfoHelper.encodeEntities(("CreateException Thrown if store cannot be updated").intern()) ,  BeanInfoHelper.encodeEntities(("NotFoundException Thrown if matching policy set id and version not present in store").intern())  });
            mapOfMethodDescriptors.put(method_key_modifyPolicySetStatus, md_modifyPolicySetStatus);
            md_modifyPolicySetStatus.setValue("description", ("") +
                ("Sets status for policy set identified by identifier and version ")
                .intern());
            md_modifyPolicySetStatus.setValue("role", ("") +
                ("operation")
                .intern());
        }

        // getPolicySetStatus
        Method method_getPolicySetStatus = (null == xacmlAuthorizerMBeanClass ? (xacmlAuthorizerMBeanClass = loadClass("weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean")) : xacmlAuthorizerMBeanClass).getMethod("getPolicySetStatus", new Class[] { (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass), (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass) });
        // getPolicySetStatus mirrors getPolicyStatus for policy sets.
        ParameterDescriptor[] parameterDescriptors_getPolicySetStatus = new ParameterDescriptor[2];
        parameterDescriptors_getPolicySetStatus[0] = createParameterDescriptor("identifier", ("Policy set identifier ").intern());
        parameterDescriptors_getPolicySetStatus[1] = createParameterDescriptor("version", ("Policy set version ").intern());

        String method_key_getPolicySetStatus = BeanInfoHelper.buildMethodKey(method_getPolicySetStatus);
        if (!mapOfMethodDescriptors.containsKey(method_key_getPolicySetStatus))
        {
            MethodDescriptor md_getPolicySetStatus = new MethodDescriptor(method_getPolicySetStatus, parameterDescriptors_getPolicySetStatus);
            md_getPolicySetStatus.setValue("throws", new String [] { BeanInfoHelper.encodeEntities(("NotFoundExeption Thrown if matching policy set id and version not present in store").intern())  });
            mapOfMethodDescriptors.put(method_key_getPolicySetStatus, md_getPolicySetStatus);
            md_getPolicySetStatus.setValue("description", ("") +
                ("Returns status for policy set identified by identifier and version ")
                .intern());
            md_getPolicySetStatus.setValue("role", ("") +
                ("operation")
                .intern());
        }

        // deletePolicy
        Method method_deletePolicy = (null == xacmlAuthorizerMBeanClass ? (xacmlAuthorizerMBeanClass = loadClass("weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean")) : xacmlAuthorizerMBeanClass).getMethod("deletePolicy", new Class[] { (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass), (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass) });
        // deletePolicy takes identifier then version. Its throws list names NotFoundException
        // first and RemoveException second.
        ParameterDescriptor[] parameterDescriptors_deletePolicy = new ParameterDescriptor[2];
        parameterDescriptors_deletePolicy[0] = createParameterDescriptor("identifier", ("Policy identifier ").intern());
        parameterDescriptors_deletePolicy[1] = createParameterDescriptor("version", ("Policy version ").intern());

        String method_key_deletePolicy = BeanInfoHelper.buildMethodKey(method_deletePolicy);
        if (!mapOfMethodDescriptors.containsKey(method_key_deletePolicy))
        {
            MethodDescriptor md_deletePolicy = new MethodDescriptor(method_deletePolicy, parameterDescriptors_deletePolicy);
            md_deletePolicy.setValue("throws", new String [] { BeanInfoHelper.encodeEntities(("NotFoundException Thrown if matching policy id and version not present in store").intern()) ,  BeanInfoHelper.encodeEntities(("RemoveException Thrown if store cannot be updated").intern())  });
            mapOfMethodDescriptors.put(method_key_deletePolicy, md_deletePolicy);
            md_deletePolicy.setValue("description", ("") +
                ("Deletes policy with given identifier and version. ")
                .intern());
            md_deletePolicy.setValue("role", ("") +
                ("operation")
                .intern());
        }

        // deletePolicySet
        Method method_deletePolicySet = (null == xacmlAuthorizerMBeanClass ? (xacmlAuthorizerMBeanClass = loadClass("weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean")) : xacmlAuthorizerMBeanClass).getMethod("deletePolicySet", new Class[] { (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass), (null == stringClass ? (stringClass = loadClass("java.lang.String")) : stringClass) });
        // deletePolicySet is the final block. Once it passes, every operation lookup in this
        // method has succeeded, and the method returns with all absent keys filled.
        ParameterDescriptor[] parameterDescriptors_deletePolicySet = new ParameterDescriptor[2];
        parameterDescriptors_deletePolicySet[0] = createParameterDescriptor("identifier", ("Policy set identifier ").intern());
        parameterDescriptors_deletePolicySet[1] = createParameterDescriptor("version", ("Policy set version ").intern());

        String method_key_deletePolicySet = BeanInfoHelper.buildMethodKey(method_deletePolicySet);
        if (!mapOfMethodDescriptors.containsKey(method_key_deletePolicySet))
        {
            MethodDescriptor md_deletePolicySet = new MethodDescriptor(method_deletePolicySet, parameterDescriptors_deletePolicySet);
            md_deletePolicySet.setValue("throws", new String [] { BeanInfoHelper.encodeEntities(("NotFoundException Thrown if matching policy set id and version not present in store").intern()) ,  BeanInfoHelper.encodeEntities(("RemoveException Thrown if store cannot be updated").intern())  });
            mapOfMethodDescriptors.put(method_key_deletePolicySet, md_deletePolicySet);
            md_deletePolicySet.setValue("description", ("") +
                ("Deletes policy set with given identifier and version. ")
                .intern());
            md_deletePolicySet.setValue("role", ("") +
                ("operation")
                .intern());
        }

    }

    /**
     * Fills method descriptors in a fixed order: finder entries, then collection and factory
     * entries only for writable instances, then the operations, and finally the superclass.
     * Because each step adds a key only when absent, an earlier step's entry wins over a later
     * one's for the same key.
     */
    protected void buildMethodDescriptors(Map mapOfMethodDescriptors) throws IntrospectionException, java.lang.NoSuchMethodException {
        fillinFinderMethodInfos(mapOfMethodDescriptors);

        // readOnly is an inherited field. When it is true, the collection and factory fill-ins are
        // skipped, while finder and operation descriptors are still built.
        if (!readOnly)
        {
            fillinCollectionMethodInfos(mapOfMethodDescriptors);
            fillinFactoryMethodInfos(mapOfMethodDescriptors);
        }

        // Operations are registered whether or not readOnly is set, so a read-only instance still
        // describes mutating operations such as addPolicy and deletePolicy.
        fillinOperationMethodInfos(mapOfMethodDescriptors);
        // Delegates last, so every key added above is already in the map when the superclass
        // method runs.
        super.buildMethodDescriptors(mapOfMethodDescriptors);
    }

    /**
     * Leaves the map unchanged and does not call the superclass version, so no event set
     * descriptors are contributed through this call.
     */
    protected void buildEventSetDescriptors(Map mapOfEventSetDescriptors) throws IntrospectionException {
    }

    /**
     * Loads a class by name and converts the checked ClassNotFoundException into
     * NoClassDefFoundError. Callers in field initializers and build methods therefore need not
     * declare or catch a checked exception.
     */
    static Class loadClass(String className)
        throws NoClassDefFoundError
    {
        try {
            // Single-argument Class.forName uses the defining loader of this class and initializes
            // the loaded class before returning it.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // initCause returns Throwable, hence the cast. The new error copies the original
            // message and keeps the ClassNotFoundException as its cause for stack traces.
            throw (NoClassDefFoundError)(new NoClassDefFoundError(e.getMessage())).initCause(e);
        }
    }

    /**
     * Runs during class initialization, before the private static fields declared below it in the
     * source. It loads the interface and also stores it in xacmlAuthorizerMBeanClass, which keeps
     * that value because its own declaration has no initializer. If loading fails, the
     * NoClassDefFoundError propagates from class initialization unwrapped, and this class cannot
     * be used. buildBeanDescriptor reads this field as its fallback.
     */
    public static Class INTERFACE_CLASS = XACMLAuthorizerMBeanImplBeanInfo.xacmlAuthorizerMBeanClass == null ? (XACMLAuthorizerMBeanImplBeanInfo.xacmlAuthorizerMBeanClass = loadClass("weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean")) : XACMLAuthorizerMBeanImplBeanInfo.xacmlAuthorizerMBeanClass;

    // private fields. Using these fields guarantees we only load the class once.
    private static Class policyClass;
    /**
     * Cache for String. It is read by most operation lookups, often several times within one
     * parameter array.
     */
    private static Class stringClass;
    /**
     * Cache for the XACML PolicySet class, filled by the first addPolicySet lookup that needs it.
     */
    private static Class policySetClass;
    /**
     * Cache for the implementation class, used only by buildBeanDescriptor. It stays null after a
     * failed load, so the load is retried on the next call.
     */
    private static Class xacmlAuthorizerMBeanImplClass;
    /**
     * Cache for the interface class, filled by the INTERFACE_CLASS initializer during class
     * initialization. Giving this declaration an initializer would reset the value that
     * initializer already stored.
     */
    private static Class xacmlAuthorizerMBeanClass;
    /**
     * Cache for java.util.Properties, filled by the exportData lookup and reused by importData.
     */
    private static Class propertiesClass;

}
