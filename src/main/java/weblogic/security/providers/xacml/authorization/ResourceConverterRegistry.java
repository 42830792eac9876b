/*
 * Maps each WebLogic security resource type to a converter that exposes one resource to XACML
 * evaluation as string attributes. The constructor pairs a factory with each resource class
 * through the superclass register call. Each factory builds a BaseResourceConverter bound to one
 * resource and, for most types, to a named key. The converter takes the resource ID from the
 * resource's string form and the action ID from the value paired with that key. It finds parent
 * and ancestor attributes by following getParentResource links, the ancestors through
 * ResourceIterator.
 */
package weblogic.security.providers.xacml.authorization;

import com.bea.common.security.xacml.attr.Bag;
import com.bea.common.security.xacml.attr.StringAttribute;
import com.bea.common.security.xacml.attr.StringAttributeBag;
import com.bea.security.providers.xacml.ResourceConverter;
import com.bea.security.providers.xacml.ResourceConverterFactory;
import com.bea.security.xacml.AttributeEvaluator;
import com.bea.security.xacml.IndeterminateEvaluationException;

import java.net.URI;
import java.util.Iterator;
import java.util.NoSuchElementException;

import weblogic.security.service.AdminResource;
import weblogic.security.service.ApplicationResource;
import weblogic.security.service.ControlResource;
import weblogic.security.service.EJBResource;
import weblogic.security.service.JDBCResource;
import weblogic.security.service.JMSResource;
import weblogic.security.service.JMXResource;
import weblogic.security.service.JNDIResource;
import weblogic.security.service.RemoteResource;
import weblogic.security.service.ServerResource;
import weblogic.security.service.URLResource;
import weblogic.security.service.WebServiceResource;
import weblogic.security.service.WorkContextResource;
import weblogic.security.spi.Resource;

public class ResourceConverterRegistry extends com.bea.security.providers.xacml.ResourceConverterRegistry
{
  /**
   * Action reported by converters built without an action key, which here are only those from the
   * plain Resource registration.
   */
  private static final String DEFAULT_ACTION_ID = "access";

  // Each resource type is registered with the key whose value holds its action.
  public ResourceConverterRegistry()
  {
    register(new ResourceConverterFactory() {
      public ResourceConverter getConverter(Resource resource) {
        return new BaseResourceConverter(resource, "action");
      }
    }, AdminResource.class);
    register(new ResourceConverterFactory() {
      public ResourceConverter getConverter(Resource resource) {
        return new BaseResourceConverter(resource, "application");
      }
    }, ApplicationResource.class);
    register(new ResourceConverterFactory() {
      public ResourceConverter getConverter(Resource resource) {
        return new BaseResourceConverter(resource, "method");
      }
    }, ControlResource.class);
    register(new ResourceConverterFactory() {
      public ResourceConverter getConverter(Resource resource) {
        return new BaseResourceConverter(resource, "method");
      }
    }, EJBResource.class);
    register(new ResourceConverterFactory() {
      public ResourceConverter getConverter(Resource resource) {
        return new BaseResourceConverter(resource, "action");
      }
    }, JDBCResource.class);
    register(new ResourceConverterFactory() {
      public ResourceConverter getConverter(Resource resource) {
        return new BaseResourceConverter(resource, "action");
      }
    }, JMSResource.class);
    register(new ResourceConverterFactory() {
      public ResourceConverter getConverter(Resource resource) {
        return new BaseResourceConverter(resource, "operation");
      }
    }, JMXResource.class);
    register(new ResourceConverterFactory() {
      public ResourceConverter getConverter(Resource resource) {
        return new BaseResourceConverter(resource, "action");
      }
    }, JNDIResource.class);
    register(new ResourceConverterFactory() {
      public ResourceConverter getConverter(Resource resource) {
        return new BaseResourceConverter(resource, "method");
      }
    }, RemoteResource.class);
    register(new ResourceConverterFactory() {
      public ResourceConverter getConverter(Resource resource) {
        return new BaseResourceConverter(resource, "action");
      }
    }, ServerResource.class);
    register(new ResourceConverterFactory() {
      public ResourceConverter getConverter(Resource resource) {
        return new BaseResourceConverter(resource, "httpMethod");
      }
    }, URLResource.class);
    register(new ResourceConverterFactory() {
      public ResourceConverter getConverter(Resource resource) {
        return new BaseResourceConverter(resource, "method");
      }
    }, WebServiceResource.class);
    register(new ResourceConverterFactory() {
      public ResourceConverter getConverter(Resource resource) {
        return new BaseResourceConverter(resource, "action");
      }
    }, WorkContextResource.class);
    // Registered with no key, so converters from this factory report "access" whatever keys and
    // values the resource carries.
    register(new ResourceConverterFactory() {
      public ResourceConverter getConverter(Resource resource) {
        return new BaseResourceConverter(resource);
      }
    }, Resource.class);
  }

  /**
   * Walks from a starting resource up its parent chain, yielding each resource's toString as a
   * StringAttribute until getParentResource returns null; it is single-pass and read-only.
   */
  private static class ResourceIterator implements Iterator {
    private Resource nextResource;

    public ResourceIterator(Resource nextResource) {
      this.nextResource = nextResource;
    }

    public boolean hasNext() {
      return this.nextResource != null;
    }

    /**
     * After the root is returned nextResource becomes null, so hasNext turns false and a further
     * call throws NoSuchElementException.
     */
    public StringAttribute nextAttribute() {
      if (this.nextResource != null) {
        String resourceID = this.nextResource.toString();
        this.nextResource = this.nextResource.getParentResource();
        return new StringAttribute(resourceID);
      }
      throw new NoSuchElementException();
    }

    public Object next() {
      return nextAttribute();
    }

    public void remove() {
      throw new UnsupportedOperationException();
    }
  }

  /**
   * Holds one resource; a null actionKey selects the default action instead of a key lookup.
   */
  private static class BaseResourceConverter implements ResourceConverter {
    private Resource resource;
    private String actionKey;

    public BaseResourceConverter(Resource resource) {
      this(resource, null);
    }

    public BaseResourceConverter(Resource resource, String actionKey) {
      this.resource = resource;
      this.actionKey = actionKey;
    }

    public StringAttribute getResourceID() throws IndeterminateEvaluationException
    {
      return new StringAttribute(this.resource.toString());
    }

    /**
     * Treats getKeys and getValues as parallel arrays: it finds the first index holding actionKey
     * and reads the value at that same index. For example keys {"application","method"}, values
     * {"app1","GET"} and actionKey "method" give "GET". If the key is absent, or values is shorter
     * than that index, actionID stays null and the attribute is built from null.
     */
    public StringAttribute getActionID() throws IndeterminateEvaluationException {
      String actionID;
      if (this.actionKey != null) {
        actionID = null;
        String[] keys = this.resource.getKeys();
        for (int i = 0; i < keys.length; i++) {
          if (keys[i].equals(this.actionKey)) {
            String[] values = this.resource.getValues();
            if (i < values.length)
              actionID = values[i];
            break;
          }
        }
      } else {
        actionID = DEFAULT_ACTION_ID;
      }

      return new StringAttribute(actionID);
    }

    /**
     * No extra attribute evaluator is offered; null is returned for every id, type and issuer.
     */
    public AttributeEvaluator getEvaluator(URI attributeId, URI dataType, String issuer)
    {
      return null;
    }

    /**
     * Gives only the immediate parent, and null rather than an attribute when the resource has no
     * parent.
     */
    public StringAttribute getResourceParent() throws IndeterminateEvaluationException {
      Resource parent = this.resource.getParentResource();
      if (parent != null) {
        return new StringAttribute(parent.toString());
      }
      return null;
    }

    /**
     * The walk starts at the parent, so the resource itself is excluded; the iterator yields the
     * parent first, then each higher ancestor. Returns null, not an empty bag, for a resource with
     * no parent.
     */
    public Bag<StringAttribute> getAncestorResources() throws IndeterminateEvaluationException
    {
      Resource parent = this.resource.getParentResource();
      if (parent != null) {
        return new StringAttributeBag(new CollectionFromIterator(new ResourceIterator(parent)));
      }
      return null;
    }
  }
}
