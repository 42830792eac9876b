/*
 * Declares what a management client can call on the XACML authorizer: supported format attributes,
 * predicate registration, import and export, entitlement policies keyed by resource id, cursor
 * listers, XACML request evaluation, and XACML policy and policy set documents. Failures reach the
 * caller only as checked exceptions from weblogic.management.utils, with NotFoundException,
 * AlreadyExistsException, CreateException and RemoveException separating missing, duplicate,
 * unbuildable and unremovable entries. Document calls come in object and string forms, each with
 * or without a status string.
 */
package weblogic.security.providers.xacml.authorization;

import com.bea.common.security.xacml.policy.Policy;
import com.bea.common.security.xacml.policy.PolicySet;

import java.util.Properties;

import weblogic.management.security.ProviderMBean;
import weblogic.management.utils.AlreadyExistsException;
import weblogic.management.utils.CreateException;
import weblogic.management.utils.ErrorCollectionException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.InvalidPredicateException;
import weblogic.management.utils.NotFoundException;
import weblogic.management.utils.PropertiesListerMBean;
import weblogic.management.utils.RemoveException;

/**
 * Management interface of the XACML authorizer, implemented by XACMLAuthorizerMBeanImpl and
 * described by XACMLAuthorizerMBeanImplBeanInfo. Policies are managed by resource id (entitlement
 * expressions) or as XACML documents by id and version. The list operations return a cursor
 * handle that is read with getCurrentProperties, haveCurrent, advance and close.
 */
public interface XACMLAuthorizerMBean extends ProviderMBean, PropertiesListerMBean {
    // Attributes

    String[] getSupportedImportFormats();

    /**
     * The tests expect an empty array here for the authorizer, so callers must handle zero import
     * constraints.
     */
    String[] getSupportedImportConstraints();

    /**
     * The tests expect exactly XACML and DefaultAtz, in that order, for the authorizer.
     */
    String[] getSupportedExportFormats();

    String[] getSupportedExportConstraints();

    // Predicates

    boolean isRegisteredPredicate(String predicateClassName);

    String[] getRegisteredPredicates(String nameFilter);

    /**
     * Registration declares two failures, InvalidPredicateException for a refused class and
     * AlreadyExistsException for one already registered; unregistering an unknown class declares
     * NotFoundException.
     */
    void registerPredicate(String predicateClassName) throws InvalidPredicateException, AlreadyExistsException;

    void unregisterPredicate(String predicateClassName) throws NotFoundException;

    // Import and export

    void importData(String format, String filename, Properties constraints) throws InvalidParameterException, ErrorCollectionException;

    void exportData(String format, String filename, Properties constraints) throws InvalidParameterException, ErrorCollectionException;

    void exportResource(String filename, String expression) throws InvalidParameterException, ErrorCollectionException;

    // Policies by resource id

    boolean policyExists(String resourceId);

    String getPolicyExpression(String resourceId) throws NotFoundException;

    /**
     * Declares NotFoundException where createPolicy below declares AlreadyExistsException.
     */
    void setPolicyExpression(String resourceId, String expression) throws NotFoundException, CreateException;

    /**
     * The tests create Usr(joe) for a resource id and read the same text back with
     * getPolicyExpression; a policy made here is kept even when a later policy collection sets the
     * same resource.
     */
    void createPolicy(String resourceId, String expression) throws AlreadyExistsException, CreateException;

    void removePolicy(String resourceId) throws NotFoundException, RemoveException;

    /**
     * Returns the policy as Properties and, unlike getPolicyExpression, declares
     * InvalidParameterException instead of NotFoundException.
     */
    Properties getPolicy(String resourceId) throws InvalidParameterException;

    /**
     * Takes the application and context path that also appear as fields of URL resource ids such
     * as type=<url>, application=bank, contextPath=/cart, uri=/buy.jsp.
     */
    String[] listAllURIs(String application, String contextPath);

    String[] getResourceNames(String resourceType);

    // Listers (each returns a cursor handle)

    String listAllPolicies(int maximumToReturn) throws NotFoundException;

    /**
     * Each filtered lister declares InvalidParameterException on top of the NotFoundException that
     * listAllPolicies(int) declares.
     */
    String listPoliciesByResourceType(String resourceType, int maximumToReturn) throws NotFoundException, InvalidParameterException;

    String listPoliciesByApplication(String applicationName, int maximumToReturn) throws NotFoundException, InvalidParameterException;

    String listPoliciesByComponent(String componentName, String componentType, String applicationName, int maximumToReturn) throws NotFoundException, InvalidParameterException;

    String listChildPolicies(String resourceId, int maximumToReturn) throws NotFoundException, InvalidParameterException;

    String listRepeatingActionsPolicies(String resourceId, int maximumToReturn) throws NotFoundException, InvalidParameterException;

    // Evaluation of XACML requests

    String evaluate(String request) throws InvalidParameterException;

    String evaluate(String request, String store) throws InvalidParameterException;

    /**
     * This form returns nothing, so unlike the two forms above its outcome is not handed back as a
     * string.
     */
    void evaluate(String requestFile, String responseFile, String store) throws InvalidParameterException;

    // XACML policies and policy sets by identifier and version

    String listAllPolicies() throws NotFoundException;

    /**
     * Overloading makes listAllPolicies() and the cursor lister listAllPolicies(int) differ only
     * by the maximum argument, so callers must pick the arity on purpose.
     */
    String listAllPoliciesAsString() throws NotFoundException;

    String listAllPolicySets() throws NotFoundException;

    String listAllPolicySetsAsString() throws NotFoundException;

    /**
     * Documents are addressed by identifier and version together; each read comes as a typed
     * object or, in the AsString form, as a string.
     */
    Policy readPolicy(String identifier, String version) throws NotFoundException;

    String readPolicyAsString(String identifier, String version) throws NotFoundException;

    PolicySet readPolicySet(String identifier, String version) throws NotFoundException;

    String readPolicySetAsString(String identifier, String version) throws NotFoundException;

    /**
     * Each add and modify comes in four forms, object or string, with or without a status string;
     * adds declare AlreadyExistsException, modifies NotFoundException.
     */
    void addPolicy(Policy policy) throws CreateException, AlreadyExistsException;

    void addPolicy(String policy) throws CreateException, AlreadyExistsException;

    void addPolicy(Policy policy, String status) throws CreateException, AlreadyExistsException;

    void addPolicy(String policy, String status) throws CreateException, AlreadyExistsException;

    void addPolicySet(PolicySet set) throws CreateException, AlreadyExistsException;

    void addPolicySet(String set) throws CreateException, AlreadyExistsException;

    void addPolicySet(PolicySet set, String status) throws CreateException, AlreadyExistsException;

    void addPolicySet(String set, String status) throws CreateException, AlreadyExistsException;

    void modifyPolicy(Policy policy) throws CreateException, NotFoundException;

    void modifyPolicy(String policy) throws CreateException, NotFoundException;

    void modifyPolicy(Policy policy, String status) throws CreateException, NotFoundException;

    void modifyPolicy(String policy, String status) throws CreateException, NotFoundException;

    void modifyPolicySet(PolicySet set) throws CreateException, NotFoundException;

    void modifyPolicySet(String set) throws CreateException, NotFoundException;

    void modifyPolicySet(PolicySet set, String status) throws CreateException, NotFoundException;

    void modifyPolicySet(String set, String status) throws CreateException, NotFoundException;

    /**
     * Status is read and changed by identifier and version alone, without passing the document
     * again.
     */
    void modifyPolicyStatus(String identifier, String version, String status) throws CreateException, NotFoundException;

    String getPolicyStatus(String identifier, String version) throws NotFoundException;

    void modifyPolicySetStatus(String identifier, String version, String status) throws CreateException, NotFoundException;

    String getPolicySetStatus(String identifier, String version) throws NotFoundException;

    void deletePolicy(String identifier, String version) throws NotFoundException, RemoveException;

    void deletePolicySet(String identifier, String version) throws NotFoundException, RemoveException;
}
