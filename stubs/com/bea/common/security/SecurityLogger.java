// Stand-in for the server's security message catalogue.
package com.bea.common.security;

import com.bea.common.logger.spi.LoggerSpi;

/** Messages of the security providers. */
public class SecurityLogger {

    private SecurityLogger() {
    }

    public static String getAppVersionCreatePolicyError(String appName) {
        return "Could not create the policies and roles of application version " + appName + ".";
    }

    public static String getApplicationInformationNotSupplied() {
        return "No application information was supplied.";
    }

    public static String getCursorIsNull() {
        return "The cursor name is null.";
    }

    public static String getCursorNotFound(String cursorName) {
        return "The cursor " + cursorName + " was not found.";
    }

    public static String getDefAuthImplInitFailed(String causeMsg) {
        return "The authorizer could not be initialized: " + causeMsg;
    }

    public static String getDefAuthImplNoSearchResults() {
        return "The search found no results.";
    }

    public static String getDefAuthImplSearchFailed(String causeMsg) {
        return "The authorizer search failed: " + causeMsg;
    }

    public static String getDefRoleMapImplSearchFailed(String causeMsg) {
        return "The role mapper search failed: " + causeMsg;
    }

    public static String getDefRoleMapperInitFailed(String causeMsg) {
        return "The role mapper could not be initialized: " + causeMsg;
    }

    public static String getDeployHandleNotSupplied() {
        return "No deployment handle was supplied.";
    }

    public static String getFailedToCreateResource() {
        return "Could not create the policy for the resource.";
    }

    public static String getFailedToCreateRole() {
        return "Could not create the role.";
    }

    public static String getInvalidApplicationName() {
        return "The application name is missing or invalid.";
    }

    public static String getInvalidApplicationSearchName() {
        return "The application search name is invalid: a wildcard is allowed only as the last character.";
    }

    public static String getInvalidComponentName() {
        return "The component name is missing or invalid.";
    }

    public static String getInvalidComponentSearchName() {
        return "The component search name is invalid: a wildcard is allowed only as the last character.";
    }

    public static String getInvalidComponentType(String type) {
        return "The component type " + type + " is not supported.";
    }

    public static String getInvalidFormat(String format) {
        return "The format " + format + " is not supported.";
    }

    public static String getManagementOperationUnsupported() {
        return "Management modifications are not supported in this configuration.";
    }

    public static String getNoComponentType() {
        return "No component type was supplied.";
    }

    public static String getNoRoleNameSupplied() {
        return "No role name was supplied.";
    }

    public static String getPolicyRemovalError() {
        return "Could not remove the policies.";
    }

    public static String getRoleRemovalError() {
        return "Could not remove the roles.";
    }

    public static String getUnableToReadFile(String path) {
        return "Unable to read the file " + path + ".";
    }

    /** Warns that an imported entry already exists and was skipped. */
    public static void logDuplicateLDAPEntryForProvider(LoggerSpi log, String providerName, String entryName) {
        if (log != null) {
            log.warn("The provider " + providerName + " skipped the entry " + entryName
                    + " because it already exists.");
        }
    }
}
