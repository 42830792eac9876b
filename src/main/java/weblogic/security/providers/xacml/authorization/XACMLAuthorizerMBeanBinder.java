/*
 * Binds named attribute values onto an XACMLAuthorizerMBeanImpl. The Name attribute is set here,
 * and every other name goes to the deployable-authorizer superclass binder. Failures are mapped so
 * that only unchecked exceptions leave bindAttribute.
 */
package weblogic.security.providers.xacml.authorization;

import javax.management.InvalidAttributeValueException;

import weblogic.descriptor.BeanAlreadyExistsException;
import weblogic.descriptor.DescriptorBean;
import weblogic.management.DistributedManagementException;
import weblogic.management.internal.mbean.SecurityReadOnlyMBeanBinder;
import weblogic.management.security.authorization.DeployableAuthorizerMBeanBinder;
import weblogic.utils.codegen.AttributeBinder;

public class XACMLAuthorizerMBeanBinder extends DeployableAuthorizerMBeanBinder implements AttributeBinder
{
  private XACMLAuthorizerMBeanImpl bean;

  protected XACMLAuthorizerMBeanBinder(DescriptorBean bean)
  {
    super(bean);

    // The cast requires an XACMLAuthorizerMBeanImpl; any other bean type throws
    // ClassCastException.
    this.bean = ((XACMLAuthorizerMBeanImpl)bean);
  }

  public XACMLAuthorizerMBeanBinder() {
    super(new XACMLAuthorizerMBeanImpl());

    this.bean = ((XACMLAuthorizerMBeanImpl)getBean());
  }

  public AttributeBinder bindAttribute(String name, Object value)
    throws IllegalArgumentException
  {
    AttributeBinder result = this;
    try
    {
      // Blank or whitespace-only values are skipped unless this is a read-only binder; null values
      // still reach the setters.
      if ((!(this instanceof SecurityReadOnlyMBeanBinder)) && 
        (value != null) && (value.toString().trim().length() == 0))
      {
        return result;
      }

      // A null name binds nothing and returns this binder.
      if (name != null) {
        if (name.equals("Name"))
          try {
            this.bean.setName((String)value);
          } catch (BeanAlreadyExistsException e) {
            // A duplicate name is only printed; binding continues and this binder is still
            // returned.
            System.out.println("Warning: multiple definitions with same name: " + e.getMessage());
          }
        else
          result = super.bindAttribute(name, value);
      }
    }
    catch (ClassCastException e) {
      System.out.println(e + " name: " + name + " class: " + value.getClass().getName());
      throw e;
    } catch (RuntimeException e) {
      throw e;
    }
    catch (Exception e)
    {
      // InvalidAttributeValueException becomes IllegalArgumentException with its message; any
      // other checked exception, DistributedManagementException included, becomes an
      // AssertionError.
      if ((e instanceof DistributedManagementException)) {
        throw new AssertionError("impossible exception: " + e);
      }if ((e instanceof InvalidAttributeValueException))
        throw new IllegalArgumentException(e.getMessage());
      throw new AssertionError("unexpected exception: " + e);
    }

    return result;
  }

}
