// Stand-in for the server's code generation utilities.
package weblogic.utils.codegen;

/**
 * An implementation factory that also knows which interfaces have role information.
 */
public interface RoleInfoImplementationFactory extends ImplementationFactory {
    String[] getInterfacesWithRoleInfo();

    String getRoleInfoImplementationFactoryTimestamp();
}
