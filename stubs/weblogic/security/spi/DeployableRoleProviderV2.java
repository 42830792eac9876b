// Stand-in for the server's security SPI.
package weblogic.security.spi;

/** A role mapping provider that accepts roles deployed with applications. */
public interface DeployableRoleProviderV2 extends SecurityProvider {

    RoleMapper getRoleMapper();

    DeployRoleHandle startDeployRoles(ApplicationInfo application) throws DeployHandleCreationException;

    void deployRole(DeployRoleHandle handle, Resource resource, String roleName, String[] userAndGroupNames)
            throws RoleCreationException;

    void endDeployRoles(DeployRoleHandle handle) throws RoleCreationException;

    void undeployAllRoles(DeployRoleHandle handle) throws RoleRemovalException;

    void deleteApplicationRoles(ApplicationInfo application) throws RoleRemovalException;
}
