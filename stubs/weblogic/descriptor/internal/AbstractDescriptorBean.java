// Stand-in for the server's descriptor bean framework.
package weblogic.descriptor.internal;

import java.io.Serializable;
import java.util.BitSet;
import java.util.Iterator;
import java.util.List;

import weblogic.descriptor.BeanAlreadyExistsException;
import weblogic.descriptor.BeanUpdateEvent;
import weblogic.descriptor.Descriptor;
import weblogic.descriptor.DescriptorBean;

/**
 * Base of the generated descriptor beans. Each bean class owns some property indexes and passes
 * the others to its superclass; this class keeps which properties are set, the link to the parent
 * bean and the descriptor (tree) the bean belongs to.
 */
public abstract class AbstractDescriptorBean implements DescriptorBean, Serializable {
    private final DescriptorBean parent;
    private final int propIndex;
    private final BitSet setProperties = new BitSet();
    private Descriptor descriptor;
    private transient AbstractDescriptorBeanHelper helper;

    /**
     * A root bean, without parent.
     */
    protected AbstractDescriptorBean() {
        this(null, -1);
    }

    /**
     * A child bean held by parent as its property propIndex.
     */
    protected AbstractDescriptorBean(DescriptorBean parent, int propIndex) {
        this.parent = parent;
        this.propIndex = propIndex;
    }

    /**
     * The bean that holds this one, null for a root bean.
     */
    public DescriptorBean getParentBean() {
        return parent;
    }

    /**
     * The descriptor of the tree: the parent's one, or a new one whose root is the topmost bean.
     */
    public Descriptor getDescriptor() {
        if (descriptor == null) {
            if (parent instanceof AbstractDescriptorBean) {
                descriptor = ((AbstractDescriptorBean) parent).getDescriptor();
            } else {
                descriptor = new Descriptor(parent == null ? this : parent);
            }
        }
        return descriptor;
    }

    protected void _initializeRootBean(Descriptor descriptor) {
        this.descriptor = descriptor;
    }

    protected boolean _isSet(int index) {
        return setProperties.get(index);
    }

    protected void _markSet(int index, boolean set) {
        setProperties.set(index, set);
    }

    public boolean _isAnythingSet() {
        return !setProperties.isEmpty();
    }

    /**
     * Clears the set flag of index when unset is true; the property keeps its value.
     */
    protected void _conditionalUnset(boolean unset, int index) {
        if (unset) {
            _markSet(index, false);
        }
    }

    /**
     * Called by a setter after it stored newValue: marks the property set. When the property is
     * the key of the bean, the key must stay unique among the parent's children of the same
     * property (BeanAlreadyExistsException otherwise; the value stays stored).
     */
    protected void _postSet(int index, Object oldValue, Object newValue) {
        _markSet(index, true);
        if (newValue != null && newValue.equals(_getKey())) {
            checkUniqueKey();
        }
    }

    /**
     * Resets the property at index to its default. Each bean class handles its own indexes and
     * passes the others on; an index that reaches this class belongs to no property.
     */
    protected void _unSet(int index) {
        throw new IllegalArgumentException("No property with index " + index);
    }

    /**
     * The key that identifies this bean among its siblings, null when the bean has none.
     */
    public Object _getKey() {
        return null;
    }

    /**
     * Checks the constraints of the bean: its key must be unique among its siblings.
     */
    public void _validate() throws IllegalArgumentException {
        checkUniqueKey();
    }

    /**
     * The XML element name of the property at index, null when no bean class owns it.
     */
    public String _getElementName(int index) {
        return null;
    }

    /**
     * Resets the named property to its default and clears its set flag, as the server does when an
     * administrator unsets an attribute.
     */
    public void unSet(String propertyName) {
        int index = _getHelper().getPropertyIndex(propertyName);
        if (index < 0) {
            throw new IllegalArgumentException("No property named " + propertyName);
        }
        _unSet(index);
    }

    /**
     * The changes that turn this bean into proposed, a bean of the same class: one update per
     * property the bean classes compare whose value differs.
     */
    public BeanUpdateEvent computeDiff(AbstractDescriptorBean proposed) {
        return _getHelper().diff(proposed);
    }

    /**
     * Applies each update of event, computed on this bean by computeDiff, to this bean.
     */
    public void applyUpdates(BeanUpdateEvent event) {
        for (BeanUpdateEvent.PropertyUpdate update : event.getUpdateList()) {
            _getHelper().applyPropertyUpdate(event, update);
        }
    }

    /**
     * A new bean of the same class, built by its no-argument constructor, holding what the bean
     * classes copy of this one, except the properties named in excludedPropertyNames (null
     * excludes nothing).
     */
    public AbstractDescriptorBean createCopy(List excludedPropertyNames) throws ReflectiveOperationException {
        return _getHelper().finishCopy(getClass().getDeclaredConstructor().newInstance(), true, excludedPropertyNames);
    }

    protected AbstractDescriptorBeanHelper _getHelper() {
        if (helper == null) {
            helper = _createHelper();
        }
        return helper;
    }

    protected abstract AbstractDescriptorBeanHelper _createHelper();

    private void checkUniqueKey() {
        Object key = _getKey();
        if (key == null || !(parent instanceof AbstractDescriptorBean)) {
            return;
        }
        Iterator children = ((AbstractDescriptorBean) parent)._getHelper().getChildren();
        while (children.hasNext()) {
            Object child = children.next();
            if (child != this && child instanceof AbstractDescriptorBean) {
                AbstractDescriptorBean sibling = (AbstractDescriptorBean) child;
                if (sibling.propIndex == propIndex && key.equals(sibling._getKey())) {
                    throw new BeanAlreadyExistsException("Bean already exists: " + key);
                }
            }
        }
    }
}
