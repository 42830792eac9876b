/*
 * Holds the configuration of an XACML authorization provider as a descriptor bean and forwards
 * policy-management work to a helper object. Nine simple properties (provider class, description,
 * version, realm, name and four import/export format and constraint arrays) live in fields. Each
 * has an integer index from 2 to 11, skipping 7, and the is...Set checks, _initializeProperty, the
 * nested Helper and both schema helpers must all use the same index for it. Most policy,
 * predicate, cursor, evaluation and import/export calls go to an XACMLAuthorizerImpl customizer
 * built in the constructor, and its MBeanException is rewrapped as an unchecked exception.
 * Defaults are written once at construction and again for a single property whenever that property
 * is unset.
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
import weblogic.management.security.authorization.DeployableAuthorizerMBeanImpl;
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
 * The property fields are plain values; the descriptor base class tracks which of them are set, by
 * index, and _customizer does the policy work.
 */
public class XACMLAuthorizerMBeanImpl extends DeployableAuthorizerMBeanImpl implements XACMLAuthorizerMBean, Serializable {
    private String _Description;
    private String _Name;
    private String _ProviderClassName;
    private RealmMBean _Realm;
    private String[] _SupportedExportConstraints;
    private String[] _SupportedExportFormats;
    private String[] _SupportedImportConstraints;
    private String[] _SupportedImportFormats;
    private String _Version;
    /**
     * Created once in each constructor around a RequiredModelMBeanWrapper of this bean; every
     * delegating method below dereferences it.
     */
    private XACMLAuthorizerImpl _customizer;
    /**
     * One instance shared by every bean and returned by _getSchemaHelper2, whereas
     * _getSchemaHelper builds a new SchemaHelper on each call.
     */
    private static SchemaHelper2 _schemaHelper = new SchemaHelper2();

    /**
     * Registers this bean as the root of its descriptor, then builds the customizer, then writes
     * every default via _initializeProperty(-1). Because the customizer comes first, it is
     * constructed while this class's property fields still hold null.
     */
    public XACMLAuthorizerMBeanImpl() {
        this._initializeRootBean(this.getDescriptor());

        try {
            this._customizer = new XACMLAuthorizerImpl(new RequiredModelMBeanWrapper(this));
        } catch (Exception e) {
            // Runtime exceptions pass through unchanged; checked ones are wrapped so that the
            // constructor declares no checked exceptions.
            if (e instanceof RuntimeException) {
                throw (RuntimeException)e;
            } else {
                throw new UndeclaredThrowableException(e);
            }
        }

        this._initializeProperty(-1);
    }

    /**
     * Takes the same steps as the no-argument constructor, after the base class has recorded the
     * parent bean and the property index under which this bean sits.
     */
    public XACMLAuthorizerMBeanImpl(DescriptorBean parent, int propIndex) {
        super(parent, propIndex);
        this._initializeRootBean(this.getDescriptor());

        try {
            this._customizer = new XACMLAuthorizerImpl(new RequiredModelMBeanWrapper(this));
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
     * Declared by the interface this class implements; calling it always throws AssertionError.
     */
    public void exportResource(String filename, String expression) throws InvalidParameterException, ErrorCollectionException {
        throw new AssertionError("Method not implemented");
    }

    /**
     * This bean keeps no cursor state; the cursor string is passed to the customizer as is. An
     * MBeanException from the customizer becomes UndeclaredThrowableException, which is unchecked,
     * so only InvalidCursorException is declared.
     */
    public Properties getCurrentProperties(String cursor) throws InvalidCursorException {
        try {
            return this._customizer.getCurrentProperties(cursor);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public String getProviderClassName() {
        return this._ProviderClassName;
    }

    /**
     * Returns the stored array itself; after construction or an unset of index 10 it holds the two
     * default entries set in _initializeProperty.
     */
    public String[] getSupportedExportFormats() {
        return this._SupportedExportFormats;
    }

    public String[] getSupportedImportFormats() {
        return this._SupportedImportFormats;
    }

    /**
     * Answers from the customizer's cursor state; nothing about the cursor is checked here.
     */
    public boolean haveCurrent(String cursor) throws InvalidCursorException {
        try {
            return this._customizer.haveCurrent(cursor);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    /**
     * Index 2 is the ProviderClassName slot, matching _getElementName, Helper.getPropertyName and
     * both schema helpers.
     */
    public boolean isProviderClassNameSet() {
        return this._isSet(2);
    }

    /**
     * Looks the class name up through the customizer; predicates are not stored in this bean.
     */
    public boolean isRegisteredPredicate(String predicateClassName) {
        try {
            return this._customizer.isRegisteredPredicate(predicateClassName);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    /**
     * Index 10 is SupportedExportFormats; _unSet(10) clears this flag after restoring the default.
     */
    public boolean isSupportedExportFormatsSet() {
        return this._isSet(10);
    }

    /**
     * Index 8 is SupportedImportFormats.
     */
    public boolean isSupportedImportFormatsSet() {
        return this._isSet(8);
    }

    /**
     * Listing is done entirely by the customizer; NotFoundException from it reaches the caller
     * unchanged.
     */
    public String listAllPolicies() throws NotFoundException {
        try {
            return this._customizer.listAllPolicies();
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    /**
     * maximumToReturn is passed on unchanged; this bean applies no bound or check of its own.
     */
    public String listAllPolicies(int maximumToReturn) throws NotFoundException {
        try {
            return this._customizer.listAllPolicies(maximumToReturn);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public boolean policyExists(String resourceId) {
        try {
            return this._customizer.policyExists(resourceId);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    /**
     * InvalidPredicateException and AlreadyExistsException from the customizer propagate as
     * declared; only MBeanException is rewrapped.
     */
    public void registerPredicate(String predicateClassName) throws InvalidPredicateException, AlreadyExistsException {
        try {
            this._customizer.registerPredicate(predicateClassName);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    /**
     * Replaces the expression for an existing resource through the customizer; createPolicy is the
     * call for a new one.
     */
    public void setPolicyExpression(String resourceId, String expression) throws NotFoundException, CreateException {
        try {
            this._customizer.setPolicyExpression(resourceId, expression);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    /**
     * The value returned by LegalHelper.checkClassName is stored, not the raw argument.
     */
    public void setProviderClassName(String providerClassName) throws InvalidAttributeValueException {
        providerClassName = LegalHelper.checkClassName(providerClassName);
        this._ProviderClassName = providerClassName;
    }

    /**
     * A null argument is replaced by an empty array before the helper checks the elements. The
     * caller's array is stored by reference, so later changes to it show through
     * getSupportedExportFormats.
     */
    public void setSupportedExportFormats(String[] formats) throws InvalidAttributeValueException {
        if (formats == null) {
            formats = new String[0];
        }

        this._getHelper()._ensureNonNullElements(formats);
        this._SupportedExportFormats = formats;
    }

    /**
     * Same handling as setSupportedExportFormats: null becomes an empty array, the elements are
     * checked, and the reference is stored.
     */
    public void setSupportedImportFormats(String[] formats) throws InvalidAttributeValueException {
        if (formats == null) {
            formats = new String[0];
        }

        this._getHelper()._ensureNonNullElements(formats);
        this._SupportedImportFormats = formats;
    }

    /**
     * Moves the customizer's cursor; this bean keeps no position of its own.
     */
    public void advance(String cursor) throws InvalidCursorException {
        try {
            this._customizer.advance(cursor);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    /**
     * AlreadyExistsException and CreateException come from the customizer; this method adds no
     * check of its own.
     */
    public void createPolicy(String resourceId, String expression) throws AlreadyExistsException, CreateException {
        try {
            this._customizer.createPolicy(resourceId, expression);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public String getDescription() {
        return this._Description;
    }

    public String getPolicyExpression(String resourceId) throws NotFoundException {
        try {
            return this._customizer.getPolicyExpression(resourceId);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    /**
     * nameFilter is passed through; the filtering happens in the customizer.
     */
    public String[] getRegisteredPredicates(String nameFilter) {
        try {
            return this._customizer.getRegisteredPredicates(nameFilter);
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
     * Index 3 is Description.
     */
    public boolean isDescriptionSet() {
        return this._isSet(3);
    }

    /**
     * Index 11 is SupportedExportConstraints.
     */
    public boolean isSupportedExportConstraintsSet() {
        return this._isSet(11);
    }

    /**
     * Index 9 is SupportedImportConstraints.
     */
    public boolean isSupportedImportConstraintsSet() {
        return this._isSet(9);
    }

    /**
     * Like listAllPolicies but asks the customizer for its string form of the listing.
     */
    public String listAllPoliciesAsString() throws NotFoundException {
        try {
            return this._customizer.listAllPoliciesAsString();
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    /**
     * Both arguments go to the customizer unchanged; a null here is not handled by this bean.
     */
    public String[] listAllURIs(String application, String contextPath) {
        try {
            return this._customizer.listAllURIs(application, contextPath);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    /**
     * The resource type and the maximum are handed on unchanged; InvalidParameterException comes
     * from the customizer.
     */
    public String listPoliciesByResourceType(String resourceType, int maximumToReturn) throws NotFoundException, InvalidParameterException {
        try {
            return this._customizer.listPoliciesByResourceType(resourceType, maximumToReturn);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    /**
     * Stored as given, without the trimming that setName applies.
     */
    public void setDescription(String description) throws InvalidAttributeValueException {
        this._Description = description;
    }

    /**
     * Null becomes an empty array, the elements are checked, and the caller's array is kept by
     * reference.
     */
    public void setSupportedExportConstraints(String[] constraints) throws InvalidAttributeValueException {
        if (constraints == null) {
            constraints = new String[0];
        }

        this._getHelper()._ensureNonNullElements(constraints);
        this._SupportedExportConstraints = constraints;
    }

    /**
     * Same handling as setSupportedExportConstraints, for the import side.
     */
    public void setSupportedImportConstraints(String[] constraints) throws InvalidAttributeValueException {
        if (constraints == null) {
            constraints = new String[0];
        }

        this._getHelper()._ensureNonNullElements(constraints);
        this._SupportedImportConstraints = constraints;
    }

    /**
     * Called with no try block, so any exception from the customizer reaches the caller unchanged.
     */
    public void unregisterPredicate(String predicateClassName) throws NotFoundException {
        this._customizer.unregisterPredicate(predicateClassName);
    }

    /**
     * Closes the cursor on the customizer side; use of that cursor string afterwards is up to the
     * customizer.
     */
    public void close(String cursor) throws InvalidCursorException {
        try {
            this._customizer.close(cursor);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    /**
     * Format, file name and constraints go straight to the customizer; the supported format and
     * constraint lists held in this bean are not consulted here.
     */
    public void exportData(String format, String fileName, Properties constraints) throws InvalidParameterException, ErrorCollectionException {
        try {
            this._customizer.exportData(format, fileName, constraints);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public String[] getResourceNames(String resourceType) {
        try {
            return this._customizer.getResourceNames(resourceType);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public String getVersion() {
        return this._Version;
    }

    /**
     * Same as exportData in the other direction: arguments are passed through without checking
     * them against this bean's supported import lists.
     */
    public void importData(String format, String fileName, Properties constraints) throws InvalidParameterException, ErrorCollectionException {
        try {
            this._customizer.importData(format, fileName, constraints);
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

    public String listAllPolicySets() throws NotFoundException {
        try {
            return this._customizer.listAllPolicySets();
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    /**
     * Filters by application name inside the customizer; the maximum is passed on unchanged.
     */
    public String listPoliciesByApplication(String application, int maximumToReturn) throws NotFoundException, InvalidParameterException {
        try {
            return this._customizer.listPoliciesByApplication(application, maximumToReturn);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    /**
     * Removes by resource id; deletePolicy removes by policy id and version.
     */
    public void removePolicy(String resourceId) throws NotFoundException, RemoveException {
        try {
            this._customizer.removePolicy(resourceId);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public void setVersion(String version) throws InvalidAttributeValueException {
        this._Version = version;
    }

    /**
     * Reads the realm from the customizer, not from the _Realm field that setRealm and
     * _initializeProperty write.
     */
    public RealmMBean getRealm() {
        return this._customizer.getRealm();
    }

    /**
     * Index 5 is Realm.
     */
    public boolean isRealmSet() {
        return this._isSet(5);
    }

    public String listAllPolicySetsAsString() throws NotFoundException {
        try {
            return this._customizer.listAllPolicySetsAsString();
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    /**
     * All four arguments are handed on unchanged.
     */
    public String listPoliciesByComponent(String componentName, String componentType, String application, int maximumToReturn) throws NotFoundException, InvalidParameterException {
        try {
            return this._customizer.listPoliciesByComponent(componentName, componentType, application, maximumToReturn);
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
     * Index 6 is Name, the only index this class's Helper diffs, copies and updates.
     */
    public boolean isNameSet() {
        return this._isSet(6);
    }

    /**
     * Child policies are resolved by the customizer from the resource id.
     */
    public String listChildPolicies(String resourceId, int maximumToReturn) throws NotFoundException, InvalidParameterException {
        try {
            return this._customizer.listChildPolicies(resourceId, maximumToReturn);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    /**
     * A policy is identified by id and version together; readPolicyAsString returns the same
     * policy as text.
     */
    public Policy readPolicy(String id, String version) throws NotFoundException {
        try {
            return this._customizer.readPolicy(id, version);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    /**
     * The resource id and the maximum go to the customizer unchanged.
     */
    public String listRepeatingActionsPolicies(String resourceId, int maximumToReturn) throws NotFoundException, InvalidParameterException {
        try {
            return this._customizer.listRepeatingActionsPolicies(resourceId, maximumToReturn);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public String readPolicyAsString(String id, String version) throws NotFoundException {
        try {
            return this._customizer.readPolicyAsString(id, version);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    /**
     * Trims surrounding whitespace, so "  XACMLAuthorizer " is stored as "XACMLAuthorizer"; null
     * stays null. The old value is read before the assignment so that _postSet receives both the
     * old and the new value for index 6.
     */
    public void setName(String name) throws InvalidAttributeValueException {
        String trimmed = name == null ? null : name.trim();
        String oldValue = this._Name;
        this._Name = trimmed;
        this._postSet(6, oldValue, trimmed);
    }

    /**
     * Returns the customizer's Properties for the resource; InvalidParameterException is its
     * declared failure.
     */
    public Properties getPolicy(String resourceId) throws InvalidParameterException {
        try {
            return this._customizer.getPolicy(resourceId);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    /**
     * Policy sets are read by id and version, like single policies.
     */
    public PolicySet readPolicySet(String id, String version) throws NotFoundException {
        try {
            return this._customizer.readPolicySet(id, version);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    /**
     * Evaluates a request given as a string and returns the customizer's response string.
     */
    public String evaluate(String request) throws InvalidParameterException {
        try {
            return this._customizer.evaluate(request);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public String readPolicySetAsString(String id, String version) throws NotFoundException {
        try {
            return this._customizer.readPolicySetAsString(id, version);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    /**
     * Four addPolicy overloads take either a Policy object or its string form, with or without a
     * status string; each forwards the same arguments.
     */
    public void addPolicy(Policy policy) throws CreateException, AlreadyExistsException {
        try {
            this._customizer.addPolicy(policy);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    /**
     * Same as the one-argument form but also names the store the customizer should use.
     */
    public String evaluate(String request, String store) throws InvalidParameterException {
        try {
            return this._customizer.evaluate(request, store);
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

    /**
     * Takes request and response file names instead of strings and returns nothing; both files are
     * handled by the customizer.
     */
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
     * addPolicySet mirrors addPolicy: object or string form, with or without a status.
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
     * modifyPolicy overloads update an existing policy; NotFoundException comes from the
     * customizer when it finds no policy to change.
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
     * modifyPolicySet overloads follow the same object, string and status pattern as modifyPolicy.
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
     * Changes only the status of the policy identified by id and version.
     */
    public void modifyPolicyStatus(String id, String version, String status) throws CreateException, NotFoundException {
        try {
            this._customizer.modifyPolicyStatus(id, version, status);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    /**
     * Reads the status of the policy identified by id and version.
     */
    public String getPolicyStatus(String id, String version) throws NotFoundException {
        try {
            return this._customizer.getPolicyStatus(id, version);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public void modifyPolicySetStatus(String id, String version, String status) throws CreateException, NotFoundException {
        try {
            this._customizer.modifyPolicySetStatus(id, version, status);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public String getPolicySetStatus(String id, String version) throws NotFoundException {
        try {
            return this._customizer.getPolicySetStatus(id, version);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    /**
     * Deletes the single policy version identified by id and version.
     */
    public void deletePolicy(String id, String version) throws NotFoundException, RemoveException {
        try {
            this._customizer.deletePolicy(id, version);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    /**
     * Deletes the policy set identified by id and version.
     */
    public void deletePolicySet(String id, String version) throws NotFoundException, RemoveException {
        try {
            this._customizer.deletePolicySet(id, version);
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
     * Example: _unSet(10) makes _initializeProperty restore the two default export formats and
     * return true, then _markSet(10, false) clears the set flag. _unSet(7) hits the default
     * branch, gets false back, and lets the base class unset its own property.
     */
    protected void _unSet(int index) {
        if (!this._initializeProperty(index)) {
            super._unSet(index);
        } else {
            this._markSet(index, false);
        }

    }

    /**
     * The Helper keeps a typed reference to this bean so it can call getName and setName.
     */
    protected AbstractDescriptorBeanHelper _createHelper() {
        return new Helper(this);
    }

    public boolean _isAnythingSet() {
        return super._isAnythingSet();
    }

    // An index of -1 resets every property to its default; otherwise only the given property is reset.
    private boolean _initializeProperty(int index) {
        // Any negative index counts as a full reset; starting at case 3 makes control fall through
        // every case below it in order.
        boolean single = index > -1;
        if (!single) {
            index = 3;
        }

        try {
            switch (index) {
                // Cases have no break: in a full reset each assignment falls into the next one
                // until case 4; in single mode each case returns right after its own assignment.
                case 3:
                    this._Description = "WebLogic XACML Authorization Provider";
                    if (single) {
                        return true;
                    }
                case 6:
                    this._Name = "XACMLAuthorizer";
                    if (single) {
                        return true;
                    }
                case 2:
                    this._ProviderClassName = "weblogic.security.providers.xacml.authorization.XACMLAuthorizationProviderImpl";
                    if (single) {
                        return true;
                    }
                case 5:
                    this._Realm = null;
                    if (single) {
                        return true;
                    }
                case 11:
                    // The constraint defaults come from splitting an empty string, while the
                    // format defaults below are a fixed two-entry list.
                    this._SupportedExportConstraints = StringHelper.split("");
                    if (single) {
                        return true;
                    }
                case 10:
                    this._SupportedExportFormats = new String[]{"XACML", "DefaultAtz"};
                    if (single) {
                        return true;
                    }
                case 9:
                    this._SupportedImportConstraints = StringHelper.split("");
                    if (single) {
                        return true;
                    }
                case 8:
                    this._SupportedImportFormats = new String[]{"XACML", "DefaultAtz"};
                    if (single) {
                        return true;
                    }
                case 4:
                    this._Version = "1.0";
                    if (single) {
                        return true;
                    }
                    // Reached only in a full reset, after all nine fields have been written.
                    break;
                // Indices not listed here, such as 7, end up in this branch.
                default:
                    break;
            }

            // Single mode reaching this line means the index was not handled here, so false tells
            // _unSet to defer to the base class. A full reset returns true.
            return !single;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw (Error)(new AssertionError("Impossible Exception")).initCause(e);
        }
    }

    /**
     * A new helper is built on each call, unlike the shared instance returned by
     * _getSchemaHelper2.
     */
    public Munger.SchemaHelper _getSchemaHelper() {
        return new SchemaHelper();
    }

    /**
     * Maps an index to its XML element name; the names must stay the same as in
     * SchemaHelper2.getElementName, and index 7 and unknown indices go to the base class.
     */
    public String _getElementName(int index) {
        switch (index) {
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
                return super._getElementName(index);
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
     * Gives the name of the management interface this bean implements, as a string.
     */
    public String wls_getInterfaceClassName() {
        return "weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean";
    }

    /**
     * Connects the property names of this bean to the descriptor framework for diffing, copying
     * and live updates, on top of what the base helper handles.
     */
    protected static class Helper extends DeployableAuthorizerMBeanImpl.Helper {
        private XACMLAuthorizerMBeanImpl bean;

        protected Helper(XACMLAuthorizerMBeanImpl bean) {
            super(bean);
            this.bean = bean;
        }

        /**
         * Reverse of getPropertyIndex. Index 7 and any index without its own case are resolved by
         * the base helper.
         */
        public String getPropertyName(int index) {
            switch (index) {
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
                    return super.getPropertyName(index);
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
         * The match is exact and case-sensitive: "Version" gives 4, while "version" goes to the
         * base helper. A null name throws NullPointerException at the first equals call.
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
         * This bean has no child beans, so the iterator runs over an empty list.
         */
        public Iterator getChildren() {
            return new CombinedIterator(new ArrayList());
        }

        /**
         * After the base properties, only Name is compared; the other properties declared in this
         * class are not diffed here.
         */
        protected void computeDiff(AbstractDescriptorBean other) {
            try {
                super.computeDiff(other);
                // The cast expects the other bean to be this class; a ClassCastException is caught
                // below and rethrown as AssertionError.
                XACMLAuthorizerMBeanImpl otherBean = (XACMLAuthorizerMBeanImpl)other;
                this.computeDiff("Name", this.bean.getName(), otherBean.getName(), false);
            } catch (Exception e) {
                throw (Error)(new AssertionError("Impossible Exception")).initCause(e);
            }
        }

        /**
         * Derived updates are ignored. A Name update copies the proposed name into the source
         * bean. Description and the seven other properties of this class are skipped, and any
         * other property name is handed to the base helper.
         */
        protected void applyPropertyUpdate(BeanUpdateEvent event, BeanUpdateEvent.PropertyUpdate update) {
            try {
                XACMLAuthorizerMBeanImpl sourceBean = (XACMLAuthorizerMBeanImpl)event.getSourceBean();
                XACMLAuthorizerMBeanImpl proposedBean = (XACMLAuthorizerMBeanImpl)event.getProposedBean();
                String propertyName = update.getPropertyName();
                update.getUpdateType();
                if (update.isDerivedUpdate()) {
                    return;
                }

                if (!propertyName.equals("Description")) {
                    if (propertyName.equals("Name")) {
                        sourceBean.setName(proposedBean.getName());
                        // The name is set first and the unset follows, so an unset update ends
                        // with the value copied and the index 6 flag cleared.
                        sourceBean._conditionalUnset(update.isUnsetUpdate(), 6);
                    } else if (!propertyName.equals("ProviderClassName") && !propertyName.equals("Realm") && !propertyName.equals("SupportedExportConstraints") && !propertyName.equals("SupportedExportFormats") && !propertyName.equals("SupportedImportConstraints") && !propertyName.equals("SupportedImportFormats") && !propertyName.equals("Version")) {
                        super.applyPropertyUpdate(event, update);
                    }
                }
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw (Error)(new AssertionError("Impossible Exception")).initCause(e);
            }
        }

        /**
         * The base helper copies its properties first. Name is then copied only if it is set and
         * not listed in excludeProps; a null excludeProps excludes nothing.
         */
        protected AbstractDescriptorBean finishCopy(AbstractDescriptorBean copy, boolean deepCopy, List excludeProps) {
            try {
                XACMLAuthorizerMBeanImpl copyBean = (XACMLAuthorizerMBeanImpl)copy;
                super.finishCopy(copyBean, deepCopy, excludeProps);
                if ((excludeProps == null || !excludeProps.contains("Name")) && this.bean.isNameSet()) {
                    copyBean.setName(this.bean.getName());
                }

                return copyBean;
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw (Error)(new AssertionError("Impossible Exception")).initCause(e);
            }
        }
    }

    /**
     * Element-name mapping used by the shared static instance; its indices must match those in the
     * outer class.
     */
    public static class SchemaHelper2 extends AbstractSchemaHelper2 implements weblogic.descriptor.internal.SchemaHelper {
        public int getPropertyIndex(String elementName) {
            // Dispatches on length first, then compares the exact text. For
            // "supported-import-format" (23 characters) the export comparison fails and the import
            // one returns 8. A known length with no matching name, or an unknown length, falls to
            // the base helper.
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
                case 6:
                case 8:
                case 9:
                case 10:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 20:
                case 21:
                case 22:
                case 24:
                case 25:
                case 26:
                default:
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
                // Both 23-character names share this case, so both are tested in turn.
                case 23:
                    if (elementName.equals("supported-export-format")) {
                        return 10;
                    }

                    if (elementName.equals("supported-import-format")) {
                        return 8;
                    }
                    break;
                // The 27-character constraint names; if neither matches, control leaves the switch
                // and reaches the base call.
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
         * No property of this class has its own nested schema helper, so every index goes to the
         * base helper.
         */
        public weblogic.descriptor.internal.SchemaHelper getSchemaHelper(int index) {
            switch (index) {
                default:
                    return super.getSchemaHelper(index);
            }
        }

        /**
         * Fixed root element name for this bean's XML form.
         */
        public String getRootElementName() {
            return "xacml-authorizerm";
        }

        public String getElementName(int index) {
            switch (index) {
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
                    return super.getElementName(index);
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
         * Only the four format and constraint properties, 8 to 11, hold arrays; other indices are
         * answered by the base helper.
         */
        public boolean isArray(int index) {
            switch (index) {
                case 8:
                case 9:
                case 10:
                case 11:
                    return true;
                default:
                    return super.isArray(index);
            }
        }

        /**
         * No property of this class is a nested bean; every index is answered by the base helper.
         */
        public boolean isBean(int index) {
            switch (index) {
                default:
                    return super.isBean(index);
            }
        }
    }

    /**
     * Per-call helper returned by _getSchemaHelper; it maps element names to the same indices as
     * SchemaHelper2.
     */
    public static class SchemaHelper extends AbstractSchemaHelper implements Munger.SchemaHelper {
        /**
         * Same length-then-text matching as SchemaHelper2.getPropertyIndex, with the same results
         * for each name.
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
                case 6:
                case 8:
                case 9:
                case 10:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 20:
                case 21:
                case 22:
                case 24:
                case 25:
                case 26:
                default:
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
         * Answers false for 0 to 7 and true for 8 to 11 here, so only indices outside 0 to 11
         * reach the base helper, while SchemaHelper2 leaves indices below 8 to it.
         */
        public boolean isArray(int index) {
            switch (index) {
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
                    return super.isArray(index);
            }
        }

        public boolean isBean(int index) {
            switch (index) {
                default:
                    return super.isBean(index);
            }
        }

        /**
         * No index has its own nested helper, so each lookup goes to the base class.
         */
        public Munger.SchemaHelper getSchemaHelper(int index) {
            switch (index) {
                default:
                    return super.getSchemaHelper(index);
            }
        }
    }
}
