// Stand-in for the server's descriptor bean framework.
package weblogic.descriptor;

import java.util.ArrayList;
import java.util.List;

/**
 * Changes proposed for a live bean: the live (source) bean and a proposed copy holding the new
 * values; each changed property is applied as one PropertyUpdate.
 */
public class BeanUpdateEvent {
    private final DescriptorBean sourceBean;
    private final DescriptorBean proposedBean;
    private final List<PropertyUpdate> updates = new ArrayList<PropertyUpdate>();

    public BeanUpdateEvent(DescriptorBean sourceBean, DescriptorBean proposedBean) {
        this.sourceBean = sourceBean;
        this.proposedBean = proposedBean;
    }

    public DescriptorBean getSourceBean() {
        return sourceBean;
    }

    public DescriptorBean getProposedBean() {
        return proposedBean;
    }

    public void addUpdate(PropertyUpdate update) {
        updates.add(update);
    }

    public PropertyUpdate[] getUpdateList() {
        return updates.toArray(new PropertyUpdate[0]);
    }

    /**
     * The change of one property.
     */
    public static class PropertyUpdate {
        /**
         * Update type of a property whose value changes.
         */
        public static final int CHANGE = 1;

        private final String propertyName;
        private final int updateType;
        private final boolean unsetUpdate;
        private final boolean derivedUpdate;

        /**
         * unsetUpdate: the property goes back to its default; derivedUpdate: the change follows
         * from another one and is not applied by itself.
         */
        public PropertyUpdate(String propertyName, int updateType, boolean unsetUpdate, boolean derivedUpdate) {
            this.propertyName = propertyName;
            this.updateType = updateType;
            this.unsetUpdate = unsetUpdate;
            this.derivedUpdate = derivedUpdate;
        }

        public String getPropertyName() {
            return propertyName;
        }

        public int getUpdateType() {
            return updateType;
        }

        public boolean isUnsetUpdate() {
            return unsetUpdate;
        }

        public boolean isDerivedUpdate() {
            return derivedUpdate;
        }

        public String toString() {
            return propertyName + (unsetUpdate ? " (unset)" : "");
        }
    }
}
