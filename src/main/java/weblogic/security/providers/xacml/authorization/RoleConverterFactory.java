/*
 * Builds XACML role converters over a map whose keys are the role names to report. isInRole checks
 * the map directly, while getRoleAttributes lazily creates one bag per converter, backed by
 * RoleCollection. RoleCollection is a read-only Collection that turns keys into StringAttributes
 * only as needed. Its contains answers single lookups against the map and caches hits and misses.
 * Any whole-set operation (size, iteration, toArray) loads every key once, after which
 * allowedRoles is complete.
 */
package weblogic.security.providers.xacml.authorization;

import com.bea.common.security.xacml.attr.Bag;
import com.bea.common.security.xacml.attr.StringAttribute;
import com.bea.common.security.xacml.attr.StringAttributeBag;
import com.bea.security.providers.xacml.RoleConverter;
import com.bea.security.xacml.AttributeEvaluator;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class RoleConverterFactory
  implements com.bea.security.providers.xacml.RoleConverterFactory
{
  public RoleConverter getConverter(final Map roles)
  {
    return new RoleConverter() {
      private StringAttributeBag roleBag;

      // Only keys count; map values are ignored, and a null map means no role matches.
      public boolean isInRole(StringAttribute role) {
        return (roles != null) && (roles.containsKey(role.getValue()));
      }

      public Bag<StringAttribute> getRoleAttributes() {
        // Created on first request and reused afterwards; a null map yields an empty list so the
        // bag itself is never null.
        if (this.roleBag == null) {
          this.roleBag = new StringAttributeBag((roles != null) ? new RoleCollection(roles) : new ArrayList());
        }

        return this.roleBag;
      }

      public AttributeEvaluator getEvaluator(URI attributeId, URI dataType, String issuer, URI category)
      {
        return null;
      }
    };
  }

  private static class RoleCollection implements Collection {
    private Map roles;
    /**
     * Once true, allowedRoles holds every key, so contains no longer reads the map or deniedRoles.
     */
    private boolean loaded = false;

    private Set<StringAttribute> allowedRoles = new HashSet();
    private Set<StringAttribute> deniedRoles;

    public RoleCollection(Map roles) { this.roles = roles; }

    /**
     * Runs at most once. Keys are cast to String, so a non-String key throws ClassCastException
     * here. deniedRoles is dropped because the complete allowedRoles now answers every lookup.
     */
    private void load() {
      if (!this.loaded) {
        Iterator iter = this.roles.keySet().iterator();
        while (iter.hasNext()) {
          this.allowedRoles.add(new StringAttribute((String)iter.next()));
        }
        this.deniedRoles = null;
        this.loaded = true;
      }
    }

    public int size()
    {
      load();
      return this.allowedRoles.size();
    }

    public boolean isEmpty() {
      // A cached hit already proves the collection is non-empty without loading the whole map.
      if (!this.allowedRoles.isEmpty()) {
        return false;
      }
      load();
      return this.allowedRoles.isEmpty();
    }

    public boolean contains(Object o)
    {
      if (!(o instanceof StringAttribute)) {
        return false;
      }
      if (this.allowedRoles.contains(o)) {
        return true;
      }
      // Before a full load, a miss in allowedRoles is settled by the denied cache or by one map
      // lookup whose outcome is cached. After loading, a miss in allowedRoles means the role is
      // absent.
      if (!this.loaded) {
        if ((this.deniedRoles != null) && (this.deniedRoles.contains(o))) {
          return false;
        }
        StringAttribute role = (StringAttribute)o;
        boolean allowed = this.roles.containsKey(role.getValue());
        if (allowed) {
          this.allowedRoles.add(role);
        } else {
          if (this.deniedRoles == null) {
            this.deniedRoles = new HashSet();
          }
          this.deniedRoles.add(role);
        }
        return allowed;
      }

      return false;
    }

    public Iterator<StringAttribute> iterator() {
      load();
      return this.allowedRoles.iterator();
    }

    public Object[] toArray() {
      load();
      return this.allowedRoles.toArray();
    }

    public Object[] toArray(Object[] a) {
      load();
      return this.allowedRoles.toArray(a);
    }

    /**
     * Every mutator throws UnsupportedOperationException; a non-StringAttribute argument fails
     * with ClassCastException before reaching it.
     */
    public boolean add(Object e) {
      return add((StringAttribute)e);
    }

    public boolean add(StringAttribute e) {
      throw new UnsupportedOperationException();
    }

    public boolean remove(Object o) {
      throw new UnsupportedOperationException();
    }

    /**
     * A null argument counts as contained; each element goes through contains, so this call may
     * fill the caches.
     */
    public boolean containsAll(Collection c) {
      Iterator it;
      if (c != null) {
        for (it = c.iterator(); it.hasNext(); ) {
          if (!contains(it.next()))
            return false;
        }
      }

      return true;
    }

    public boolean addAll(Collection c) {
      throw new UnsupportedOperationException();
    }

    public boolean removeAll(Collection c) {
      throw new UnsupportedOperationException();
    }

    public boolean retainAll(Collection c) {
      throw new UnsupportedOperationException();
    }

    public void clear() {
      throw new UnsupportedOperationException();
    }
  }
}
