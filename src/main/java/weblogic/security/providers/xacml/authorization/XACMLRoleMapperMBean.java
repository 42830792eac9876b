/*
 * Declares what a management client can call on the XACML role mapper; it parallels the
 * authorizer's interface except that entitlement entries are roles keyed by a resource id and role
 * name pair, each with an expression and, in one createRole form, an auxiliary string. Missing,
 * duplicate, unbuildable and unremovable entries surface as the checked NotFoundException,
 * AlreadyExistsException, CreateException and RemoveException, and only the two auxiliary calls
 * also declare javax.management.MBeanException. XACML documents are handled as in the authorizer:
 * typed or string forms, optional status, addressing by identifier and version.
 */
package weblogic.security.providers.xacml.authorization;

import com.bea.common.security.xacml.policy.Policy;
import com.bea.common.security.xacml.policy.PolicySet;

import java.util.Properties;

import javax.management.MBeanException;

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
 * Management interface of the XACML role mapper, implemented by XACMLRoleMapperMBeanImpl and
 * described by XACMLRoleMapperMBeanImplBeanInfo. Roles are managed by resource id and role name
 * (entitlement expressions), policies as XACML documents by id and version. The list operations return a cursor
 * handle that is read with getCurrentProperties, haveCurrent, advance and close.
 */
public interface XACMLRoleMapperMBean extends ProviderMBean, PropertiesListerMBean {
    // Attributes

    String[] getSupportedImportFormats();

    String[] getSupportedImportConstraints();

    String[] getSupportedExportFormats();

    String[] getSupportedExportConstraints();

    // Predicates

    boolean isRegisteredPredicate(String predicateClassName);

    String[] getRegisteredPredicates(String nameFilter);

    void registerPredicate(String predicateClassName) throws InvalidPredicateException, AlreadyExistsException;

    void unregisterPredicate(String predicateClassName) throws NotFoundException;

    // Import and export

    void importData(String format, String filename, Properties constraints) throws InvalidParameterException, ErrorCollectionException;

    void exportData(String format, String filename, Properties constraints) throws InvalidParameterException, ErrorCollectionException;

    /**
     * Where the authorizer's exportResource takes an expression, this one takes a string named cn.
     */
    void exportResource(String filename, String cn) throws InvalidParameterException, ErrorCollectionException;

    // Roles by resource id and role name

    boolean roleExists(String resourceId, String roleName);

    /**
     * Every role call takes both resource id and role name, so the same role name can be asked
     * about under different resources.
     */
    String getRoleExpression(String resourceId, String roleName) throws NotFoundException;

    /**
     * Returns the role names for one resource id as a plain array and declares no exception,
     * unlike getRoleExpression.
     */
    String[] listRolesForResource(String resourceId);

    void createRole(String resourceId, String roleName, String expression) throws AlreadyExistsException, CreateException;

    /**
     * The two createRole overloads differ only by the auxiliary argument; the tests expect the
     * bean info to describe exactly these two.
     */
    void createRole(String resourceId, String roleName, String expression, String auxiliary) throws AlreadyExistsException, CreateException;

    void removeRole(String resourceId, String roleName) throws NotFoundException, RemoveException;

    /**
     * Declares NotFoundException where createRole declares AlreadyExistsException.
     */
    void setRoleExpression(String resourceId, String roleName, String expression) throws NotFoundException, CreateException;

    /**
     * Unlike setRoleExpression, this declares AlreadyExistsException rather than
     * NotFoundException, and adds MBeanException.
     */
    void setRoleAuxiliary(String resourceId, String roleName, String auxiliary) throws AlreadyExistsException, CreateException, MBeanException;

    String getRoleAuxiliary(String resourceId, String roleName) throws NotFoundException, MBeanException;

    Properties getRole(String resourceId, String roleName) throws InvalidParameterException;

    /**
     * Takes the same arguments and declares the same exception as getRole; both return the role as
     * Properties.
     */
    Properties getRoleScopedByResource(String resourceId, String roleName) throws InvalidParameterException;

    String[] listAllRolesAndURIs(String application, String contextPath);

    /**
     * Returns String[][] where the authorizer's getResourceNames returns String[].
     */
    String[][] getRoleNames(String resourceType);

    // Listers (each returns a cursor handle)

    String listAllRoles(int maximumToReturn) throws NotFoundException;

    String listRolesByResourceType(String resourceType, int maximumToReturn) throws NotFoundException, InvalidParameterException;

    String listRolesByApplication(String applicationName, int maximumToReturn) throws NotFoundException, InvalidParameterException;

    String listRolesByComponent(String componentName, String componentType, String applicationName, int maximumToReturn) throws NotFoundException, InvalidParameterException;

    /**
     * listRoles has no authorizer counterpart; like the other filtered listers it declares
     * InvalidParameterException besides NotFoundException.
     */
    String listRoles(String resourceId, int maximumToReturn) throws NotFoundException, InvalidParameterException;

    String listChildRoles(String resourceId, int maximumToReturn) throws NotFoundException, InvalidParameterException;

    String listRepeatingActionsRoles(String resourceId, int maximumToReturn) throws NotFoundException, InvalidParameterException;

    // Evaluation of XACML requests

    String evaluate(String request) throws InvalidParameterException;

    String evaluate(String request, String store) throws InvalidParameterException;

    /**
     * Returns nothing, so its outcome does not come back as a string as with the two forms above.
     */
    void evaluate(String requestFile, String responseFile, String store) throws InvalidParameterException;

    // XACML policies and policy sets by identifier and version

    String listAllPolicies() throws NotFoundException;

    /**
     * These document listings take no maximum, unlike the cursor lister listAllRoles(int).
     */
    String listAllPoliciesAsString() throws NotFoundException;

    String listAllPolicySets() throws NotFoundException;

    String listAllPolicySetsAsString() throws NotFoundException;

    /**
     * Each document read takes identifier and version together and comes typed or, in the AsString
     * form, as a string.
     */
    Policy readPolicy(String identifier, String version) throws NotFoundException;

    String readPolicyAsString(String identifier, String version) throws NotFoundException;

    PolicySet readPolicySet(String identifier, String version) throws NotFoundException;

    String readPolicySetAsString(String identifier, String version) throws NotFoundException;

    /**
     * Adds and modifies each have object and string forms, with or without a status string; adds
     * declare AlreadyExistsException, modifies NotFoundException.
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
     * Status can be read and changed by identifier and version without resending the document.
     */
    void modifyPolicyStatus(String identifier, String version, String status) throws CreateException, NotFoundException;

    String getPolicyStatus(String identifier, String version) throws NotFoundException;

    void modifyPolicySetStatus(String identifier, String version, String status) throws CreateException, NotFoundException;

    String getPolicySetStatus(String identifier, String version) throws NotFoundException;

    void deletePolicy(String identifier, String version) throws NotFoundException, RemoveException;

    /**
     * Deleting a policy set needs both identifier and version, like deletePolicy, and declares
     * RemoveException as well as NotFoundException.
     */
    void deletePolicySet(String identifier, String version) throws NotFoundException, RemoveException;
}
