/*
 * Stores the descriptor properties of an XACML role-mapping provider and passes its role, policy,
 * policy-set, predicate, cursor, import/export and evaluation calls to an XACMLRoleMapperImpl
 * customizer built around the bean. The stored properties are description, name, provider class,
 * realm, version, and four import/export format and constraint lists. They are addressed by
 * integer indices 2 through 11. The same index-to-name mapping is repeated in _getElementName,
 * Helper, SchemaHelper2 and SchemaHelper, so all four must change together. Defaults come from
 * _initializeProperty: the constructors call it for every property, and _unSet calls it for one. A
 * checked MBeanException from the customizer is rethrown as UndeclaredThrowableException so each
 * method keeps its declared exceptions.
 */
package weblogic.security.providers.xacml.authorization;

import com.bea.common.security.xacml.policy.Policy;
import com.bea.common.security.xacml.policy.PolicySet;

import java.io.Serializable;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.management.InvalidAttributeValueException;
import javax.management.MBeanException;

import weblogic.application.descriptor.AbstractSchemaHelper2;
import weblogic.descriptor.BeanUpdateEvent;
import weblogic.descriptor.DescriptorBean;
import weblogic.descriptor.beangen.StringHelper;
import weblogic.descriptor.internal.AbstractDescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBeanHelper;
import weblogic.descriptor.internal.AbstractSchemaHelper;
import weblogic.descriptor.internal.Munger;
import weblogic.management.commo.RequiredModelMBeanWrapper;
import weblogic.management.configuration.LegalHelper;
import weblogic.management.security.RealmMBean;
import weblogic.management.security.authorization.DeployableRoleMapperMBeanImpl;
import weblogic.management.utils.AlreadyExistsException;
import weblogic.management.utils.CreateException;
import weblogic.management.utils.ErrorCollectionException;
import weblogic.management.utils.InvalidCursorException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.InvalidPredicateException;
import weblogic.management.utils.NotFoundException;
import weblogic.management.utils.RemoveException;
import weblogic.utils.collections.CombinedIterator;

/**
 * Property indices not handled in this class, such as 7, are passed up to
 * DeployableRoleMapperMBeanImpl by every switch below.
 */
public class XACMLRoleMapperMBeanImpl extends DeployableRoleMapperMBeanImpl implements XACMLRoleMapperMBean, Serializable {
   /**
    * Backing fields for the descriptor properties. None has an initializer; each default is
    * assigned in _initializeProperty.
    */
   private String _Description;
   private String _Name;
   private String _ProviderClassName;
   private RealmMBean _Realm;
   /**
    * The four list properties hold the array reference their setter received, with null replaced
    * by an empty array. Their getters return that same array instance.
    */
   private String[] _SupportedExportConstraints;
   private String[] _SupportedExportFormats;
   private String[] _SupportedImportConstraints;
   private String[] _SupportedImportFormats;
   private String _Version;
   /**
    * Target of most operations. It is created in each constructor and given this bean wrapped in a
    * RequiredModelMBeanWrapper.
    */
   private XACMLRoleMapperImpl _customizer;
   /**
    * One instance shared by the whole class, created in the static initializer and returned by
    * _getSchemaHelper2.
    */
   private static SchemaHelper2 _schemaHelper;

   /**
    * Builds a root bean in a fixed order: first the descriptor is initialised, then the customizer
    * is created, and finally every property gets its default.
    */
   public XACMLRoleMapperMBeanImpl() {
      this._initializeRootBean(this.getDescriptor());

      try {
         // A checked exception from the customizer's constructor is wrapped in
         // UndeclaredThrowableException. A runtime exception is rethrown unchanged, so
         // construction fails either way.
         this._customizer = new XACMLRoleMapperImpl(new RequiredModelMBeanWrapper(this));
      } catch (Exception e) {
         if (e instanceof RuntimeException) {
            throw (RuntimeException)e;
         } else {
            throw new UndeclaredThrowableException(e);
         }
      }

      // Index -1 selects the all-properties pass. For example, Name becomes "XACMLRoleMapper",
      // Version becomes "1.0", and both format lists become {"XACML", "DefaultRoles"}.
      this._initializeProperty(-1);
   }

   /**
    * Builds a child bean under parent at propertyIndex. Apart from the super call, the steps and
    * their order match the no-argument constructor.
    */
   public XACMLRoleMapperMBeanImpl(DescriptorBean parent, int propertyIndex) {
      super(parent, propertyIndex);
      this._initializeRootBean(this.getDescriptor());

      try {
         this._customizer = new XACMLRoleMapperImpl(new RequiredModelMBeanWrapper(this));
      } catch (Exception e) {
         if (e instanceof RuntimeException) {
            throw (RuntimeException)e;
         } else {
            throw new UndeclaredThrowableException(e);
         }
      }

      this._initializeProperty(-1);
   }

   /**
    * Passes the call straight to the customizer. MBeanException is rethrown unchecked because this
    * signature does not declare it, while AlreadyExistsException and CreateException reach the
    * caller as they are. Most of the forwarding methods below follow the same pattern.
    */
   public void createRole(String resourceId, String roleName, String expression) throws AlreadyExistsException, CreateException {
      try {
         this._customizer.createRole(resourceId, roleName, expression);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * Same as the three-argument form, with the auxiliary value handed on unchanged.
    */
   public void createRole(String resourceId, String roleName, String expression, String auxiliary) throws AlreadyExistsException, CreateException {
      try {
         this._customizer.createRole(resourceId, roleName, expression, auxiliary);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * One of four cursor methods, with haveCurrent, advance and close. Each takes the cursor string
    * and lets InvalidCursorException through; what a cursor refers to is kept by the customizer.
    */
   public Properties getCurrentProperties(String cursor) throws InvalidCursorException {
      try {
         return this._customizer.getCurrentProperties(cursor);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * Returns the stored field, which starts as the provider class name assigned in
    * _initializeProperty.
    */
   public String getProviderClassName() {
      return this._ProviderClassName;
   }

   public String[] getSupportedExportFormats() {
      return this._SupportedExportFormats;
   }

   public String[] getSupportedImportFormats() {
      return this._SupportedImportFormats;
   }

   /**
    * Answers whether the cursor currently has an item; the customizer decides, and only
    * MBeanException is wrapped.
    */
   public boolean haveCurrent(String cursor) throws InvalidCursorException {
      try {
         return this._customizer.haveCurrent(cursor);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * Index 2 is ProviderClassName in every index mapping in this class.
    */
   public boolean isProviderClassNameSet() {
      return this._isSet(2);
   }

   /**
    * Asks the customizer whether the predicate class name is registered. MBeanException is the
    * only exception converted here.
    */
   public boolean isRegisteredPredicate(String predicateClassName) {
      try {
         return this._customizer.isRegisteredPredicate(predicateClassName);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * Index 10 is SupportedExportFormats; in the next method, index 8 is SupportedImportFormats.
    */
   public boolean isSupportedExportFormatsSet() {
      return this._isSet(10);
   }

   public boolean isSupportedImportFormatsSet() {
      return this._isSet(8);
   }

   /**
    * Returns the customizer's listing of all policies; NotFoundException passes through.
    */
   public String listAllPolicies() throws NotFoundException {
      try {
         return this._customizer.listAllPolicies();
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * maximumToReturn is forwarded unchanged, so the customizer decides what zero or a negative
    * value means.
    */
   public String listAllRoles(int maximumToReturn) throws NotFoundException {
      try {
         return this._customizer.listAllRoles(maximumToReturn);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * InvalidPredicateException and AlreadyExistsException from the customizer reach the caller
    * directly.
    */
   public void registerPredicate(String predicateClassName) throws InvalidPredicateException, AlreadyExistsException {
      try {
         this._customizer.registerPredicate(predicateClassName);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * Returns the customizer's answer for the resource and role pair.
    */
   public boolean roleExists(String resourceId, String roleName) {
      try {
         return this._customizer.roleExists(resourceId, roleName);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * The value returned by LegalHelper.checkClassName is stored, not the raw argument, and that
    * call may throw InvalidAttributeValueException. No _postSet is made here, unlike in setName.
    */
   public void setProviderClassName(String className) throws InvalidAttributeValueException {
      className = LegalHelper.checkClassName(className);
      this._ProviderClassName = className;
   }

   /**
    * Null is turned into an empty array, so the field is not null after this call. A non-null
    * array goes through _ensureNonNullElements before it is stored.
    */
   public void setSupportedExportFormats(String[] formats) throws InvalidAttributeValueException {
      if (formats == null) {
         formats = new String[0];
      }

      this._getHelper()._ensureNonNullElements(formats);
      this._SupportedExportFormats = formats;
   }

   /**
    * Same handling as setSupportedExportFormats, for the import format list at index 8.
    */
   public void setSupportedImportFormats(String[] formats) throws InvalidAttributeValueException {
      if (formats == null) {
         formats = new String[0];
      }

      this._getHelper()._ensureNonNullElements(formats);
      this._SupportedImportFormats = formats;
   }

   /**
    * Moves the cursor on within the customizer; it must be called with a cursor the customizer
    * recognises, or InvalidCursorException is thrown.
    */
   public void advance(String cursor) throws InvalidCursorException {
      try {
         this._customizer.advance(cursor);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public String getDescription() {
      return this._Description;
   }

   /**
    * nameFilter is forwarded as given; how it filters is decided by the customizer.
    */
   public String[] getRegisteredPredicates(String nameFilter) {
      try {
         return this._customizer.getRegisteredPredicates(nameFilter);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * Returns the customizer's expression for the role, or NotFoundException if it has none.
    */
   public String getRoleExpression(String resourceId, String roleName) throws NotFoundException {
      try {
         return this._customizer.getRoleExpression(resourceId, roleName);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public String[] getSupportedExportConstraints() {
      return this._SupportedExportConstraints;
   }

   public String[] getSupportedImportConstraints() {
      return this._SupportedImportConstraints;
   }

   /**
    * Index 3 is Description; in the next two methods, 11 and 9 are the export and import
    * constraint lists.
    */
   public boolean isDescriptionSet() {
      return this._isSet(3);
   }

   public boolean isSupportedExportConstraintsSet() {
      return this._isSet(11);
   }

   public boolean isSupportedImportConstraintsSet() {
      return this._isSet(9);
   }

   /**
    * String form of listAllPolicies, also produced by the customizer.
    */
   public String listAllPoliciesAsString() throws NotFoundException {
      try {
         return this._customizer.listAllPoliciesAsString();
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * Lists roles by resource type. Both NotFoundException and InvalidParameterException pass
    * through; only MBeanException is wrapped.
    */
   public String listRolesByResourceType(String resourceType, int maximumToReturn) throws NotFoundException, InvalidParameterException {
      try {
         return this._customizer.listRolesByResourceType(resourceType, maximumToReturn);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * Removes the role through the customizer; NotFoundException and RemoveException reach the
    * caller.
    */
   public void removeRole(String resourceId, String roleName) throws NotFoundException, RemoveException {
      try {
         this._customizer.removeRole(resourceId, roleName);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * Stored as given, without trimming and without a _postSet call.
    */
   public void setDescription(String description) throws InvalidAttributeValueException {
      this._Description = description;
   }

   /**
    * Reverses the usual pattern. It declares MBeanException itself, so that exception passes
    * through, and it wraps NotFoundException from the customizer in UndeclaredThrowableException
    * instead.
    */
   public void setRoleAuxiliary(String resourceId, String roleName, String auxiliary) throws AlreadyExistsException, CreateException, MBeanException {
      try {
         this._customizer.setRoleAuxiliary(resourceId, roleName, auxiliary);
      } catch (NotFoundException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * Null becomes an empty array; a non-null array is checked by _ensureNonNullElements before it
    * is stored.
    */
   public void setSupportedExportConstraints(String[] constraints) throws InvalidAttributeValueException {
      if (constraints == null) {
         constraints = new String[0];
      }

      this._getHelper()._ensureNonNullElements(constraints);
      this._SupportedExportConstraints = constraints;
   }

   /**
    * Same handling for the import constraint list at index 9.
    */
   public void setSupportedImportConstraints(String[] constraints) throws InvalidAttributeValueException {
      if (constraints == null) {
         constraints = new String[0];
      }

      this._getHelper()._ensureNonNullElements(constraints);
      this._SupportedImportConstraints = constraints;
   }

   /**
    * No try block here, so anything the customizer throws reaches the caller unchanged.
    */
   public void unregisterPredicate(String predicateClassName) throws NotFoundException {
      this._customizer.unregisterPredicate(predicateClassName);
   }

   /**
    * Closes the cursor in the customizer; a caller should close each cursor it opened once it is
    * done with it.
    */
   public void close(String cursor) throws InvalidCursorException {
      try {
         this._customizer.close(cursor);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * format, filename and constraints are passed on unchanged; InvalidParameterException and
    * ErrorCollectionException reach the caller.
    */
   public void exportData(String format, String filename, Properties constraints) throws InvalidParameterException, ErrorCollectionException {
      try {
         this._customizer.exportData(format, filename, constraints);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * Declares MBeanException, so the customizer's exceptions are not wrapped here.
    */
   public String getRoleAuxiliary(String resourceId, String roleName) throws NotFoundException, MBeanException {
      return this._customizer.getRoleAuxiliary(resourceId, roleName);
   }

   public String getVersion() {
      return this._Version;
   }

   /**
    * Counterpart of exportData, with the same exception handling.
    */
   public void importData(String format, String filename, Properties constraints) throws InvalidParameterException, ErrorCollectionException {
      try {
         this._customizer.importData(format, filename, constraints);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * Index 4 is Version.
    */
   public boolean isVersionSet() {
      return this._isSet(4);
   }

   /**
    * Lists all policy sets; the string form follows below.
    */
   public String listAllPolicySets() throws NotFoundException {
      try {
         return this._customizer.listAllPolicySets();
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * Lists roles by application, bounded by maximumToReturn as the customizer applies it.
    */
   public String listRolesByApplication(String application, int maximumToReturn) throws NotFoundException, InvalidParameterException {
      try {
         return this._customizer.listRolesByApplication(application, maximumToReturn);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * Returns the customizer's role names for the resource as an array.
    */
   public String[] listRolesForResource(String resourceId) {
      try {
         return this._customizer.listRolesForResource(resourceId);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * Replaces the expression of an existing role; NotFoundException and CreateException pass
    * through.
    */
   public void setRoleExpression(String resourceId, String roleName, String expression) throws NotFoundException, CreateException {
      try {
         this._customizer.setRoleExpression(resourceId, roleName, expression);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * Stored as given, without trimming or a _postSet call.
    */
   public void setVersion(String version) throws InvalidAttributeValueException {
      this._Version = version;
   }

   public void exportResource(String filename, String cn) throws InvalidParameterException, ErrorCollectionException {
      throw new AssertionError("Method not implemented");
   }

   public RealmMBean getRealm() {
      return this._customizer.getRealm();
   }

   /**
    * Index 5 is Realm.
    */
   public boolean isRealmSet() {
      return this._isSet(5);
   }

   /**
    * String form of listAllPolicySets.
    */
   public String listAllPolicySetsAsString() throws NotFoundException {
      try {
         return this._customizer.listAllPolicySetsAsString();
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * All four arguments are forwarded in order to the customizer.
    */
   public String listRolesByComponent(String componentName, String componentType, String applicationName, int maximumToReturn) throws NotFoundException, InvalidParameterException {
      try {
         return this._customizer.listRolesByComponent(componentName, componentType, applicationName, maximumToReturn);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public void setRealm(RealmMBean realm) throws InvalidAttributeValueException {
      this._Realm = realm;
   }

   public String getName() {
      return this._Name;
   }

   /**
    * Index 6 is Name, the only property that _postSet, computeDiff, applyPropertyUpdate and
    * finishCopy handle in this class.
    */
   public boolean isNameSet() {
      return this._isSet(6);
   }

   /**
    * Returns the customizer's pairing of roles and URIs for the application and context path.
    */
   public String[] listAllRolesAndURIs(String application, String contextPath) {
      try {
         return this._customizer.listAllRolesAndURIs(application, contextPath);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * Lists roles for one resource, bounded by maximumToReturn.
    */
   public String listRoles(String resourceId, int maximumToReturn) throws NotFoundException, InvalidParameterException {
      try {
         return this._customizer.listRoles(resourceId, maximumToReturn);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * Reads a policy by identifier and version. The AsString variant below returns the text form.
    */
   public Policy readPolicy(String identifier, String version) throws NotFoundException {
      try {
         return this._customizer.readPolicy(identifier, version);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * Returns a two-dimensional array built by the customizer for the resource type.
    */
   public String[][] getRoleNames(String resourceType) {
      try {
         return this._customizer.getRoleNames(resourceType);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * Lists child roles for the resource, bounded by maximumToReturn.
    */
   public String listChildRoles(String resourceId, int maximumToReturn) throws NotFoundException, InvalidParameterException {
      try {
         return this._customizer.listChildRoles(resourceId, maximumToReturn);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public String readPolicyAsString(String identifier, String version) throws NotFoundException {
      try {
         return this._customizer.readPolicyAsString(identifier, version);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * Leading and trailing whitespace is trimmed, so " XACMLRoleMapper " is stored as
    * "XACMLRoleMapper". Null stays null.
    */
   public void setName(String name) throws InvalidAttributeValueException {
      if (name != null) {
         name = name.trim();
      }

      // The previous value is kept so that _postSet(6, ...) can report both the old and the new
      // Name.
      String oldValue = this._Name;
      this._Name = name;
      this._postSet(6, oldValue, name);
   }

   /**
    * Another bounded role listing passed to the customizer.
    */
   public String listRepeatingActionsRoles(String resourceId, int maximumToReturn) throws NotFoundException, InvalidParameterException {
      try {
         return this._customizer.listRepeatingActionsRoles(resourceId, maximumToReturn);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * Reads a policy set by identifier and version; the AsString variant follows below.
    */
   public PolicySet readPolicySet(String identifier, String version) throws NotFoundException {
      try {
         return this._customizer.readPolicySet(identifier, version);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * The three evaluate forms take a request string, a request string plus a store, or request and
    * response file names plus a store. All of them are handled by the customizer.
    */
   public String evaluate(String request) throws InvalidParameterException {
      try {
         return this._customizer.evaluate(request);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * Returns the role as Properties; the ScopedByResource variant below follows the same pattern.
    */
   public Properties getRole(String resourceId, String roleName) throws InvalidParameterException {
      try {
         return this._customizer.getRole(resourceId, roleName);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public String readPolicySetAsString(String identifier, String version) throws NotFoundException {
      try {
         return this._customizer.readPolicySetAsString(identifier, version);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * addPolicy accepts a Policy object or a string, each with an optional status. All four forms
    * are passed on as given.
    */
   public void addPolicy(Policy policy) throws CreateException, AlreadyExistsException {
      try {
         this._customizer.addPolicy(policy);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public String evaluate(String request, String store) throws InvalidParameterException {
      try {
         return this._customizer.evaluate(request, store);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public Properties getRoleScopedByResource(String resourceId, String roleName) throws InvalidParameterException {
      try {
         return this._customizer.getRoleScopedByResource(resourceId, roleName);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public void addPolicy(String policy) throws CreateException, AlreadyExistsException {
      try {
         this._customizer.addPolicy(policy);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public void evaluate(String requestFile, String responseFile, String store) throws InvalidParameterException {
      try {
         this._customizer.evaluate(requestFile, responseFile, store);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public void addPolicy(Policy policy, String status) throws CreateException, AlreadyExistsException {
      try {
         this._customizer.addPolicy(policy, status);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public void addPolicy(String policy, String status) throws CreateException, AlreadyExistsException {
      try {
         this._customizer.addPolicy(policy, status);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * addPolicySet mirrors addPolicy, with object, string and status variants.
    */
   public void addPolicySet(PolicySet policySet) throws CreateException, AlreadyExistsException {
      try {
         this._customizer.addPolicySet(policySet);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public void addPolicySet(String policySet) throws CreateException, AlreadyExistsException {
      try {
         this._customizer.addPolicySet(policySet);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public void addPolicySet(PolicySet policySet, String status) throws CreateException, AlreadyExistsException {
      try {
         this._customizer.addPolicySet(policySet, status);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public void addPolicySet(String policySet, String status) throws CreateException, AlreadyExistsException {
      try {
         this._customizer.addPolicySet(policySet, status);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * modifyPolicy has the same four forms as addPolicy, but throws NotFoundException instead of
    * AlreadyExistsException.
    */
   public void modifyPolicy(Policy policy) throws CreateException, NotFoundException {
      try {
         this._customizer.modifyPolicy(policy);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public void modifyPolicy(String policy) throws CreateException, NotFoundException {
      try {
         this._customizer.modifyPolicy(policy);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public void modifyPolicy(Policy policy, String status) throws CreateException, NotFoundException {
      try {
         this._customizer.modifyPolicy(policy, status);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public void modifyPolicy(String policy, String status) throws CreateException, NotFoundException {
      try {
         this._customizer.modifyPolicy(policy, status);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * modifyPolicySet mirrors modifyPolicy for policy sets.
    */
   public void modifyPolicySet(PolicySet policySet) throws CreateException, NotFoundException {
      try {
         this._customizer.modifyPolicySet(policySet);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public void modifyPolicySet(String policySet) throws CreateException, NotFoundException {
      try {
         this._customizer.modifyPolicySet(policySet);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public void modifyPolicySet(PolicySet policySet, String status) throws CreateException, NotFoundException {
      try {
         this._customizer.modifyPolicySet(policySet, status);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public void modifyPolicySet(String policySet, String status) throws CreateException, NotFoundException {
      try {
         this._customizer.modifyPolicySet(policySet, status);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * Policies and policy sets are identified by the pair of identifier and version in these status
    * calls and in the delete calls below.
    */
   public void modifyPolicyStatus(String identifier, String version, String status) throws CreateException, NotFoundException {
      try {
         this._customizer.modifyPolicyStatus(identifier, version, status);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public String getPolicyStatus(String identifier, String version) throws NotFoundException {
      try {
         return this._customizer.getPolicyStatus(identifier, version);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public void modifyPolicySetStatus(String identifier, String version, String status) throws CreateException, NotFoundException {
      try {
         this._customizer.modifyPolicySetStatus(identifier, version, status);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public String getPolicySetStatus(String identifier, String version) throws NotFoundException {
      try {
         return this._customizer.getPolicySetStatus(identifier, version);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * Deletes a policy through the customizer; NotFoundException and RemoveException pass through.
    */
   public void deletePolicy(String identifier, String version) throws NotFoundException, RemoveException {
      try {
         this._customizer.deletePolicy(identifier, version);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * Same as deletePolicy, for policy sets.
    */
   public void deletePolicySet(String identifier, String version) throws NotFoundException, RemoveException {
      try {
         this._customizer.deletePolicySet(identifier, version);
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public Object _getKey() {
      return super._getKey();
   }

   public void _validate() throws IllegalArgumentException {
      super._validate();
   }

   /**
    * For an index that _initializeProperty knows (2 to 6, or 8 to 11), that call writes the
    * default back and the property is then marked not set. For any other index, such as 7, it
    * returns false and the superclass performs the unset.
    */
   protected void _unSet(int propertyIndex) {
      if (!this._initializeProperty(propertyIndex)) {
         super._unSet(propertyIndex);
      } else {
         this._markSet(propertyIndex, false);
      }

   }

   /**
    * Supplies the Helper below, which maps property names and handles diff, update and copy for
    * this bean.
    */
   protected AbstractDescriptorBeanHelper _createHelper() {
      return new Helper(this);
   }

   public boolean _isAnythingSet() {
      return super._isAnythingSet();
   }

   // Restores the default of one property, or of all properties when the index is -1.
   private boolean _initializeProperty(int propertyIndex) {
      // Any non-negative index selects single mode; -1 selects the all-properties pass.
      boolean single = propertyIndex > -1;
      if (!single) {
         // The all-properties pass starts at case 3 because the cases fall through in the order 3,
         // 6, 2, 5, 11, 10, 9, 8, 4. Each default is therefore assigned once before the break
         // after case 4.
         propertyIndex = 3;
      }

      try {
         // Case order matters. A new property's case must sit before case 4's break, or the
         // all-properties pass will never reach it.
         switch (propertyIndex) {
            case 3:
               this._Description = "WebLogic XACML Role Mapping Provider";
               // In single mode each case returns right after its own assignment. For example,
               // index 10 sets only the export formats to {"XACML", "DefaultRoles"} and returns
               // true.
               if (single) {
                  return true;
               }
            case 6:
               this._Name = "XACMLRoleMapper";
               if (single) {
                  return true;
               }
            case 2:
               this._ProviderClassName = "weblogic.security.providers.xacml.authorization.XACMLRoleMapperProviderImpl";
               if (single) {
                  return true;
               }
            case 5:
               this._Realm = null;
               if (single) {
                  return true;
               }
            case 11:
               this._SupportedExportConstraints = StringHelper.split("");
               if (single) {
                  return true;
               }
            case 10:
               this._SupportedExportFormats = new String[]{"XACML", "DefaultRoles"};
               if (single) {
                  return true;
               }
            case 9:
               this._SupportedImportConstraints = StringHelper.split("");
               if (single) {
                  return true;
               }
            case 8:
               this._SupportedImportFormats = new String[]{"XACML", "DefaultRoles"};
               if (single) {
                  return true;
               }
            case 4:
               this._Version = "1.0";
               if (single) {
                  return true;
               }
               break;
            // An index with no case here, such as 7, leaves every field untouched.
            default:
               break;
         }

         // The all-properties pass reports true. A single index with no case reports false, which
         // makes _unSet defer to the superclass.
         if (!single) {
            return true;
         }
         return false;
      } catch (RuntimeException e) {
         throw e;
      } catch (Exception e) {
         throw (Error)(new AssertionError("Impossible Exception")).initCause(e);
      }
   }

   /**
    * Returns a new SchemaHelper on each call, unlike _getSchemaHelper2, which returns the shared
    * static instance.
    */
   public Munger.SchemaHelper _getSchemaHelper() {
      return new SchemaHelper();
   }

   /**
    * Maps property indices to XML element names. It must agree with SchemaHelper2.getElementName
    * and with both getPropertyIndex methods; 7 and unknown indices go to the superclass.
    */
   public String _getElementName(int propertyIndex) {
      switch (propertyIndex) {
         case 2:
            return "provider-class-name";
         case 3:
            return "description";
         case 4:
            return "version";
         case 5:
            return "realm";
         case 6:
            return "name";
         case 7:
         default:
            return super._getElementName(propertyIndex);
         case 8:
            return "supported-import-format";
         case 9:
            return "supported-import-constraint";
         case 10:
            return "supported-export-format";
         case 11:
            return "supported-export-constraint";
      }
   }

   /**
    * The schema location and the namespace in the next method are fixed strings with no
    * per-instance state.
    */
   protected String getSchemaLocation() {
      return "http://www.bea.com/ns/weblogic/90/security/xacml.xsd";
   }

   protected String getTargetNamespace() {
      return "http://www.bea.com/ns/weblogic/90/security/xacml";
   }

   public weblogic.descriptor.internal.SchemaHelper _getSchemaHelper2() {
      return _schemaHelper;
   }

   /**
    * Returns the management interface name as a fixed string, matching the XACMLRoleMapperMBean
    * interface this class implements.
    */
   public String wls_getInterfaceClassName() {
      return "weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean";
   }

   static {
      // Runs once when the class loads, so every instance shares this helper.
      _schemaHelper = new SchemaHelper2();
   }

   /**
    * Maps Java-style property names such as "ProviderClassName" to indices and back, and handles
    * diff, update and copy. bean is the instance it serves.
    */
   protected static class Helper extends DeployableRoleMapperMBeanImpl.Helper {
      private XACMLRoleMapperMBeanImpl bean;

      protected Helper(XACMLRoleMapperMBeanImpl bean) {
         super(bean);
         this.bean = bean;
      }

      /**
       * Inverse of getPropertyIndex below; both must list the same names for the same indices.
       */
      public String getPropertyName(int propertyIndex) {
         switch (propertyIndex) {
            case 2:
               return "ProviderClassName";
            case 3:
               return "Description";
            case 4:
               return "Version";
            case 5:
               return "Realm";
            case 6:
               return "Name";
            case 7:
            default:
               return super.getPropertyName(propertyIndex);
            case 8:
               return "SupportedImportFormats";
            case 9:
               return "SupportedImportConstraints";
            case 10:
               return "SupportedExportFormats";
            case 11:
               return "SupportedExportConstraints";
         }
      }

      /**
       * Uses exact, case-sensitive comparisons. "Version" gives 4, and an unmatched name such as
       * "description" in lower case goes to the superclass. A null name throws
       * NullPointerException from the first equals.
       */
      public int getPropertyIndex(String propertyName) {
         if (propertyName.equals("Description")) {
            return 3;
         } else if (propertyName.equals("Name")) {
            return 6;
         } else if (propertyName.equals("ProviderClassName")) {
            return 2;
         } else if (propertyName.equals("Realm")) {
            return 5;
         } else if (propertyName.equals("SupportedExportConstraints")) {
            return 11;
         } else if (propertyName.equals("SupportedExportFormats")) {
            return 10;
         } else if (propertyName.equals("SupportedImportConstraints")) {
            return 9;
         } else if (propertyName.equals("SupportedImportFormats")) {
            return 8;
         } else {
            return propertyName.equals("Version") ? 4 : super.getPropertyIndex(propertyName);
         }
      }

      /**
       * This bean declares no child beans, so the iterator is built over an empty list.
       */
      public Iterator getChildren() {
         return new CombinedIterator(new ArrayList());
      }

      /**
       * Beyond what the superclass compares, only Name is compared here; differences in the other
       * properties declared in this class are not reported by this method.
       */
      protected void computeDiff(AbstractDescriptorBean other) {
         try {
            super.computeDiff(other);
            // The cast requires other to be of this class. Any exception, including
            // ClassCastException, is turned into an AssertionError by the catch below.
            XACMLRoleMapperMBeanImpl otherBean = (XACMLRoleMapperMBeanImpl)other;
            this.computeDiff("Name", this.bean.getName(), otherBean.getName(), false);
         } catch (Exception e) {
            throw (Error)(new AssertionError("Impossible Exception")).initCause(e);
         }
      }

      /**
       * Applies one property change from proposedBean onto sourceBean, the bean already in use.
       */
      protected void applyPropertyUpdate(BeanUpdateEvent event, BeanUpdateEvent.PropertyUpdate update) {
         try {
            XACMLRoleMapperMBeanImpl sourceBean = (XACMLRoleMapperMBeanImpl)event.getSourceBean();
            XACMLRoleMapperMBeanImpl proposedBean = (XACMLRoleMapperMBeanImpl)event.getProposedBean();
            String propertyName = update.getPropertyName();
            update.getUpdateType();
            // Derived updates are skipped entirely.
            if (!update.isDerivedUpdate()) {
               if (!propertyName.equals("Description")) {
                  // Name is the only property copied across here. setName trims it and records the
                  // change, then _conditionalUnset clears index 6's set flag when the update is an
                  // unset.
                  if (propertyName.equals("Name")) {
                     sourceBean.setName(proposedBean.getName());
                     sourceBean._conditionalUnset(update.isUnsetUpdate(), 6);
                  } else if (!propertyName.equals("ProviderClassName") && !propertyName.equals("Realm") && !propertyName.equals("SupportedExportConstraints") && !propertyName.equals("SupportedExportFormats") && !propertyName.equals("SupportedImportConstraints") && !propertyName.equals("SupportedImportFormats") && !propertyName.equals("Version")) {
                     super.applyPropertyUpdate(event, update);
                  }
               }
            }
         } catch (RuntimeException e) {
            throw e;
         } catch (Exception e) {
            throw (Error)(new AssertionError("Impossible Exception")).initCause(e);
         }
      }

      /**
       * The superclass copies first; then Name is added on top of its result.
       */
      protected AbstractDescriptorBean finishCopy(AbstractDescriptorBean copy, boolean deep, List excludedProperties) {
         try {
            XACMLRoleMapperMBeanImpl target = (XACMLRoleMapperMBeanImpl)copy;
            super.finishCopy(target, deep, excludedProperties);
            // Name is copied only when it was explicitly set on this bean and is not in
            // excludedProperties. A null list excludes nothing.
            if ((excludedProperties == null || !excludedProperties.contains("Name")) && this.bean.isNameSet()) {
               target.setName(this.bean.getName());
            }

            return target;
         } catch (RuntimeException e) {
            throw e;
         } catch (Exception e) {
            throw (Error)(new AssertionError("Impossible Exception")).initCause(e);
         }
      }
   }

   /**
    * Maps XML element names to indices and back and marks the array properties. One shared
    * instance is reached through _schemaHelper.
    */
   public static class SchemaHelper2 extends AbstractSchemaHelper2 implements weblogic.descriptor.internal.SchemaHelper {
      public int getPropertyIndex(String elementName) {
         // Switching on length narrows each lookup to one or two equals calls. For example,
         // "supported-import-format" has 23 characters, fails the export test and returns 8.
         switch (elementName.length()) {
            case 4:
               if (elementName.equals("name")) {
                  return 6;
               }
               break;
            case 5:
               if (elementName.equals("realm")) {
                  return 5;
               }
               break;
            case 7:
               if (elementName.equals("version")) {
                  return 4;
               }
               break;
            case 11:
               if (elementName.equals("description")) {
                  return 3;
               }
               break;
            case 19:
               if (elementName.equals("provider-class-name")) {
                  return 2;
               }
               break;
            case 23:
               if (elementName.equals("supported-export-format")) {
                  return 10;
               }

               if (elementName.equals("supported-import-format")) {
                  return 8;
               }
               break;
            case 27:
               // Both constraint names have 27 characters, so both are tried in turn. A
               // 27-character name matching neither leaves the switch and goes to the superclass.
               if (elementName.equals("supported-export-constraint")) {
                  return 11;
               }

               if (elementName.equals("supported-import-constraint")) {
                  return 9;
               }
         }

         return super.getPropertyIndex(elementName);
      }

      /**
       * No property here has a nested schema helper of its own, so every index goes to the
       * superclass.
       */
      public weblogic.descriptor.internal.SchemaHelper getSchemaHelper(int propertyIndex) {
         switch (propertyIndex) {
            default:
               return super.getSchemaHelper(propertyIndex);
         }
      }

      /**
       * Returns the root element name used for this bean's XML form.
       */
      public String getRootElementName() {
         return "xacml-role-mapperm";
      }

      public String getElementName(int propertyIndex) {
         switch (propertyIndex) {
            case 2:
               return "provider-class-name";
            case 3:
               return "description";
            case 4:
               return "version";
            case 5:
               return "realm";
            case 6:
               return "name";
            case 7:
            default:
               return super.getElementName(propertyIndex);
            case 8:
               return "supported-import-format";
            case 9:
               return "supported-import-constraint";
            case 10:
               return "supported-export-format";
            case 11:
               return "supported-export-constraint";
         }
      }

      /**
       * The four list properties, 8 to 11, are arrays, matching their String[] fields; all other
       * indices are decided by the superclass.
       */
      public boolean isArray(int propertyIndex) {
         switch (propertyIndex) {
            case 8:
            case 9:
            case 10:
            case 11:
               return true;
            default:
               return super.isArray(propertyIndex);
         }
      }

      /**
       * No property declared in this class is a bean, so every index goes to the superclass.
       */
      public boolean isBean(int propertyIndex) {
         switch (propertyIndex) {
            default:
               return super.isBean(propertyIndex);
         }
      }
   }

   /**
    * Counterpart of SchemaHelper2 for the Munger.SchemaHelper interface, with the same mapping
    * from element names to indices.
    */
   public static class SchemaHelper extends AbstractSchemaHelper implements Munger.SchemaHelper {
      /**
       * Same length-then-equals lookup as SchemaHelper2.getPropertyIndex; the two must stay
       * identical.
       */
      public int getPropertyIndex(String elementName) {
         switch (elementName.length()) {
            case 4:
               if (elementName.equals("name")) {
                  return 6;
               }
               break;
            case 5:
               if (elementName.equals("realm")) {
                  return 5;
               }
               break;
            case 7:
               if (elementName.equals("version")) {
                  return 4;
               }
               break;
            case 11:
               if (elementName.equals("description")) {
                  return 3;
               }
               break;
            case 19:
               if (elementName.equals("provider-class-name")) {
                  return 2;
               }
               break;
            case 23:
               if (elementName.equals("supported-export-format")) {
                  return 10;
               }

               if (elementName.equals("supported-import-format")) {
                  return 8;
               }
               break;
            case 27:
               if (elementName.equals("supported-export-constraint")) {
                  return 11;
               }

               if (elementName.equals("supported-import-constraint")) {
                  return 9;
               }
         }

         return super.getPropertyIndex(elementName);
      }

      /**
       * Unlike SchemaHelper2, indices 0 to 7 are answered as non-arrays here instead of being left
       * to the superclass; 8 to 11 are arrays.
       */
      public boolean isArray(int propertyIndex) {
         switch (propertyIndex) {
            case 0:
               return false;
            case 1:
               return false;
            case 2:
               return false;
            case 3:
               return false;
            case 4:
               return false;
            case 5:
               return false;
            case 6:
               return false;
            case 7:
               return false;
            case 8:
               return true;
            case 9:
               return true;
            case 10:
               return true;
            case 11:
               return true;
            default:
               return super.isArray(propertyIndex);
         }
      }

      /**
       * No index is treated as a bean here; all go to the superclass.
       */
      public boolean isBean(int propertyIndex) {
         switch (propertyIndex) {
            default:
               return super.isBean(propertyIndex);
         }
      }

      /**
       * No nested helpers here either, so every index goes to the superclass.
       */
      public Munger.SchemaHelper getSchemaHelper(int propertyIndex) {
         switch (propertyIndex) {
            default:
               return super.getSchemaHelper(propertyIndex);
         }
      }
   }
}
