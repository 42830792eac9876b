// Stand-in for the server's descriptor bean framework.
package weblogic.descriptor;

/**
 * Changes proposed for a live bean: the live (source) bean and a proposed copy holding the new
 * values; each changed property is applied as one PropertyUpdate.
 */
public class BeanUpdateEvent {
    private final DescriptorBean sourceBean;
    private final DescriptorBean proposedBean;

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

    /**
     * The change of one property.
     */
    public static class PropertyUpdate {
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
    }
}
