// Stand-in for the server's security SPI.
package weblogic.security.spi;

/** An authorization provider that accepts policies deployed with applications. */
public interface DeployableAuthorizationProviderV2 extends SecurityProvider {

    AccessDecision getAccessDecision();

    DeployPolicyHandle startDeployPolicies(ApplicationInfo application) throws DeployHandleCreationException;

    void deployPolicy(DeployPolicyHandle handle, Resource resource, String[] roleNames)
            throws ResourceCreationException;

    void deployUncheckedPolicy(DeployPolicyHandle handle, Resource resource) throws ResourceCreationException;

    void deployExcludedPolicy(DeployPolicyHandle handle, Resource resource) throws ResourceCreationException;

    void endDeployPolicies(DeployPolicyHandle handle) throws ResourceCreationException;

    void undeployAllPolicies(DeployPolicyHandle handle) throws ResourceRemovalException;

    void deleteApplicationPolicies(ApplicationInfo application) throws ResourceRemovalException;
}
