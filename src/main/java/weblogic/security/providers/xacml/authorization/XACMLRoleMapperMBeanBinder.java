/*
 * Applies named attribute values to an XACMLRoleMapperMBeanImpl bean. The "Name" attribute is set
 * directly on the bean, and every other non-null name is handed to the
 * DeployableRoleMapperMBeanBinder parent. Checked exceptions are turned into
 * IllegalArgumentException or AssertionError, so callers only see unchecked ones.
 */
package weblogic.security.providers.xacml.authorization;

import javax.management.InvalidAttributeValueException;

import weblogic.descriptor.BeanAlreadyExistsException;
import weblogic.descriptor.DescriptorBean;
import weblogic.management.DistributedManagementException;
import weblogic.management.internal.mbean.SecurityReadOnlyMBeanBinder;
import weblogic.management.security.authorization.DeployableRoleMapperMBeanBinder;
import weblogic.utils.codegen.AttributeBinder;

public class XACMLRoleMapperMBeanBinder extends
		DeployableRoleMapperMBeanBinder implements AttributeBinder {

	/**
	 * Holds the same object the parent binder holds, cast to the XACML type so setName can be
	 * called on it.
	 */
	private XACMLRoleMapperMBeanImpl bean;

	protected XACMLRoleMapperMBeanBinder(DescriptorBean bean) {
		super(bean);
		this.bean = (XACMLRoleMapperMBeanImpl) bean;
	}

	public XACMLRoleMapperMBeanBinder() {
		super(new XACMLRoleMapperMBeanImpl());
		this.bean = (XACMLRoleMapperMBeanImpl) getBean();
	}

	public AttributeBinder bindAttribute(String name, Object value)
			throws IllegalArgumentException {
		try {
			// A whitespace-only value is dropped and the attribute keeps its current value, unless
			// this binder is a SecurityReadOnlyMBeanBinder; for example a value of "  " trims to
			// length 0 and nothing is set.
			if ((!(this instanceof SecurityReadOnlyMBeanBinder))
					&& (value != null) && (value.toString().trim().length() == 0)) {
				return this;
			}
			if (name != null) {
				if (name.equals("Name")) {
					try {
						this.bean.setName((String) value);
					} catch (BeanAlreadyExistsException e) {
						// A duplicate name only prints a warning, and binding goes on with the
						// later attributes.
						System.out.println("Warning: multiple definitions with same name: "
										+ e.getMessage());
					}
					return this;
				}
				// Every attribute other than "Name" is bound by the parent binder.
				return super.bindAttribute(name, value);
			}
			// A null attribute name is ignored and the binder is returned as is.
			return this;
		} catch (ClassCastException e) {
			// Prints the attribute name and the class of the value before rethrowing.
			System.out.println(e + " name: " + name + " class: "
					+ value.getClass().getName());
			throw e;
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			// Checked exceptions are mapped here: InvalidAttributeValueException becomes
			// IllegalArgumentException with the same message, and any other checked exception
			// becomes an AssertionError.
			if (e instanceof DistributedManagementException) {
				throw new AssertionError("impossible exception: " + e);
			}
			if (e instanceof InvalidAttributeValueException) {
				throw new IllegalArgumentException(e.getMessage());
			}
			throw new AssertionError("unexpected exception: " + e);
		}
	}

}
