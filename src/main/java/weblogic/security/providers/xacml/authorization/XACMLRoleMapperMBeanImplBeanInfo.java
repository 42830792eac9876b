/*
 * Supplies JavaBeans metadata for the XACML role mapper management bean: one bean descriptor, nine
 * read-only property descriptors and a long list of operation method descriptors, each tagged with
 * named values such as description, default, role and throws. Each overridden build method fills
 * the map it is given, adding an entry only when its key is absent, and then passes the same map
 * to the superclass, so this class's entries are in place first. Property and method descriptors
 * are resolved against the management interface, whose Class object is looked up once and cached
 * in a static field that all the build methods share.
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
import weblogic.management.security.authorization.DeployableRoleMapperMBeanImplBeanInfo;

/**
 * BeanInfo for XACMLRoleMapperMBeanImpl.
 */
public class XACMLRoleMapperMBeanImplBeanInfo extends DeployableRoleMapperMBeanImplBeanInfo {

	/**
	 * Passes both values straight to the superclass constructor. readOnly is read later in
	 * buildMethodDescriptors to decide whether the collection and factory fillers run, and
	 * description is left entirely to the superclass.
	 */
	public XACMLRoleMapperMBeanImplBeanInfo(boolean readOnly, String description) throws IntrospectionException {
		super(readOnly, description);
	}

	/**
	 * Implicitly calls the no-argument superclass constructor, so readOnly and description keep
	 * whatever values that constructor gives them.
	 */
	public XACMLRoleMapperMBeanImplBeanInfo() throws IntrospectionException {
	}

	/**
	 * Runs during class initialization. The cache field xacmlRoleMapperMBeanClass is declared
	 * further down with no initializer, so the value stored into it here is not reset when its
	 * declaration is reached, and every later ternary finds it already filled. If the interface
	 * cannot be loaded, lookupClass throws NoClassDefFoundError, class initialization completes
	 * abruptly and this BeanInfo class cannot be used at all.
	 */
	public static Class INTERFACE_CLASS = XACMLRoleMapperMBeanImplBeanInfo.xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : XACMLRoleMapperMBeanImplBeanInfo.xacmlRoleMapperMBeanClass;
	/**
	 * Cache for the implementation class, used only by buildBeanDescriptor. It stays null if that
	 * lookup fails, so a later call tries the lookup again instead of remembering the failure.
	 */
	private static Class xacmlRoleMapperMBeanImplClass;
	/**
	 * Cached handle for the XACML Policy type, filled the first time an addPolicy or modifyPolicy
	 * overload that takes a Policy object is resolved. If that class is absent, the
	 * NoClassDefFoundError from lookupClass is an Error, so it passes through the declared throws
	 * clauses and stops descriptor building.
	 */
	private static Class policyClass;
	/**
	 * Cached String class. Most operation signatures are built from it, so after the first ternary
	 * fills it, each later one reuses the stored Class instead of calling lookupClass again.
	 */
	private static Class stringClass;
	/**
	 * Cached handle for the PolicySet type, used by the addPolicySet and modifyPolicySet overloads
	 * that take a policy set object rather than its String form.
	 */
	private static Class policySetClass;
	/**
	 * Cache for the management interface. Every property descriptor and every getMethod call
	 * resolves against this class, so the property getters and operations described here must be
	 * declared on it or on one of its supertypes.
	 */
	private static Class xacmlRoleMapperMBeanClass;
	/**
	 * Cached java.util.Properties class, needed only for the third parameter of exportData and
	 * importData.
	 */
	private static Class propertiesClass;

	/**
	 * Builds the top-level descriptor. The implementation class is preferred as the bean class,
	 * with the interface as a fallback, and the descriptor then carries the package, description,
	 * interface class name and a marker flag as named values.
	 */
	@Override
	protected BeanDescriptor buildBeanDescriptor() {
		BeanDescriptor bd;

		Class beanClass = null;
		try {
			// Any Throwable from the lookup, including the NoClassDefFoundError that lookupClass
			// raises for a missing class, sends control to the fallback below instead of
			// propagating. On success the class is cached, so later calls skip the lookup.
			beanClass = xacmlRoleMapperMBeanImplClass == null ? (xacmlRoleMapperMBeanImplClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBeanImpl")) : xacmlRoleMapperMBeanImplClass;
		}
		catch (Throwable t)
		{
			// With this fallback, callers still get a descriptor, but its bean class is the
			// interface rather than the implementation. The named values set below are the same in
			// both cases.
			beanClass = INTERFACE_CLASS;
		}

		// The second argument is the customizer class; null tells the JavaBeans API that the bean
		// has no customizer.
		bd = new BeanDescriptor(beanClass, null);

		bd.setValue("package", "weblogic.security.providers.xacml.authorization");
		// intern returns the pooled instance equal to the literal, so the result is the same
		// object as the literal itself. That one string serves both as the short description and
		// as the description named value.
		String _description = (new String("No description provided. ")).intern();
		bd.setShortDescription(_description);
		bd.setValue("description", _description);
		// Stored as a plain string, so the interface name is available whichever class became the
		// bean class above, including when the fallback made the two the same.
		bd.setValue("interfaceclassname","weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean");
		bd.setValue("generatedByWLSInfoBinder", Boolean.TRUE);
		return bd;
	}

	/**
	 * Adds one read-only descriptor per interface getter, each only when the map has no entry
	 * under that property name. The PropertyDescriptor constructor looks up the named getter on
	 * the interface and throws IntrospectionException if it cannot find it. That aborts the
	 * method, leaves the later properties unadded and skips the superclass call. Passing null as
	 * the write method name is what makes each property read-only.
	 */
	@Override
	protected void buildPropertyDescriptors(Map pds) throws IntrospectionException {
		PropertyDescriptor pd;

		// If an entry named Description is already present, it is kept as is. None of the named
		// values below are applied to it, and no second descriptor is built.
		if (!pds.containsKey("Description")) {

			// First define the PD with explicit get/set/is methods
			pd = new PropertyDescriptor("Description", xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : xacmlRoleMapperMBeanClass, "getDescription", null);
			// The descriptor is stored before its named values are set. Because the map holds the
			// same object, the values set on pd afterwards still show up in the stored entry.
			pds.put("Description", pd);

			pd.setValue("description", (new String("No description provided. ")).intern());
			// The default goes through the inherited helper, as it does for most properties here.
			// The two format properties further down instead set the default named value directly.
			setPropertyDescriptorDefault(pd, "WebLogic XACML Role Mapping Provider");
			// dynamic is FALSE on every property this method adds.
			pd.setValue("dynamic", Boolean.FALSE);

		}

		if (!pds.containsKey("Name")) {

			// First define the PD with explicit get/set/is methods
			pd = new PropertyDescriptor("Name", xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : xacmlRoleMapperMBeanClass, "getName", null);
			pds.put("Name", pd);

			// Unlike the other properties, this one's description is a single space rather than
			// the "No description provided." placeholder.
			pd.setValue("description", (new String(" ")).intern());
			// The default name is the plain string XACMLRoleMapper. Like every value here, it is
			// applied only when this method created the descriptor.
			setPropertyDescriptorDefault(pd, "XACMLRoleMapper");
			pd.setValue("dynamic", Boolean.FALSE);

		}

		if (!pds.containsKey("ProviderClassName")) {

			// First define the PD with explicit get/set/is methods
			pd = new PropertyDescriptor("ProviderClassName", xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : xacmlRoleMapperMBeanClass, "getProviderClassName", null);
			pds.put("ProviderClassName", pd);

			pd.setValue("description", (new String("No description provided. ")).intern());
			// The default provider class name is the fully qualified implementation class name,
			// given as a literal rather than taken from a Class object. Renaming that class
			// therefore means changing this string by hand.
			setPropertyDescriptorDefault(pd, "weblogic.security.providers.xacml.authorization.XACMLRoleMapperProviderImpl");
			pd.setValue("dynamic", Boolean.FALSE);

		}
		// Realm is the only property here with no default. It also gets a relationship value and a
		// transient flag, and its description says the getter returns null for a provider outside
		// any realm.
		if (!pds.containsKey("Realm")){

			// First define the PD with explicit get/set/is methods
			pd = new PropertyDescriptor("Realm", xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : xacmlRoleMapperMBeanClass, "getRealm", null);
			pds.put("Realm", pd);

			pd.setValue("description", (new String("Returns the realm that contains this security provider. Returns null if this security provider is not contained by a realm. ")).intern());
			// relationship is set to reference, which sets this property apart from the plain
			// value properties around it.
			pd.setValue("relationship", "reference");
			// transient is TRUE only for Realm; none of the other eight properties set this value.
			pd.setValue("transient", Boolean.TRUE);
			pd.setValue("dynamic", Boolean.FALSE);

		}

		if (!pds.containsKey("SupportedExportConstraints")) {

			// First define the PD with explicit get/set/is methods
			pd = new PropertyDescriptor("SupportedExportConstraints", xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : xacmlRoleMapperMBeanClass, "getSupportedExportConstraints", null);
			pds.put("SupportedExportConstraints", pd);

			pd.setValue("description", (new String("No description provided. ")).intern());
			// The constraints default is built by BeanInfoHelper.stringArray and then passed
			// through the same inherited helper as the string defaults above.
			setPropertyDescriptorDefault(pd, BeanInfoHelper.stringArray(""));
			pd.setValue("dynamic", Boolean.FALSE);

		}

		if (!pds.containsKey("SupportedExportFormats")) {

			// First define the PD with explicit get/set/is methods
			pd = new PropertyDescriptor("SupportedExportFormats", xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : xacmlRoleMapperMBeanClass, "getSupportedExportFormats", null);
			pds.put("SupportedExportFormats", pd);

			pd.setValue("description", (new String("No description provided. ")).intern());
			// The default is a two-element String array, XACML then DefaultRoles, written straight
			// under the default key rather than through setPropertyDescriptorDefault.
			// SupportedImportFormats below is the only other property handled this way.
			pd.setValue("default", new String[] { "XACML", "DefaultRoles" });
			pd.setValue("dynamic", Boolean.FALSE);

		}

		if (!pds.containsKey("SupportedImportConstraints")) {

			// First define the PD with explicit get/set/is methods
			pd = new PropertyDescriptor("SupportedImportConstraints", xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : xacmlRoleMapperMBeanClass, "getSupportedImportConstraints", null);
			pds.put("SupportedImportConstraints", pd);

			pd.setValue("description", (new String("No description provided. ")).intern());
			// Same construction as the export constraints default. The two properties are filled
			// independently, so changing one leaves the other as it was.
			setPropertyDescriptorDefault(pd, BeanInfoHelper.stringArray(""));
			pd.setValue("dynamic", Boolean.FALSE);

		}

		if (!pds.containsKey("SupportedImportFormats")) {

			// First define the PD with explicit get/set/is methods
			pd = new PropertyDescriptor("SupportedImportFormats", xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : xacmlRoleMapperMBeanClass, "getSupportedImportFormats", null);
			pds.put("SupportedImportFormats", pd);

			pd.setValue("description", (new String("No description provided. ")).intern());
			// Import formats mirror the export formats: the same two names in the same order, set
			// directly as an array.
			pd.setValue("default", new String[] { "XACML", "DefaultRoles" });
			pd.setValue("dynamic", Boolean.FALSE);

		}

		if (!pds.containsKey("Version")) {

			// First define the PD with explicit get/set/is methods
			pd = new PropertyDescriptor("Version", xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : xacmlRoleMapperMBeanClass, "getVersion", null);
			pds.put("Version", pd);

			pd.setValue("description", (new String("No description provided. ")).intern());
			// The default version is the string "1.0", not a number.
			setPropertyDescriptorDefault(pd, "1.0");
			pd.setValue("dynamic", Boolean.FALSE);

		}

		// Runs last, so the nine names added above are already in the map when the superclass adds
		// its own property descriptors to it.
		super.buildPropertyDescriptors(pds);
	}

	/**
	 * Empty. buildMethodDescriptors calls it only when readOnly is false, and it adds nothing in
	 * either case.
	 */
	private void fillinFactoryMethodInfos(Map mds) throws IntrospectionException, NoSuchMethodException {
	}

	/**
	 * Empty as well, and called under the same readOnly condition as the factory filler. Any
	 * collection descriptors therefore come only from elsewhere.
	 */
	private void fillinCollectionMethodInfos(Map mds) throws IntrospectionException, NoSuchMethodException {
	}

	/**
	 * Empty, but unlike the collection and factory fillers it is called whatever readOnly is.
	 */
	private void fillinFinderMethodInfos(Map mds) throws IntrospectionException, NoSuchMethodException {
	}

	/**
	 * Every block below follows the same steps. It resolves the interface Method by name and exact
	 * parameter types, builds a ParameterDescriptor per argument, and derives a map key from the
	 * Method. Only if that key is absent does it create the descriptor, store it, and set a
	 * description, the role operation and, where given, throws texts. Resolution comes before the
	 * key check, so a method missing from the interface throws NoSuchMethodException even when an
	 * entry for it already exists, and every later block in this method is then skipped.
	 */
	private void fillinOperationMethodInfos(Map mds) throws IntrospectionException, NoSuchMethodException {
		Method mth;
		ParameterDescriptor[] pds;
		MethodDescriptor md;

		// createRole is overloaded. This three-String form and the four-String form that follows
		// are told apart only by the Class array given to getMethod. The two get separate
		// descriptors only while buildMethodKey gives the two Methods different keys.
		mth = (xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : xacmlRoleMapperMBeanClass).getMethod("createRole", new Class[] { (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass), (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass), (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass) });
		// The array length equals the resolved method's parameter count, and entry i describes
		// parameter i. A length or order mismatch would attach names to the wrong arguments.
		pds = new ParameterDescriptor[3];
		// The parameter text says a null resourceId means a global role. This class only records
		// that text and does not check any argument.
		pds[0] = createParameterDescriptor("resourceId", "- The resource that scopes the new role. Each resource has its predefined 'hierachy'. This new role is applicable to all of the given resouce's descendants if any. A null indicates a global role, no scoping resource, which applies to all resources within the container. ");
		pds[1] = createParameterDescriptor("roleName", "- The name of the role that this method creates. A null value will trigger NullPointerException. ");
		pds[2] = createParameterDescriptor("expression", "- The expression policy designates which user or group having this named 'role'. A null value indicates this role is not granted to anyone. ");
		// The key comes from the resolved Method, not from the name alone. It is computed even
		// when the entry turns out to exist already, which is why the lookup above must succeed
		// first.
		String _createRoleKey = BeanInfoHelper.buildMethodKey(mth);
		if (!mds.containsKey(_createRoleKey)) {
			// Created only on a missing key, so an entry placed in the map before this method ran
			// keeps its own parameters, description and role.
			md = new MethodDescriptor(mth, pds);
			mds.put(_createRoleKey, md);
			md.setValue("description", (new String("Creates role for a resource. ")).intern());
			// Every descriptor this method creates gets the role value operation, which marks it
			// as an invocable operation rather than an attribute accessor.
			md.setValue("role", "operation");
		}

		// The second createRole overload adds a fourth String, the auxiliary value. Its other
		// three parameter texts repeat those of the three-argument form.
		mth = (xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : xacmlRoleMapperMBeanClass).getMethod("createRole", new Class[] { (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass), (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass), (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass), (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass) });
		pds = new ParameterDescriptor[4];
		pds[0] = createParameterDescriptor("resourceId", "- The resource that scopes the new role. Each resource has its predefined 'hierachy'. This new role is applicable to all of the given resouce's descendants if any. A null indicates a global role, no scoping resource, which applies to all resources within the container. ");
		pds[1] = createParameterDescriptor("roleName", "- The name of the role that this method creates. A null value will trigger NullPointerException. ");
		pds[2] = createParameterDescriptor("expression", "- The expression policy designates which user or group having this named 'role'. A null value indicates this role is not granted to anyone. ");
		// The parameter text says auxiliary data supports WLP; this class does not interpret the
		// value.
		pds[3] = createParameterDescriptor("auxiliary", "- Auxiliary data to support WLP. ");
		String _createRoleAuxKey = BeanInfoHelper.buildMethodKey(mth);
		if (!mds.containsKey(_createRoleAuxKey)) {
			md = new MethodDescriptor(mth, pds);
			mds.put(_createRoleAuxKey, md);
			md.setValue("description", (new String("Creates role for a resource. ")).intern());
			md.setValue("role", "operation");
		}
		
		// This is one of the cursor methods, together with haveCurrent, advance and close. Each
		// takes the cursor string returned by a list method such as listAllRoles. By its
		// description, getCurrentProperties returns null when there is no current item.
		mth = (xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : xacmlRoleMapperMBeanClass).getMethod("getCurrentProperties", new Class[] { (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass) });
		pds = new ParameterDescriptor[1];
		pds[0] = createParameterDescriptor("cursor", "- The cursor returned from a previous list method. ");
		String _getCurrentPropertiesKey = BeanInfoHelper.buildMethodKey(mth);
		if (!mds.containsKey(_getCurrentPropertiesKey)) {
			md = new MethodDescriptor(mth, pds);
			mds.put(_getCurrentPropertiesKey, md);
			md.setValue("description", (new String("The properties of the current item in the list. Returns null if there is no current item. ")).intern());
			md.setValue("role", "operation");
		}

		// haveCurrent takes the same single cursor String as getCurrentProperties. Both resolve to
		// distinct Methods because their names differ.
		mth = (xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : xacmlRoleMapperMBeanClass).getMethod("haveCurrent", new Class[] { (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass) });
		pds = new ParameterDescriptor[1];
		pds[0] = createParameterDescriptor("cursor", "- The cursor returned from a previous list method. ");
		String _haveCurrentKey = BeanInfoHelper.buildMethodKey(mth);
		if (!mds.containsKey(_haveCurrentKey)) {
			md = new MethodDescriptor(mth, pds);
			mds.put(_haveCurrentKey, md);
			md.setValue("description", (new String("Returns true if there are more objects in the list, and false otherwise. ")).intern());
			md.setValue("role", "operation");
		}

		// This is one of the predicate methods, together with registerPredicate,
		// unregisterPredicate and getRegisteredPredicates. Each of the first three takes the
		// predicate's class name as a single String.
		mth = (xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : xacmlRoleMapperMBeanClass).getMethod("isRegisteredPredicate", new Class[] { (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass) });
		pds = new ParameterDescriptor[1];
		pds[0] = createParameterDescriptor("predicateClassName", "The name of the Java class that implements the predicate. ");
		String _isRegisteredPredicateKey = BeanInfoHelper.buildMethodKey(mth);
		if (!mds.containsKey(_isRegisteredPredicateKey)) {
			md = new MethodDescriptor(mth, pds);
			mds.put(_isRegisteredPredicateKey, md);
			md.setValue("description", (new String("Specifies whether or not the predicate with specified class name is registered. ")).intern());
			md.setValue("role", "operation");
		}

		// A no-argument method: getMethod receives an empty Class array, no ParameterDescriptor
		// array is built, and the descriptor is created with null parameter descriptors. pds still
		// holds the previous block's array here, but this block does not use it.
		mth = (xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : xacmlRoleMapperMBeanClass).getMethod("listAllPolicies", new Class[] {  });
		String _listAllPoliciesKey = BeanInfoHelper.buildMethodKey(mth);
		if (!mds.containsKey(_listAllPoliciesKey)) {
			md = new MethodDescriptor(mth, null);
			{
				// The throws value is an array of strings, each an exception name followed by its
				// condition, and each passed through BeanInfoHelper.encodeEntities before being
				// stored. It is attached before the descriptor goes into the map.
				String[] throwsArray = new String[1];
				throwsArray[0] = BeanInfoHelper.encodeEntities("NotFoundException Thrown if no policies are found");
				md.setValue("throws", throwsArray);
			}
			mds.put(_listAllPoliciesKey, md);
			md.setValue("description", (new String("Returns cursor listing all policies ")).intern());
			md.setValue("role", "operation");
		}

		// Integer.TYPE is the primitive int class, so this resolves listAllRoles(int) and would
		// not match a declaration that takes java.lang.Integer.
		mth = (xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : xacmlRoleMapperMBeanClass).getMethod("listAllRoles", new Class[] { Integer.TYPE });
		pds = new ParameterDescriptor[1];
		// By its parameter text, 0 returns all role definitions, so for example listAllRoles(0)
		// lists everything. The description says the returned cursor is walked with the lister
		// methods.
		pds[0] = createParameterDescriptor("maximumToReturn", "- The maximum number of entires to return. Use 0 to return all role definitions. ");
		String _listAllRolesKey = BeanInfoHelper.buildMethodKey(mth);
		if (!mds.containsKey(_listAllRolesKey)) {
			md = new MethodDescriptor(mth, pds);
			mds.put(_listAllRolesKey, md);
			md.setValue("description", (new String("Obtain an unsorted list of role definitions. <p> This method returns a cursor that you can pass to the methods from <code>weblogic.management.utils.PropertiesListerMBean</code> (which this MBean extends) to iterate through the returned list. ")).intern());
			md.setValue("role", "operation");
		}

		// registerPredicate has the same single-String signature as isRegisteredPredicate and
		// unregisterPredicate; only the method names keep the three lookups apart.
		mth = (xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : xacmlRoleMapperMBeanClass).getMethod("registerPredicate", new Class[] { (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass) });
		pds = new ParameterDescriptor[1];
		pds[0] = createParameterDescriptor("predicateClassName", "The name of the Java class that implements the predicate. ");
		String _registerPredicateKey = BeanInfoHelper.buildMethodKey(mth);
		if (!mds.containsKey(_registerPredicateKey)) {
			md = new MethodDescriptor(mth, pds);
			mds.put(_registerPredicateKey, md);
			md.setValue("description", (new String("Registers a new predicate with the specified class name. ")).intern());
			md.setValue("role", "operation");
		}

		// roleExists takes two Strings, resourceId then roleName. Its parameter text repeats that
		// a null resourceId means a global role.
		mth = (xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : xacmlRoleMapperMBeanClass).getMethod("roleExists", new Class[] { (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass), (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass) });
		pds = new ParameterDescriptor[2];
		pds[0] = createParameterDescriptor("resourceId", "- The resource that scopes the role. Each role has a scoping resource. A null indicates a global role. ");
		pds[1] = createParameterDescriptor("roleName", "- The role for which this method searches. ");
		String _roleExistsKey = BeanInfoHelper.buildMethodKey(mth);
		if (!mds.containsKey(_roleExistsKey)) {
			md = new MethodDescriptor(mth, pds);
			mds.put(_roleExistsKey, md);
			md.setValue("description", (new String("Indicates whether a role exists. ")).intern());
			md.setValue("role", "operation");
		}

		// advance moves the cursor to the next element. Together with haveCurrent and
		// getCurrentProperties, this is how a caller walks a list returned by one of the list
		// methods.
		mth = (xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : xacmlRoleMapperMBeanClass).getMethod("advance", new Class[] { (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass) });
		pds = new ParameterDescriptor[1];
		pds[0] = createParameterDescriptor("cursor", "- The cursor returned from a previous list method. ");
		String _advanceKey = BeanInfoHelper.buildMethodKey(mth);
		if (!mds.containsKey(_advanceKey)) {
			md = new MethodDescriptor(mth, pds);
			mds.put(_advanceKey, md);
			md.setValue("description", (new String("Advances the list to the next element in the list. ")).intern());
			md.setValue("role", "operation");
		}

		// nameFilter accepts the * wildcard and an escape character, as its parameter text
		// describes; the matching itself happens in the bean, not here.
		mth = (xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : xacmlRoleMapperMBeanClass).getMethod("getRegisteredPredicates", new Class[] { (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass) });
		pds = new ParameterDescriptor[1];
		pds[0] = createParameterDescriptor("nameFilter", "A string filter which can contain the wildcard (*) character and the backslash (/) escape character. ");
		String _getRegisteredPredicatesKey = BeanInfoHelper.buildMethodKey(mth);
		if (!mds.containsKey(_getRegisteredPredicatesKey)) {
			md = new MethodDescriptor(mth, pds);
			mds.put(_getRegisteredPredicatesKey, md);
			md.setValue("description", (new String("Returns an array of class names of the registered predicates. ")).intern());
			md.setValue("role", "operation");
		}

		// getRoleExpression reads the expression that setRoleExpression and createRole write,
		// keyed by the same resourceId and roleName pair.
		mth = (xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : xacmlRoleMapperMBeanClass).getMethod("getRoleExpression", new Class[] { (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass), (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass) });
		pds = new ParameterDescriptor[2];
		pds[0] = createParameterDescriptor("resourceId", "- The resource that scopes the new role. Each resource has its predefined 'hierachy'. This new role is applicable to all of the given resouce's descendants if any. A null indicates a global role, no scoping resource, which applies to all resources within the container. ");
		pds[1] = createParameterDescriptor("roleName", "- The role for which this method returns the role granding expression. A null value will trigger NullPointerException. ");
		String _getRoleExpressionKey = BeanInfoHelper.buildMethodKey(mth);
		if (!mds.containsKey(_getRoleExpressionKey)) {
			md = new MethodDescriptor(mth, pds);
			mds.put(_getRoleExpressionKey, md);
			md.setValue("description", (new String("Returns the expression that defines the role granting policy. ")).intern());
			md.setValue("role", "operation");
		}

		// A second no-argument listing method. Like listAllPolicies, it gets null parameter
		// descriptors and a single NotFoundException throws entry. Its description adds that
		// policies come back as Strings.
		mth = (xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : xacmlRoleMapperMBeanClass).getMethod("listAllPoliciesAsString", new Class[] {  });
		String _listAllPoliciesAsStringKey = BeanInfoHelper.buildMethodKey(mth);
		if (!mds.containsKey(_listAllPoliciesAsStringKey)) {
			md = new MethodDescriptor(mth, null);
			{
				String[] throwsArray = new String[1];
				throwsArray[0] = BeanInfoHelper.encodeEntities("NotFoundException Thrown if no policies are found");
				md.setValue("throws", throwsArray);
			}
			mds.put(_listAllPoliciesAsStringKey, md);
			md.setValue("description", (new String("Returns cursor listing all policies.  Policies are returned as java.lang.String. ")).intern());
			md.setValue("role", "operation");
		}

		// The Class array order is String then int. getMethod matches parameter order exactly, so
		// a method declared as (int, String) would not resolve.
		mth = (xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : xacmlRoleMapperMBeanClass).getMethod("listRolesByResourceType", new Class[] { (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass), Integer.TYPE });
		pds = new ParameterDescriptor[2];
		pds[0] = createParameterDescriptor("resourceType", "- The name of the resource type specified by a <code>weblogic.security.spi.Resource</code> object. ");
		pds[1] = createParameterDescriptor("maximumToReturn", "- The maximum number of entires to return.  Use 0 to return all role definitions. ");
		String _listRolesByResourceTypeKey = BeanInfoHelper.buildMethodKey(mth);
		if (!mds.containsKey(_listRolesByResourceTypeKey)) {
			md = new MethodDescriptor(mth, pds);
			mds.put(_listRolesByResourceTypeKey, md);
			md.setValue("description", (new String("Obtain an list of role definitions by resource type. <p> This method returns a cursor that you can pass to the methods from <code>weblogic.management.utils.PropertiesListerMBean</code> (which this MBean extends) to iterate through the returned list. ")).intern());
			md.setValue("role", "operation");
		}

		// removeRole uses the same two-String signature as roleExists and getRoleExpression; only
		// the name separates them.
		mth = (xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : xacmlRoleMapperMBeanClass).getMethod("removeRole", new Class[] { (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass), (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass) });
		pds = new ParameterDescriptor[2];
		pds[0] = createParameterDescriptor("resourceId", "- The resource that scopes the role. Each role has a scoping resource. A null indicates a global role. ");
		pds[1] = createParameterDescriptor("roleName", "- The role that this method removes. A null value will trigger NullPointerException. ");
		String _removeRoleKey = BeanInfoHelper.buildMethodKey(mth);
		if (!mds.containsKey(_removeRoleKey)) {
			md = new MethodDescriptor(mth, pds);
			mds.put(_removeRoleKey, md);
			md.setValue("description", (new String("Removes a role from a resource. ")).intern());
			md.setValue("role", "operation");
		}

		// setRoleAuxiliary and getRoleAuxiliary further down form a pair keyed by resourceId and
		// roleName; the setter takes the auxiliary value as a third String.
		mth = (xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : xacmlRoleMapperMBeanClass).getMethod("setRoleAuxiliary", new Class[] { (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass), (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass), (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass) });
		pds = new ParameterDescriptor[3];
		pds[0] = createParameterDescriptor("resourceId", "- The resource that scopes the role. ");
		pds[1] = createParameterDescriptor("roleName", "- The name of the role that this method sets the auxiliary on. A null value will trigger NullPointerException. ");
		pds[2] = createParameterDescriptor("auxiliary", "- Auxiliary data to support WLP. ");
		String _setRoleAuxKey = BeanInfoHelper.buildMethodKey(mth);
		if (!mds.containsKey(_setRoleAuxKey)) {
			md = new MethodDescriptor(mth, pds);
			mds.put(_setRoleAuxKey, md);
			md.setValue("description", (new String("Set auxiliary role for a resource. ")).intern());
			md.setValue("role", "operation");
		}

		// unregisterPredicate completes the predicate methods. Its single String names the class
		// of the predicate to remove.
		mth = (xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : xacmlRoleMapperMBeanClass).getMethod("unregisterPredicate", new Class[] { (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass) });
		pds = new ParameterDescriptor[1];
		pds[0] = createParameterDescriptor("predicateClassName", "The name of the Java class that implements predicate to be unregistered. ");
		String _unregisterPredicateKey = BeanInfoHelper.buildMethodKey(mth);
		if (!mds.containsKey(_unregisterPredicateKey)) {
			md = new MethodDescriptor(mth, pds);
			mds.put(_unregisterPredicateKey, md);
			md.setValue("description", (new String("Unregisters the currently registered predicate. ")).intern());
			md.setValue("role", "operation");
		}

		// close releases a cursor early. By its description, a caller that walks every element
		// need not call it.
		mth = (xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : xacmlRoleMapperMBeanClass).getMethod("close", new Class[] { (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass) });
		pds = new ParameterDescriptor[1];
		pds[0] = createParameterDescriptor("cursor", "- The cursor returned from a previous list method. ");
		String _closeKey = BeanInfoHelper.buildMethodKey(mth);
		if (!mds.containsKey(_closeKey)) {
			md = new MethodDescriptor(mth, pds);
			mds.put(_closeKey, md);
			md.setValue("description", (new String("Indicates that the caller is finished using the list, and that the resources held on behalf of the list may be released.  If the caller traverses through all the elements in the list, the caller need not call this method. In other words, it is used to let the caller close the list without reading each element that is returned. ")).intern());
			md.setValue("role", "operation");
		}

		// exportData's third parameter is java.util.Properties, resolved through its own cache.
		// The parameter text says null constraints export everything.
		mth = (xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : xacmlRoleMapperMBeanClass).getMethod("exportData", new Class[] { (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass), (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass), (propertiesClass == null ? (propertiesClass = lookupClass("java.util.Properties")) : propertiesClass) });
		pds = new ParameterDescriptor[3];
		pds[0] = createParameterDescriptor("format", "- The format for exporting provider specific data. ");
		pds[1] = createParameterDescriptor("filename", "- The full path to the filename used to write data. ");
		pds[2] = createParameterDescriptor("constraints", "- The constraints to be used when exporting data. A null value indicates that all data will be exported. ");
		String _exportDataKey = BeanInfoHelper.buildMethodKey(mth);
		if (!mds.containsKey(_exportDataKey)) {
			md = new MethodDescriptor(mth, pds);
			mds.put(_exportDataKey, md);
			// By this description, errors come back as an ErrorCollectionException holding the
			// individual exceptions. This class only stores that text and does not declare it in a
			// throws value.
			md.setValue("description", (new String("Exports provider specific data in a specified format. When errors occur, the MBean throws an ErrorCollectionException containing a list of <code>java.lang.Exceptions</code>, where the text of each exception describes the error. ")).intern());
			md.setValue("role", "operation");
		}

		// getRoleAuxiliary has the two-String signature (resourceId, roleName), the same as
		// setRoleAuxiliary without its auxiliary argument.
		mth = (xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : xacmlRoleMapperMBeanClass).getMethod("getRoleAuxiliary", new Class[] { (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass), (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass) });
		pds = new ParameterDescriptor[2];
		pds[0] = createParameterDescriptor("resourceId", "- The resource that scopes the role. ");
		pds[1] = createParameterDescriptor("roleName", "- The name of the role that this method sets the auxiliary on. A null value will trigger NullPointerException. ");
		String _getRoleAuxKey = BeanInfoHelper.buildMethodKey(mth);
		if (!mds.containsKey(_getRoleAuxKey)) {
			md = new MethodDescriptor(mth, pds);
			mds.put(_getRoleAuxKey, md);
			md.setValue("description", (new String("Get auxiliary role for a resource. ")).intern());
			md.setValue("role", "operation");
		}

		// importData mirrors exportData, with the same (String, String, Properties) types. The
		// parameter text here says null constraints import everything.
		mth = (xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : xacmlRoleMapperMBeanClass).getMethod("importData", new Class[] { (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass), (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass), (propertiesClass == null ? (propertiesClass = lookupClass("java.util.Properties")) : propertiesClass) });
		pds = new ParameterDescriptor[3];
		pds[0] = createParameterDescriptor("format", "- The format for importing provider specific data. ");
		pds[1] = createParameterDescriptor("filename", "- The full path to the filename used to read data. ");
		pds[2] = createParameterDescriptor("constraints", "- The constraints to be used when importing data. A null value indicates that all data will be imported. ");
		String _importDataKey = BeanInfoHelper.buildMethodKey(mth);
		if (!mds.containsKey(_importDataKey)) {
			md = new MethodDescriptor(mth, pds);
			mds.put(_importDataKey, md);
			md.setValue("description", (new String("Imports provider specific data from a specified format. When errors occur, the MBean throws an ErrorCollectionException containing a list of <code>java.lang.Exceptions</code>, where the text of each exception describes the error. ")).intern());
			md.setValue("role", "operation");
		}

		// No-argument policy-set listing. Its throws text names NotFoundException for the case
		// where no policy sets are found.
		mth = (xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : xacmlRoleMapperMBeanClass).getMethod("listAllPolicySets", new Class[] {  });
		String _listAllPolicySetsKey = BeanInfoHelper.buildMethodKey(mth);
		if (!mds.containsKey(_listAllPolicySetsKey)) {
			md = new MethodDescriptor(mth, null);
			{
				String[] throwsArray = new String[1];
				throwsArray[0] = BeanInfoHelper.encodeEntities("NotFoundException Thrown if no policy sets are found");
				md.setValue("throws", throwsArray);
			}
			mds.put(_listAllPolicySetsKey, md);
			md.setValue("description", (new String("Returns cursor listing all policy sets ")).intern());
			md.setValue("role", "operation");
		}

		// (String, int): the application name and a maximum, where 0 means all entries according
		// to the parameter text.
		mth = (xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : xacmlRoleMapperMBeanClass).getMethod("listRolesByApplication", new Class[] { (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass), Integer.TYPE });
		pds = new ParameterDescriptor[2];
		pds[0] = createParameterDescriptor("applicationName", "- The name of the application. ");
		pds[1] = createParameterDescriptor("maximumToReturn", "- The maximum number of entires to return. Use 0 to return all role definitions. ");
		String _listRolesByApplicationKey = BeanInfoHelper.buildMethodKey(mth);
		if (!mds.containsKey(_listRolesByApplicationKey)) {
			md = new MethodDescriptor(mth, pds);
			mds.put(_listRolesByApplicationKey, md);
			md.setValue("description", (new String("Obtain an list of role definitions by application name. <p> This method returns a cursor that you can pass to the methods from <code>weblogic.management.utils.PropertiesListerMBean</code> (which this MBean extends) to iterate through the returned list. ")).intern());
			md.setValue("role", "operation");
		}

		// listRolesForResource has no maximum argument. Its description says it returns a null
		// list rather than an empty one when no roles exist under the resource.
		mth = (xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : xacmlRoleMapperMBeanClass).getMethod("listRolesForResource", new Class[] { (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass) });
		pds = new ParameterDescriptor[1];
		pds[0] = createParameterDescriptor("resourceId", "- A resource identifier. A null value specifies a global role. ");
		String _listRolesForResourceKey = BeanInfoHelper.buildMethodKey(mth);
		if (!mds.containsKey(_listRolesForResourceKey)) {
			md = new MethodDescriptor(mth, pds);
			mds.put(_listRolesForResourceKey, md);
			md.setValue("description", (new String("Lists the role names that are scoped by a resource. Returns a null list if there are no roles under this resource scoping. ")).intern());
			md.setValue("role", "operation");
		}

		// setRoleExpression, with the same (resourceId, roleName, expression) order as createRole.
		mth = (xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : xacmlRoleMapperMBeanClass).getMethod("setRoleExpression", new Class[] { (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass), (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass), (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass) });
		// These three parameter texts match createRole's, except for the role name text, which
		// says this method replaces a policy.
		pds = new ParameterDescriptor[3];
		pds[0] = createParameterDescriptor("resourceId", "- The resource that scopes the new role. Each resource has its predefined 'hierachy'. This role is applicable to all of the given resouce's descendants if any. A null indicates a global role, no scoping resource, which applies to all resources within the container. ");
		pds[1] = createParameterDescriptor("roleName", "- The name of the role for which this method replaces a policy. A null value will trigger NullPointerException. ");
		pds[2] = createParameterDescriptor("expression", "- The expression policy designates which user or group having this named 'role'. A null value indicates this role is not granted to anyone. ");
		String _setRoleExpressionKey = BeanInfoHelper.buildMethodKey(mth);
		if (!mds.containsKey(_setRoleExpressionKey)) {
			md = new MethodDescriptor(mth, pds);
			mds.put(_setRoleExpressionKey, md);
			md.setValue("description", (new String("Sets the policy expression for a role. ")).intern());
			md.setValue("role", "operation");
		}

		// exportResource takes a file name and a CN string used as an LDAP search filter.
		mth = (xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : xacmlRoleMapperMBeanClass).getMethod("exportResource", new Class[] { (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass), (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass) });
		pds = new ParameterDescriptor[2];
		pds[0] = createParameterDescriptor("filename", "- The full path to the filename used to write data. ");
		pds[1] = createParameterDescriptor("cn", "- The LDAP CN to be used when exporting data. ");
		String _exportResourceKey = BeanInfoHelper.buildMethodKey(mth);
		if (!mds.containsKey(_exportResourceKey)) {
			md = new MethodDescriptor(mth, pds);
			mds.put(_exportResourceKey, md);
			// Only the throws texts go through encodeEntities. Descriptions such as this one,
			// which already holds escaped tags, are stored as written.
			md.setValue("description", (new String("Exports provider specific role data using an LDAP CN search filter to specify the resources for export. When errors occur, the MBean throws an ErrorCollectionException containing a list of &lt;code&gt;java.lang.Exceptions&lt;/code;&gt;. ")).intern());
			md.setValue("role", "operation");
		}

		// The String-returning variant of listAllPolicySets. It has the same empty parameter list,
		// a null descriptor array and a NotFoundException throws entry.
		mth = (xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : xacmlRoleMapperMBeanClass).getMethod("listAllPolicySetsAsString", new Class[] {  });
		String _listAllPolicySetsAsStringKey = BeanInfoHelper.buildMethodKey(mth);
		if (!mds.containsKey(_listAllPolicySetsAsStringKey)) {
			md = new MethodDescriptor(mth, null);
			{
				String[] throwsArray = new String[1];
				throwsArray[0] = BeanInfoHelper.encodeEntities("NotFoundException Thrown if no policy sets are found");
				md.setValue("throws", throwsArray);
			}
			mds.put(_listAllPolicySetsAsStringKey, md);
			md.setValue("description", (new String("Returns cursor listing all policy sets.  Policy sets are returned as java.lang.String. ")).intern());
			md.setValue("role", "operation");
		}

		// Three Strings followed by an int, in this exact order: component name, component type,
		// application name, maximum. A different order in the Class array would make getMethod
		// fail.
		mth = (xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : xacmlRoleMapperMBeanClass).getMethod("listRolesByComponent", new Class[] { (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass), (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass), (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass), Integer.TYPE });
		pds = new ParameterDescriptor[4];
		pds[0] = createParameterDescriptor("componentName", "- The name of the component. ");
		pds[1] = createParameterDescriptor("componentType", "- The component type. ");
		pds[2] = createParameterDescriptor("applicationName", "- The name of the application. ");
		pds[3] = createParameterDescriptor("maximumToReturn", "- The maximum number of entires to return. Use 0 to return all role definitions. ");
		String _listRolesByComponentKey = BeanInfoHelper.buildMethodKey(mth);
		if (!mds.containsKey(_listRolesByComponentKey)) {
			md = new MethodDescriptor(mth, pds);
			mds.put(_listRolesByComponentKey, md);
			md.setValue("description", (new String("Obtain an list of role definitions for a specific J2EE component. <p> This method returns a cursor that you can pass to the methods from <code>weblogic.management.utils.PropertiesListerMBean</code> (which this MBean extends) to iterate through the returned list. ")).intern());
			md.setValue("role", "operation");
		}

		// Takes the application name and context path, and by its description lists role and URI
		// pairs that have a policy defined.
		mth = (xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : xacmlRoleMapperMBeanClass).getMethod("listAllRolesAndURIs", new Class[] { (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass), (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass) });
		pds = new ParameterDescriptor[2];
		pds[0] = createParameterDescriptor("application", "- The name of the deployed application. ");
		pds[1] = createParameterDescriptor("contextPath", "- The context path for the application. ");
		String _listAllRolesAndURIsKey = BeanInfoHelper.buildMethodKey(mth);
		if (!mds.containsKey(_listAllRolesAndURIsKey)) {
			md = new MethodDescriptor(mth, pds);
			mds.put(_listAllRolesAndURIsKey, md);
			md.setValue("description", (new String("List all Role and URI pairings that have policy defined for the specified application and context path. ")).intern());
			md.setValue("role", "operation");
		}

		// listRoles takes the same (String, int) pair as listChildRoles and
		// listRepeatingActionsRoles; only the name separates the three lookups.
		mth = (xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : xacmlRoleMapperMBeanClass).getMethod("listRoles", new Class[] { (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass), Integer.TYPE });
		pds = new ParameterDescriptor[2];
		pds[0] = createParameterDescriptor("resourceId", "- a security resource identifier. ");
		pds[1] = createParameterDescriptor("maximumToReturn", "- The maximum number of entires to return. Use 0 to return all role definitions. ");
		String _listRolesKey = BeanInfoHelper.buildMethodKey(mth);
		if (!mds.containsKey(_listRolesKey)) {
			md = new MethodDescriptor(mth, pds);
			mds.put(_listRolesKey, md);
			md.setValue("description", (new String("Obtain a list of role definitions for a specific resource. <p> This method returns a cursor that you can pass to the methods from <code>weblogic.management.utils.PropertiesListerMBean</code> (which this MBean extends) to iterate through the returned list. ")).intern());
			md.setValue("role", "operation");
		}

		// readPolicy identifies a policy by identifier and version, both Strings.
		// NotFoundException is recorded for the case where no match exists.
		mth = (xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : xacmlRoleMapperMBeanClass).getMethod("readPolicy", new Class[] { (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass), (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass) });
		pds = new ParameterDescriptor[2];
		pds[0] = createParameterDescriptor("identifier", "Policy identifier ");
		pds[1] = createParameterDescriptor("version", "Policy version ");
		String _readPolicyKey = BeanInfoHelper.buildMethodKey(mth);
		if (!mds.containsKey(_readPolicyKey)) {
			md = new MethodDescriptor(mth, pds);
			{
				String[] throwsArray = new String[1];
				throwsArray[0] = BeanInfoHelper.encodeEntities("NotFoundException Thrown if matching policy is not found");
				md.setValue("throws", throwsArray);
			}
			mds.put(_readPolicyKey, md);
			md.setValue("description", (new String("Reads policy with specified identifier and version ")).intern());
			md.setValue("role", "operation");
		}

		// By its parameter text, a null resourceType selects global roles. The result is described
		// as resource and role name tuples.
		mth = (xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : xacmlRoleMapperMBeanClass).getMethod("getRoleNames", new Class[] { (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass) });
		pds = new ParameterDescriptor[1];
		pds[0] = createParameterDescriptor("resourceType", "- The resource type, or null to get global roles ");
		String _getRoleNamesKey = BeanInfoHelper.buildMethodKey(mth);
		if (!mds.containsKey(_getRoleNamesKey)) {
			md = new MethodDescriptor(mth, pds);
			mds.put(_getRoleNamesKey, md);
			md.setValue("description", (new String("Returns array of resource/role name tuples of roles defined in the scope of resources of the given type or global roles, when the type is null. ")).intern());
			md.setValue("role", "operation");
		}

		// listChildRoles lists roles for a resource's children rather than the resource itself. It
		// uses the same maximum rule as the other list methods.
		mth = (xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : xacmlRoleMapperMBeanClass).getMethod("listChildRoles", new Class[] { (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass), Integer.TYPE });
		pds = new ParameterDescriptor[2];
		pds[0] = createParameterDescriptor("resourceId", "- a security resource identifier. ");
		pds[1] = createParameterDescriptor("maximumToReturn", "- The maximum number of entires to return. Use 0 to return all role definitions. ");
		String _listChildRolesKey = BeanInfoHelper.buildMethodKey(mth);
		if (!mds.containsKey(_listChildRolesKey)) {
			md = new MethodDescriptor(mth, pds);
			mds.put(_listChildRolesKey, md);
			md.setValue("description", (new String("Obtain a list of role definitions for the children of a resource. <p> This method returns a cursor that you can pass to the methods from <code>weblogic.management.utils.PropertiesListerMBean</code> (which this MBean extends) to iterate through the returned list. ")).intern());
			md.setValue("role", "operation");
		}

		// The String-returning form of readPolicy, with the same identifier and version parameters
		// and the same throws entry.
		mth = (xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : xacmlRoleMapperMBeanClass).getMethod("readPolicyAsString", new Class[] { (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass), (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass) });
		pds = new ParameterDescriptor[2];
		pds[0] = createParameterDescriptor("identifier", "Policy identifier ");
		pds[1] = createParameterDescriptor("version", "Policy version ");
		String _readPolicyAsStringKey = BeanInfoHelper.buildMethodKey(mth);
		if (!mds.containsKey(_readPolicyAsStringKey)) {
			md = new MethodDescriptor(mth, pds);
			{
				String[] throwsArray = new String[1];
				throwsArray[0] = BeanInfoHelper.encodeEntities("NotFoundException Thrown if matching policy is not found");
				md.setValue("throws", throwsArray);
			}
			mds.put(_readPolicyAsStringKey, md);
			md.setValue("description", (new String("Reads policy with specified identifier and version ")).intern());
			md.setValue("role", "operation");
		}

		// Same (String, int) signature as listRoles. By its description, it covers actions that
		// repeat on a resource.
		mth = (xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : xacmlRoleMapperMBeanClass).getMethod("listRepeatingActionsRoles", new Class[] { (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass), Integer.TYPE });
		pds = new ParameterDescriptor[2];
		pds[0] = createParameterDescriptor("resourceId", "- a security resource identifier. ");
		pds[1] = createParameterDescriptor("maximumToReturn", "- The maximum number of entires to return. Use 0 to return all role definitions. ");
		String _listRepeatingActionsRolesKey = BeanInfoHelper.buildMethodKey(mth);
		if (!mds.containsKey(_listRepeatingActionsRolesKey)) {
			md = new MethodDescriptor(mth, pds);
			mds.put(_listRepeatingActionsRolesKey, md);
			md.setValue("description", (new String("Obtain a list of role definitions for the actions that are repeating on a resource. <p> This method returns a cursor that you can pass to the methods from <code>weblogic.management.utils.PropertiesListerMBean</code> (which this MBean extends) to iterate through the returned list. ")).intern());
			md.setValue("role", "operation");
		}

		// readPolicySet takes the same identifier and version pair as readPolicy, with throws text
		// about a policy set instead of a policy.
		mth = (xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : xacmlRoleMapperMBeanClass).getMethod("readPolicySet", new Class[] { (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass), (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass) });
		pds = new ParameterDescriptor[2];
		pds[0] = createParameterDescriptor("identifier", "Policy set identifier ");
		pds[1] = createParameterDescriptor("version", "Policy set version ");
		String _readPolicySetKey = BeanInfoHelper.buildMethodKey(mth);
		if (!mds.containsKey(_readPolicySetKey)) {
			md = new MethodDescriptor(mth, pds);
			{
				String[] throwsArray = new String[1];
				throwsArray[0] = BeanInfoHelper.encodeEntities("NotFoundException Thrown if matching policy set is not found");
				md.setValue("throws", throwsArray);
			}
			mds.put(_readPolicySetKey, md);
			md.setValue("description", (new String("Reads policy set with specified identifier and version ")).intern());
			md.setValue("role", "operation");
		}
		
		// evaluate has three overloads, taking one, two and three Strings. They are registered
		// here and in the two blocks below, and each needs its own key to survive the containsKey check.
		mth = (xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : xacmlRoleMapperMBeanClass).getMethod("evaluate", new Class[] { (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass) });
		pds = new ParameterDescriptor[1];
		// The single-argument overload takes the XACML request document itself as a String.
		pds[0] = createParameterDescriptor("request", "- the XACML Request document ");
		String _evaluateKey = BeanInfoHelper.buildMethodKey(mth);
		if (!mds.containsKey(_evaluateKey)) {
			md = new MethodDescriptor(mth, pds);
			mds.put(_evaluateKey, md);
			md.setValue("description", (new String("No description provided. ")).intern());
			md.setValue("role", "operation");
		}

		// getRole returns null when no role is found, according to its description, and takes the
		// same (resourceId, roleName) pair as roleExists.
		mth = (xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : xacmlRoleMapperMBeanClass).getMethod("getRole", new Class[] { (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass), (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass) });
		pds = new ParameterDescriptor[2];
		pds[0] = createParameterDescriptor("resourceId", "- a security resource identifier. ");
		pds[1] = createParameterDescriptor("roleName", "- a role name. ");
		String _getRoleKey = BeanInfoHelper.buildMethodKey(mth);
		if (!mds.containsKey(_getRoleKey)) {
			md = new MethodDescriptor(mth, pds);
			mds.put(_getRoleKey, md);
			md.setValue("description", (new String("Obtain a role definition. A null is returned when no role is found. <p> The <code>Properties</code> is the same as those returned from the <code>PropertiesListerMBean</code>. ")).intern());
			md.setValue("role", "operation");
		}

		// The String-returning form of readPolicySet, mirroring readPolicyAsString for policy
		// sets.
		mth = (xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : xacmlRoleMapperMBeanClass).getMethod("readPolicySetAsString", new Class[] { (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass), (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass) });
		pds = new ParameterDescriptor[2];
		pds[0] = createParameterDescriptor("identifier", "Policy set identifier ");
		pds[1] = createParameterDescriptor("version", "Policy set version ");
		String _readPolicySetAsStringKey = BeanInfoHelper.buildMethodKey(mth);
		if (!mds.containsKey(_readPolicySetAsStringKey)) {
			md = new MethodDescriptor(mth, pds);
			{
				String[] throwsArray = new String[1];
				throwsArray[0] = BeanInfoHelper.encodeEntities("NotFoundException Thrown if matching policy set is not found");
				md.setValue("throws", throwsArray);
			}
			mds.put(_readPolicySetAsStringKey, md);
			md.setValue("description", (new String("Reads policy set with specified identifier and version ")).intern());
			md.setValue("role", "operation");
		}

		// First addPolicy overload, taking a Policy object. Resolving it loads the Policy class
		// through lookupClass, so that class must be on the classpath for any descriptor from this
		// point on to be built.
		mth = (xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : xacmlRoleMapperMBeanClass).getMethod("addPolicy", new Class[] { (policyClass == null ? (policyClass = lookupClass("com.bea.common.security.xacml.policy.Policy")) : policyClass) });
		pds = new ParameterDescriptor[1];
		pds[0] = createParameterDescriptor("policy", "Policy document ");
		String _addPolicyKey = BeanInfoHelper.buildMethodKey(mth);
		if (!mds.containsKey(_addPolicyKey)) {
			md = new MethodDescriptor(mth, pds);
			{
				// Two throws entries: CreateException for an invalid document or a failed store
				// update, and AlreadyExistsException for a duplicate id and version.
				String[] throwsArray = new String[2];
				throwsArray[0] = BeanInfoHelper.encodeEntities("CreateException Thrown if policy is invalid or store cannot be updated");
				throwsArray[1] = BeanInfoHelper.encodeEntities("AlreadyExistsException Thrown if matching policy id and version already present in store");
				md.setValue("throws", throwsArray);
			}
			mds.put(_addPolicyKey, md);
			md.setValue("description", (new String("Adds policy.  Policy is set to ACTIVE status. ")).intern());
			md.setValue("role", "operation");
		}

		// Two-String overload of evaluate. Its second argument is a file-system directory holding
		// the policies and policy sets used for the decision.
		mth = (xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : xacmlRoleMapperMBeanClass).getMethod("evaluate", new Class[] { (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass), (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass) });
		pds = new ParameterDescriptor[2];
		pds[0] = createParameterDescriptor("request", "- the XACML Request document ");
		pds[1] = createParameterDescriptor("store", "- Policy or PolicySet file-system directory name containing XACML policies and policy sets relevant to decision ");
		String _evaluateWithStoreKey = BeanInfoHelper.buildMethodKey(mth);
		if (!mds.containsKey(_evaluateWithStoreKey)) {
			md = new MethodDescriptor(mth, pds);
			mds.put(_evaluateWithStoreKey, md);
			md.setValue("description", (new String("No description provided. ")).intern());
			md.setValue("role", "operation");
		}

		// By its description, this may return a global role definition. When the role is defined
		// at the resource itself, it returns the same result as getRole.
		mth = (xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : xacmlRoleMapperMBeanClass).getMethod("getRoleScopedByResource", new Class[] { (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass), (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass) });
		pds = new ParameterDescriptor[2];
		pds[0] = createParameterDescriptor("resourceId", "- a security resource identifier. ");
		pds[1] = createParameterDescriptor("roleName", "- a role name. ");
		String _getRoleScopedByResourceKey = BeanInfoHelper.buildMethodKey(mth);
		if (!mds.containsKey(_getRoleScopedByResourceKey)) {
			md = new MethodDescriptor(mth, pds);
			mds.put(_getRoleScopedByResourceKey, md);
			md.setValue("description", (new String("Obtain a role definition for a role scoped by a specified resource. This may result in a global role definition. <p> If the role is defined at the specified resouce then a call to <code>getRole</code> would return the same result. <p> A null is returned when no role is found. <p> The <code>Properties</code> object is the same as those returned from the <code>PropertiesListerMBean</code>. ")).intern());
			md.setValue("role", "operation");
		}

		// Same name as the Policy overload above, but with a String parameter. The descriptions
		// and throws texts of the two are identical.
		mth = (xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : xacmlRoleMapperMBeanClass).getMethod("addPolicy", new Class[] { (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass) });
		pds = new ParameterDescriptor[1];
		pds[0] = createParameterDescriptor("policy", "Policy document ");
		String _addPolicyFromStringKey = BeanInfoHelper.buildMethodKey(mth);
		if (!mds.containsKey(_addPolicyFromStringKey)) {
			md = new MethodDescriptor(mth, pds);
			{
				String[] throwsArray = new String[2];
				throwsArray[0] = BeanInfoHelper.encodeEntities("CreateException Thrown if policy is invalid or store cannot be updated");
				throwsArray[1] = BeanInfoHelper.encodeEntities("AlreadyExistsException Thrown if matching policy id and version already present in store");
				md.setValue("throws", throwsArray);
			}
			mds.put(_addPolicyFromStringKey, md);
			md.setValue("description", (new String("Adds policy.  Policy is set to ACTIVE status. ")).intern());
			md.setValue("role", "operation");
		}

		// Three-String overload of evaluate. It takes a request file, a response file to write,
		// and the store directory.
		mth = (xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : xacmlRoleMapperMBeanClass).getMethod("evaluate", new Class[] { (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass), (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass), (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass) });
		pds = new ParameterDescriptor[3];
		pds[0] = createParameterDescriptor("requestFile", "- the file name containing the XACML Request document ");
		pds[1] = createParameterDescriptor("responseFile", "- the file name where the XACML Response document will be written ");
		pds[2] = createParameterDescriptor("store", "- Policy or PolicySet file-system directory name containing XACML policies and policy sets relevant to decision ");
		String _evaluateFilesKey = BeanInfoHelper.buildMethodKey(mth);
		if (!mds.containsKey(_evaluateFilesKey)) {
			md = new MethodDescriptor(mth, pds);
			mds.put(_evaluateFilesKey, md);
			md.setValue("description", (new String("No description provided. ")).intern());
			md.setValue("role", "operation");
		}

		// This overload and the next one add a status string as the second parameter, and their
		// descriptions no longer mention ACTIVE status.
		mth = (xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : xacmlRoleMapperMBeanClass).getMethod("addPolicy", new Class[] { (policyClass == null ? (policyClass = lookupClass("com.bea.common.security.xacml.policy.Policy")) : policyClass), (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass) });
		// The String status is the second parameter here, after the Policy object.
		pds = new ParameterDescriptor[2];
		pds[0] = createParameterDescriptor("policy", "Policy document ");
		pds[1] = createParameterDescriptor("status", "Policy status ");
		String _addPolicyWithStatusKey = BeanInfoHelper.buildMethodKey(mth);
		if (!mds.containsKey(_addPolicyWithStatusKey)) {
			md = new MethodDescriptor(mth, pds);
			{
				String[] throwsArray = new String[2];
				throwsArray[0] = BeanInfoHelper.encodeEntities("CreateException Thrown if policy is invalid or store cannot be updated");
				throwsArray[1] = BeanInfoHelper.encodeEntities("AlreadyExistsException Thrown if matching policy id and version already present in store");
				md.setValue("throws", throwsArray);
			}
			mds.put(_addPolicyWithStatusKey, md);
			md.setValue("description", (new String("Adds policy ")).intern());
			md.setValue("role", "operation");
		}

		// The String-document-with-status form. Its Class array of two Strings distinguishes it
		// from addPolicy(Policy, String) only by the first type.
		mth = (xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : xacmlRoleMapperMBeanClass).getMethod("addPolicy", new Class[] { (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass), (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass) });
		pds = new ParameterDescriptor[2];
		pds[0] = createParameterDescriptor("policy", "Policy document ");
		pds[1] = createParameterDescriptor("status", "Policy status ");
		String _addPolicyStringStatusKey = BeanInfoHelper.buildMethodKey(mth);
		if (!mds.containsKey(_addPolicyStringStatusKey)) {
			md = new MethodDescriptor(mth, pds);
			{
				String[] throwsArray = new String[2];
				throwsArray[0] = BeanInfoHelper.encodeEntities("CreateException Thrown if policy is invalid or store cannot be updated");
				throwsArray[1] = BeanInfoHelper.encodeEntities("AlreadyExistsException Thrown if matching policy id and version already present in store");
				md.setValue("throws", throwsArray);
			}
			mds.put(_addPolicyStringStatusKey, md);
			md.setValue("description", (new String("Adds policy ")).intern());
			md.setValue("role", "operation");
		}

		// addPolicySet parallels addPolicy: object and String document forms, each with and
		// without status, four overloads in all. The two forms without status set ACTIVE status,
		// according to their descriptions.
		mth = (xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : xacmlRoleMapperMBeanClass).getMethod("addPolicySet", new Class[] { (policySetClass == null ? (policySetClass = lookupClass("com.bea.common.security.xacml.policy.PolicySet")) : policySetClass) });
		pds = new ParameterDescriptor[1];
		pds[0] = createParameterDescriptor("set", "Policy set document ");
		String _addPolicySetKey = BeanInfoHelper.buildMethodKey(mth);
		if (!mds.containsKey(_addPolicySetKey)) {
			md = new MethodDescriptor(mth, pds);
			{
				String[] throwsArray = new String[2];
				throwsArray[0] = BeanInfoHelper.encodeEntities("CreateException Thrown if policy set is invalid or store cannot be updated");
				throwsArray[1] = BeanInfoHelper.encodeEntities("AlreadyExistsException Thrown if matching policy set id and version already present in store");
				md.setValue("throws", throwsArray);
			}
			mds.put(_addPolicySetKey, md);
			md.setValue("description", (new String("Adds policy set.  Policy set is set to ACTIVE status. ")).intern());
			md.setValue("role", "operation");
		}

		// The String form of addPolicySet, with the same throws texts as the PolicySet form.
		mth = (xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : xacmlRoleMapperMBeanClass).getMethod("addPolicySet", new Class[] { (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass) });
		pds = new ParameterDescriptor[1];
		pds[0] = createParameterDescriptor("set", "Policy set document ");
		String _addPolicySetFromStringKey = BeanInfoHelper.buildMethodKey(mth);
		if (!mds.containsKey(_addPolicySetFromStringKey)) {
			md = new MethodDescriptor(mth, pds);
			{
				String[] throwsArray = new String[2];
				throwsArray[0] = BeanInfoHelper.encodeEntities("CreateException Thrown if policy set is invalid or store cannot be updated");
				throwsArray[1] = BeanInfoHelper.encodeEntities("AlreadyExistsException Thrown if matching policy set id and version already present in store");
				md.setValue("throws", throwsArray);
			}
			mds.put(_addPolicySetFromStringKey, md);
			md.setValue("description", (new String("Adds policy set.  Policy set is set to ACTIVE status. ")).intern());
			md.setValue("role", "operation");
		}

		// The status parameter text here reads Policy status enumeration, where the addPolicy
		// overloads say Policy status.
		mth = (xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : xacmlRoleMapperMBeanClass).getMethod("addPolicySet", new Class[] { (policySetClass == null ? (policySetClass = lookupClass("com.bea.common.security.xacml.policy.PolicySet")) : policySetClass), (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass) });
		pds = new ParameterDescriptor[2];
		pds[0] = createParameterDescriptor("set", "Policy set document ");
		pds[1] = createParameterDescriptor("status", "Policy status enumeration ");
		String _addPolicySetWithStatusKey = BeanInfoHelper.buildMethodKey(mth);
		if (!mds.containsKey(_addPolicySetWithStatusKey)) {
			md = new MethodDescriptor(mth, pds);
			{
				String[] throwsArray = new String[2];
				throwsArray[0] = BeanInfoHelper.encodeEntities("CreateException Thrown if policy set is invalid or store cannot be updated");
				throwsArray[1] = BeanInfoHelper.encodeEntities("AlreadyExistsException Thrown if matching policy set id and version already present in store");
				md.setValue("throws", throwsArray);
			}
			mds.put(_addPolicySetWithStatusKey, md);
			md.setValue("description", (new String("Adds policy set. ")).intern());
			md.setValue("role", "operation");
		}

		// The last addPolicySet overload, with the document and status both as Strings.
		mth = (xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : xacmlRoleMapperMBeanClass).getMethod("addPolicySet", new Class[] { (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass), (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass) });
		pds = new ParameterDescriptor[2];
		pds[0] = createParameterDescriptor("set", "Policy set document ");
		pds[1] = createParameterDescriptor("status", "Policy status enumeration ");
		String _addPolicySetStringStatusKey = BeanInfoHelper.buildMethodKey(mth);
		if (!mds.containsKey(_addPolicySetStringStatusKey)) {
			md = new MethodDescriptor(mth, pds);
			{
				String[] throwsArray = new String[2];
				throwsArray[0] = BeanInfoHelper.encodeEntities("CreateException Thrown if policy set is invalid or store cannot be updated");
				throwsArray[1] = BeanInfoHelper.encodeEntities("AlreadyExistsException Thrown if matching policy set id and version already present in store");
				md.setValue("throws", throwsArray);
			}
			mds.put(_addPolicySetStringStatusKey, md);
			md.setValue("description", (new String("Adds policy set. ")).intern());
			md.setValue("role", "operation");
		}

		// modifyPolicy reuses addPolicy's four signatures. Its throws array swaps
		// AlreadyExistsException for NotFoundException, since it updates an existing policy.
		mth = (xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : xacmlRoleMapperMBeanClass).getMethod("modifyPolicy", new Class[] { (policyClass == null ? (policyClass = lookupClass("com.bea.common.security.xacml.policy.Policy")) : policyClass) });
		pds = new ParameterDescriptor[1];
		pds[0] = createParameterDescriptor("policy", "Policy document ");
		String _updatePolicyKey = BeanInfoHelper.buildMethodKey(mth);
		if (!mds.containsKey(_updatePolicyKey)) {
			md = new MethodDescriptor(mth, pds);
			{
				String[] throwsArray = new String[2];
				throwsArray[0] = BeanInfoHelper.encodeEntities("CreateException Thrown if policy is invalid or store cannot be updated");
				throwsArray[1] = BeanInfoHelper.encodeEntities("NotFoundException Thrown if matching policy id and version not present in store");
				md.setValue("throws", throwsArray);
			}
			mds.put(_updatePolicyKey, md);
			// The forms without a status parameter keep the policy's current status, according to
			// this description.
			md.setValue("description", (new String("Updates policy.  This operation does not change the status of policy. already present in the store. ")).intern());
			md.setValue("role", "operation");
		}

		// The String document form of modifyPolicy, with the same two throws entries as the Policy
		// form.
		mth = (xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : xacmlRoleMapperMBeanClass).getMethod("modifyPolicy", new Class[] { (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass) });
		pds = new ParameterDescriptor[1];
		pds[0] = createParameterDescriptor("policy", "Policy document ");
		String _updatePolicyFromStringKey = BeanInfoHelper.buildMethodKey(mth);
		if (!mds.containsKey(_updatePolicyFromStringKey)) {
			md = new MethodDescriptor(mth, pds);
			{
				String[] throwsArray = new String[2];
				throwsArray[0] = BeanInfoHelper.encodeEntities("CreateException Thrown if policy is invalid or store cannot be updated");
				throwsArray[1] = BeanInfoHelper.encodeEntities("NotFoundException Thrown if matching policy id and version not present in store");
				md.setValue("throws", throwsArray);
			}
			mds.put(_updatePolicyFromStringKey, md);
			md.setValue("description", (new String("Updates policy.  This operation does not change the status of policy. already present in the store. ")).intern());
			md.setValue("role", "operation");
		}

		// Policy plus status. By its description, this form updates both the policy and its
		// status.
		mth = (xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : xacmlRoleMapperMBeanClass).getMethod("modifyPolicy", new Class[] { (policyClass == null ? (policyClass = lookupClass("com.bea.common.security.xacml.policy.Policy")) : policyClass), (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass) });
		pds = new ParameterDescriptor[2];
		pds[0] = createParameterDescriptor("policy", "Policy document ");
		pds[1] = createParameterDescriptor("status", "Policy status enumeration ");
		String _updatePolicyWithStatusKey = BeanInfoHelper.buildMethodKey(mth);
		if (!mds.containsKey(_updatePolicyWithStatusKey)) {
			md = new MethodDescriptor(mth, pds);
			{
				String[] throwsArray = new String[2];
				throwsArray[0] = BeanInfoHelper.encodeEntities("CreateException Thrown if policy is invalid or store cannot be updated");
				throwsArray[1] = BeanInfoHelper.encodeEntities("NotFoundException Thrown if matching policy id and version not present in store");
				md.setValue("throws", throwsArray);
			}
			mds.put(_updatePolicyWithStatusKey, md);
			md.setValue("description", (new String("Updates policy and status. ")).intern());
			md.setValue("role", "operation");
		}

		// The String document and status form, which completes the four modifyPolicy overloads.
		mth = (xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : xacmlRoleMapperMBeanClass).getMethod("modifyPolicy", new Class[] { (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass), (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass) });
		pds = new ParameterDescriptor[2];
		pds[0] = createParameterDescriptor("policy", "Policy document ");
		pds[1] = createParameterDescriptor("status", "Policy status enumeration ");
		String _updatePolicyStringStatusKey = BeanInfoHelper.buildMethodKey(mth);
		if (!mds.containsKey(_updatePolicyStringStatusKey)) {
			md = new MethodDescriptor(mth, pds);
			{
				String[] throwsArray = new String[2];
				throwsArray[0] = BeanInfoHelper.encodeEntities("CreateException Thrown if policy is invalid or store cannot be updated");
				throwsArray[1] = BeanInfoHelper.encodeEntities("NotFoundException Thrown if matching policy id and version not present in store");
				md.setValue("throws", throwsArray);
			}
			mds.put(_updatePolicyStringStatusKey, md);
			md.setValue("description", (new String("Updates policy and status. ")).intern());
			md.setValue("role", "operation");
		}

		// modifyPolicySet mirrors modifyPolicy for policy sets, with the same four parameter
		// shapes and NotFoundException in place of AlreadyExistsException.
		mth = (xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : xacmlRoleMapperMBeanClass).getMethod("modifyPolicySet", new Class[] { (policySetClass == null ? (policySetClass = lookupClass("com.bea.common.security.xacml.policy.PolicySet")) : policySetClass) });
		pds = new ParameterDescriptor[1];
		pds[0] = createParameterDescriptor("set", "Policy set document ");
		String _updatePolicySetKey = BeanInfoHelper.buildMethodKey(mth);
		if (!mds.containsKey(_updatePolicySetKey)) {
			md = new MethodDescriptor(mth, pds);
			{
				String[] throwsArray = new String[2];
				throwsArray[0] = BeanInfoHelper.encodeEntities("CreateException Thrown if policy set is invalid or store cannot be updated");
				throwsArray[1] = BeanInfoHelper.encodeEntities("NotFoundException Thrown if matching policy set id and version not present in store");
				md.setValue("throws", throwsArray);
			}
			mds.put(_updatePolicySetKey, md);
			md.setValue("description", (new String("Updates policy set.  This operation does not change the status of policy set. already present in the store. ")).intern());
			md.setValue("role", "operation");
		}

		// The String form of modifyPolicySet without status, which keeps the set's current status.
		mth = (xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : xacmlRoleMapperMBeanClass).getMethod("modifyPolicySet", new Class[] { (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass) });
		pds = new ParameterDescriptor[1];
		pds[0] = createParameterDescriptor("set", "Policy set document ");
		String _updatePolicySetFromStringKey = BeanInfoHelper.buildMethodKey(mth);
		if (!mds.containsKey(_updatePolicySetFromStringKey)) {
			md = new MethodDescriptor(mth, pds);
			{
				String[] throwsArray = new String[2];
				throwsArray[0] = BeanInfoHelper.encodeEntities("CreateException Thrown if policy set is invalid or store cannot be updated");
				throwsArray[1] = BeanInfoHelper.encodeEntities("NotFoundException Thrown if matching policy set id and version not present in store");
				md.setValue("throws", throwsArray);
			}
			mds.put(_updatePolicySetFromStringKey, md);
			md.setValue("description", (new String("Updates policy set.  This operation does not change the status of policy set. already present in the store. ")).intern());
			md.setValue("role", "operation");
		}

		// PolicySet plus status. The status text matches the addPolicySet status overloads.
		mth = (xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : xacmlRoleMapperMBeanClass).getMethod("modifyPolicySet", new Class[] { (policySetClass == null ? (policySetClass = lookupClass("com.bea.common.security.xacml.policy.PolicySet")) : policySetClass), (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass) });
		pds = new ParameterDescriptor[2];
		pds[0] = createParameterDescriptor("set", "Policy set document ");
		pds[1] = createParameterDescriptor("status", "Policy status enumeration ");
		String _updatePolicySetWithStatusKey = BeanInfoHelper.buildMethodKey(mth);
		if (!mds.containsKey(_updatePolicySetWithStatusKey)) {
			md = new MethodDescriptor(mth, pds);
			{
				String[] throwsArray = new String[2];
				throwsArray[0] = BeanInfoHelper.encodeEntities("CreateException Thrown if policy set is invalid or store cannot be updated");
				throwsArray[1] = BeanInfoHelper.encodeEntities("NotFoundException Thrown if matching policy set id and version not present in store");
				md.setValue("throws", throwsArray);
			}
			mds.put(_updatePolicySetWithStatusKey, md);
			md.setValue("description", (new String("Updates policy set and status. ")).intern());
			md.setValue("role", "operation");
		}

		// The last modifyPolicySet overload, with set and status both as Strings.
		mth = (xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : xacmlRoleMapperMBeanClass).getMethod("modifyPolicySet", new Class[] { (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass), (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass) });
		pds = new ParameterDescriptor[2];
		pds[0] = createParameterDescriptor("set", "Policy set document ");
		pds[1] = createParameterDescriptor("status", "Policy status enumeration ");
		String _updatePolicySetStringStatusKey = BeanInfoHelper.buildMethodKey(mth);
		if (!mds.containsKey(_updatePolicySetStringStatusKey)) {
			md = new MethodDescriptor(mth, pds);
			{
				String[] throwsArray = new String[2];
				throwsArray[0] = BeanInfoHelper.encodeEntities("CreateException Thrown if policy set is invalid or store cannot be updated");
				throwsArray[1] = BeanInfoHelper.encodeEntities("NotFoundException Thrown if matching policy set id and version not present in store");
				md.setValue("throws", throwsArray);
			}
			mds.put(_updatePolicySetStringStatusKey, md);
			md.setValue("description", (new String("Updates policy set and status. ")).intern());
			md.setValue("role", "operation");
		}

		// Takes (identifier, version, status), all Strings. modifyPolicySetStatus below has the
		// same type list.
		mth = (xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : xacmlRoleMapperMBeanClass).getMethod("modifyPolicyStatus", new Class[] { (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass), (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass), (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass) });
		// The three parameters are identifier, version and status, in that order.
		pds = new ParameterDescriptor[3];
		pds[0] = createParameterDescriptor("identifier", "Policy identifier ");
		pds[1] = createParameterDescriptor("version", "Policy version ");
		pds[2] = createParameterDescriptor("status", "Policy status enumeration ");
		String _updatePolicyStatusKey = BeanInfoHelper.buildMethodKey(mth);
		if (!mds.containsKey(_updatePolicyStatusKey)) {
			md = new MethodDescriptor(mth, pds);
			{
				String[] throwsArray = new String[2];
				// No document is passed, so CreateException covers only a failed store update, not
				// an invalid document.
				throwsArray[0] = BeanInfoHelper.encodeEntities("CreateException Thrown if store cannot be updated");
				throwsArray[1] = BeanInfoHelper.encodeEntities("NotFoundException Thrown if matching policy id and version not present in store");
				md.setValue("throws", throwsArray);
			}
			mds.put(_updatePolicyStatusKey, md);
			md.setValue("description", (new String("Sets status for policy identified by identifier and version ")).intern());
			md.setValue("role", "operation");
		}

		// getPolicyStatus reads back the status that modifyPolicyStatus sets, using the same
		// identifier and version pair.
		mth = (xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : xacmlRoleMapperMBeanClass).getMethod("getPolicyStatus", new Class[] { (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass), (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass) });
		pds = new ParameterDescriptor[2];
		pds[0] = createParameterDescriptor("identifier", "Policy identifier ");
		pds[1] = createParameterDescriptor("version", "Policy version ");
		String _getPolicyStatusKey = BeanInfoHelper.buildMethodKey(mth);
		if (!mds.containsKey(_getPolicyStatusKey)) {
			md = new MethodDescriptor(mth, pds);
			{
				String[] throwsArray = new String[1];
				throwsArray[0] = BeanInfoHelper.encodeEntities("NotFoundExeption Thrown if matching policy id and version not present in store");
				md.setValue("throws", throwsArray);
			}
			mds.put(_getPolicyStatusKey, md);
			md.setValue("description", (new String("Returns status for policy identified by identifier and version ")).intern());
			md.setValue("role", "operation");
		}

		// Same three-String type list as modifyPolicyStatus, kept apart by name. Its parameter
		// texts refer to policy sets.
		mth = (xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : xacmlRoleMapperMBeanClass).getMethod("modifyPolicySetStatus", new Class[] { (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass), (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass), (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass) });
		pds = new ParameterDescriptor[3];
		pds[0] = createParameterDescriptor("identifier", "Policy set identifier ");
		pds[1] = createParameterDescriptor("version", "Policy set version ");
		pds[2] = createParameterDescriptor("status", "Policy status enumeration ");
		String _updatePolicySetStatusKey = BeanInfoHelper.buildMethodKey(mth);
		if (!mds.containsKey(_updatePolicySetStatusKey)) {
			md = new MethodDescriptor(mth, pds);
			{
				String[] throwsArray = new String[2];
				throwsArray[0] = BeanInfoHelper.encodeEntities("CreateException Thrown if store cannot be updated");
				throwsArray[1] = BeanInfoHelper.encodeEntities("NotFoundException Thrown if matching policy set id and version not present in store");
				md.setValue("throws", throwsArray);
			}
			mds.put(_updatePolicySetStatusKey, md);
			md.setValue("description", (new String("Sets status for policy set identified by identifier and version ")).intern());
			md.setValue("role", "operation");
		}

		// The read side for policy set status, with the same identifier and version pair as
		// modifyPolicySetStatus.
		mth = (xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : xacmlRoleMapperMBeanClass).getMethod("getPolicySetStatus", new Class[] { (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass), (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass) });
		pds = new ParameterDescriptor[2];
		pds[0] = createParameterDescriptor("identifier", "Policy set identifier ");
		pds[1] = createParameterDescriptor("version", "Policy set version ");
		String _getPolicySetStatusKey = BeanInfoHelper.buildMethodKey(mth);
		if (!mds.containsKey(_getPolicySetStatusKey)) {
			md = new MethodDescriptor(mth, pds);
			{
				String[] throwsArray = new String[1];
				throwsArray[0] = BeanInfoHelper.encodeEntities("NotFoundExeption Thrown if matching policy set id and version not present in store");
				md.setValue("throws", throwsArray);
			}
			mds.put(_getPolicySetStatusKey, md);
			md.setValue("description", (new String("Returns status for policy set identified by identifier and version ")).intern());
			md.setValue("role", "operation");
		}

		// deletePolicy lists NotFoundException first and RemoveException second. The array is
		// stored in that order.
		mth = (xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : xacmlRoleMapperMBeanClass).getMethod("deletePolicy", new Class[] { (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass), (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass) });
		pds = new ParameterDescriptor[2];
		pds[0] = createParameterDescriptor("identifier", "Policy identifier ");
		pds[1] = createParameterDescriptor("version", "Policy version ");
		String _removePolicyKey = BeanInfoHelper.buildMethodKey(mth);
		if (!mds.containsKey(_removePolicyKey)) {
			md = new MethodDescriptor(mth, pds);
			{
				String[] throwsArray = new String[2];
				throwsArray[0] = BeanInfoHelper.encodeEntities("NotFoundException Thrown if matching policy id and version not present in store");
				throwsArray[1] = BeanInfoHelper.encodeEntities("RemoveException Thrown if store cannot be updated");
				md.setValue("throws", throwsArray);
			}
			mds.put(_removePolicyKey, md);
			md.setValue("description", (new String("Deletes policy with given identifier and version. ")).intern());
			md.setValue("role", "operation");
		}

		// deletePolicySet mirrors deletePolicy. It is the last block, so an exception in any
		// earlier getMethod leaves it unregistered.
		mth = (xacmlRoleMapperMBeanClass == null ? (xacmlRoleMapperMBeanClass = lookupClass("weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean")) : xacmlRoleMapperMBeanClass).getMethod("deletePolicySet", new Class[] { (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass), (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass) });
		pds = new ParameterDescriptor[2];
		pds[0] = createParameterDescriptor("identifier", "Policy set identifier ");
		pds[1] = createParameterDescriptor("version", "Policy set version ");
		String _removePolicySetKey = BeanInfoHelper.buildMethodKey(mth);
		if (!mds.containsKey(_removePolicySetKey)) {
			md = new MethodDescriptor(mth, pds);
			{
				String[] throwsArray = new String[2];
				throwsArray[0] = BeanInfoHelper.encodeEntities("NotFoundException Thrown if matching policy set id and version not present in store");
				throwsArray[1] = BeanInfoHelper.encodeEntities("RemoveException Thrown if store cannot be updated");
				md.setValue("throws", throwsArray);
			}
			mds.put(_removePolicySetKey, md);
			md.setValue("description", (new String("Deletes policy set with given identifier and version. ")).intern());
			md.setValue("role", "operation");
		}

	}

	/**
	 * Example: with readOnly true, the calls run finder filler, operation filler, then superclass.
	 * With false, the collection and factory fillers run between the first two. All three fillers
	 * are empty, so both cases leave the same entries in the map before the superclass runs.
	 */
	@Override
	protected void buildMethodDescriptors(Map mds) throws IntrospectionException, NoSuchMethodException {
		fillinFinderMethodInfos(mds);
		if (!readOnly) {
			fillinCollectionMethodInfos(mds);
			fillinFactoryMethodInfos(mds);
		}
		fillinOperationMethodInfos(mds);

		// Called last, so the operation descriptors above are already in the map when the
		// superclass fills it. A NoSuchMethodException from the operation filler skips this call.
		super.buildMethodDescriptors(mds);
	}

	/**
	 * Adds no event set descriptors and does not call the superclass, so the map it is given stays
	 * as passed in.
	 */
	@Override
	protected void buildEventSetDescriptors(Map eventSetDescriptors) throws IntrospectionException {
	}

	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError, an unchecked Error. That
	 * lets the lookup sit inside field initializers and ternaries that cannot declare checked
	 * exceptions, including the static initializer of INTERFACE_CLASS.
	 */
	static Class lookupClass(String className) throws NoClassDefFoundError {
		try {
			// Class.forName with one argument uses the loader that defined this class and
			// initializes the class it loads. The named class must therefore be visible to that
			// loader.
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// The new error keeps only the message text of the original exception, so the cause is
			// attached separately below.
			NoClassDefFoundError loadError = new NoClassDefFoundError(e.getMessage());
			try {
				// The constructor above leaves the cause unset, so initCause can attach the
				// original exception. If initCause itself is missing at run time, the
				// NoSuchMethodError is caught and the error goes out without a cause.
				loadError.initCause(e);
			} catch (NoSuchMethodError ignored) {
				// throw the error without a cause
			}
			// Thrown in both cases. Callers that catch Throwable, such as buildBeanDescriptor, can
			// recover; the rest see the Error propagate.
			throw loadError;
		}
	}
}
