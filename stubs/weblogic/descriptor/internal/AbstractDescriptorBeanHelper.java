// Stand-in for the server's descriptor bean framework.
package weblogic.descriptor.internal;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import javax.management.InvalidAttributeValueException;

import weblogic.descriptor.BeanUpdateEvent;

/**
 * Property names, children, diff, update and copy of one descriptor bean. Each bean class has its
 * helper subclass that handles its own properties and passes everything else to its superclass.
 */
public abstract class AbstractDescriptorBeanHelper {
    private final AbstractDescriptorBean bean;
    /**
     * The diff being computed, null outside diff.
     */
    private BeanUpdateEvent diff;

    protected AbstractDescriptorBeanHelper(AbstractDescriptorBean bean) {
        this.bean = bean;
    }

    /**
     * Rejects an array value that contains null.
     */
    public void _ensureNonNullElements(Object[] values) throws InvalidAttributeValueException {
        for (int i = 0; i < values.length; i++) {
            if (values[i] == null) {
                throw new InvalidAttributeValueException("Null element " + i + " in a property of "
                        + bean.getClass().getName());
            }
        }
    }

    /**
     * Name of the property at index, null when no bean class owns it.
     */
    public String getPropertyName(int index) {
        return null;
    }

    /**
     * Index of the named property, -1 when no bean class owns it.
     */
    public int getPropertyIndex(String propertyName) {
        return -1;
    }

    /**
     * The child beans; this level has none.
     */
    public Iterator getChildren() {
        return Collections.emptyIterator();
    }

    /**
     * The changes that turn the bean into proposed, collected by computeDiff(proposed).
     */
    BeanUpdateEvent diff(AbstractDescriptorBean proposed) {
        diff = new BeanUpdateEvent(bean, proposed);
        try {
            computeDiff(proposed);
            return diff;
        } finally {
            diff = null;
        }
    }

    /**
     * Compares the properties of each level with other through computeDiff(name, ...); this
     * level has none.
     */
    protected void computeDiff(AbstractDescriptorBean other) {
    }

    /**
     * Adds an update of the property to the diff when the two values differ; it is an unset
     * update when the proposed bean does not have the property set.
     */
    protected void computeDiff(String propertyName, Object thisValue, Object otherValue, boolean derived) {
        if (!Objects.deepEquals(thisValue, otherValue)) {
            boolean unset = !((AbstractDescriptorBean) diff.getProposedBean())._isSet(getPropertyIndex(propertyName));
            diff.addUpdate(new BeanUpdateEvent.PropertyUpdate(propertyName, BeanUpdateEvent.PropertyUpdate.CHANGE, unset, derived));
        }
    }

    /**
     * Applies one update of the event to the source bean. An update reaches this level only when
     * no bean class owns the property.
     */
    protected void applyPropertyUpdate(BeanUpdateEvent event, BeanUpdateEvent.PropertyUpdate update) {
        throw new IllegalArgumentException("No property named " + update.getPropertyName());
    }

    /**
     * Copies the set properties of each level into copy, except those named in
     * excludedPropertyNames (null excludes nothing); this level has none.
     */
    protected AbstractDescriptorBean finishCopy(AbstractDescriptorBean copy, boolean deepCopy, List excludedPropertyNames) {
        return copy;
    }
}
