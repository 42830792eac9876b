// Stand-in for the server's management framework.
package weblogic.management.security.authorization;

import java.util.List;

import weblogic.descriptor.BeanUpdateEvent;
import weblogic.descriptor.DescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBeanHelper;

/**
 * Bean level of a role mapper whose roles can be deployed with applications. It owns property
 * indexes 0, 1 and 7 (the subclasses own the others): RoleDeploymentEnabled, RoleVersioningEnabled
 * and RoleDeploymentTimeout. Nothing in the providers reads these three; they are kept, reset,
 * diffed, updated and copied like any other property.
 */
public abstract class DeployableRoleMapperMBeanImpl extends AbstractDescriptorBean {
    private boolean _RoleDeploymentEnabled;
    private boolean _RoleVersioningEnabled;
    private int _RoleDeploymentTimeout;

    public DeployableRoleMapperMBeanImpl() {
        _initializeProperty(-1);
    }

    public DeployableRoleMapperMBeanImpl(DescriptorBean parent, int propIndex) {
        super(parent, propIndex);
        _initializeProperty(-1);
    }

    /**
     * The name of the provider, which is the key of the bean.
     */
    public abstract String getName();

    public Object _getKey() {
        return getName();
    }

    /**
     * Whether roles of deployed applications are accepted (default true).
     */
    public boolean isRoleDeploymentEnabled() {
        return _RoleDeploymentEnabled;
    }

    public void setRoleDeploymentEnabled(boolean enabled) {
        boolean oldValue = _RoleDeploymentEnabled;
        _RoleDeploymentEnabled = enabled;
        _postSet(0, oldValue, enabled);
    }

    /**
     * Whether roles are kept per application version (default true).
     */
    public boolean isRoleVersioningEnabled() {
        return _RoleVersioningEnabled;
    }

    public void setRoleVersioningEnabled(boolean enabled) {
        boolean oldValue = _RoleVersioningEnabled;
        _RoleVersioningEnabled = enabled;
        _postSet(1, oldValue, enabled);
    }

    /**
     * Milliseconds a deployment of roles may take (default 60000).
     */
    public int getRoleDeploymentTimeout() {
        return _RoleDeploymentTimeout;
    }

    public void setRoleDeploymentTimeout(int timeout) {
        int oldValue = _RoleDeploymentTimeout;
        _RoleDeploymentTimeout = timeout;
        _postSet(7, oldValue, timeout);
    }

    protected void _unSet(int index) {
        if (!_initializeProperty(index)) {
            super._unSet(index);
        } else {
            _markSet(index, false);
        }
    }

    protected AbstractDescriptorBeanHelper _createHelper() {
        return new Helper(this);
    }

    public String _getElementName(int index) {
        switch (index) {
            case 0:
                return "role-deployment-enabled";
            case 1:
                return "role-versioning-enabled";
            case 7:
                return "role-deployment-timeout";
            default:
                return super._getElementName(index);
        }
    }

    /**
     * Writes the default of the property at index (all three for -1); false when this level does
     * not own index.
     */
    private boolean _initializeProperty(int index) {
        boolean all = index == -1;
        if (all || index == 0) {
            _RoleDeploymentEnabled = true;
        }
        if (all || index == 1) {
            _RoleVersioningEnabled = true;
        }
        if (all || index == 7) {
            _RoleDeploymentTimeout = 60000;
        }
        return all || index == 0 || index == 1 || index == 7;
    }

    /**
     * Names, diff, update and copy of the three properties of this level.
     */
    protected static class Helper extends AbstractDescriptorBeanHelper {
        private final DeployableRoleMapperMBeanImpl bean;

        protected Helper(DeployableRoleMapperMBeanImpl bean) {
            super(bean);
            this.bean = bean;
        }

        public String getPropertyName(int index) {
            switch (index) {
                case 0:
                    return "RoleDeploymentEnabled";
                case 1:
                    return "RoleVersioningEnabled";
                case 7:
                    return "RoleDeploymentTimeout";
                default:
                    return super.getPropertyName(index);
            }
        }

        public int getPropertyIndex(String propertyName) {
            switch (propertyName) {
                case "RoleDeploymentEnabled":
                    return 0;
                case "RoleVersioningEnabled":
                    return 1;
                case "RoleDeploymentTimeout":
                    return 7;
                default:
                    return super.getPropertyIndex(propertyName);
            }
        }

        protected void computeDiff(AbstractDescriptorBean other) {
            super.computeDiff(other);
            DeployableRoleMapperMBeanImpl otherBean = (DeployableRoleMapperMBeanImpl) other;
            computeDiff("RoleDeploymentEnabled", bean.isRoleDeploymentEnabled(), otherBean.isRoleDeploymentEnabled(), false);
            computeDiff("RoleVersioningEnabled", bean.isRoleVersioningEnabled(), otherBean.isRoleVersioningEnabled(), false);
            computeDiff("RoleDeploymentTimeout", bean.getRoleDeploymentTimeout(), otherBean.getRoleDeploymentTimeout(), false);
        }

        /**
         * Copies the proposed value of a property of this level to the source bean; an unset
         * update also clears its set flag.
         */
        protected void applyPropertyUpdate(BeanUpdateEvent event, BeanUpdateEvent.PropertyUpdate update) {
            DeployableRoleMapperMBeanImpl source = (DeployableRoleMapperMBeanImpl) event.getSourceBean();
            DeployableRoleMapperMBeanImpl proposed = (DeployableRoleMapperMBeanImpl) event.getProposedBean();
            int index = getPropertyIndex(update.getPropertyName());
            switch (index) {
                case 0:
                    source.setRoleDeploymentEnabled(proposed.isRoleDeploymentEnabled());
                    break;
                case 1:
                    source.setRoleVersioningEnabled(proposed.isRoleVersioningEnabled());
                    break;
                case 7:
                    source.setRoleDeploymentTimeout(proposed.getRoleDeploymentTimeout());
                    break;
                default:
                    super.applyPropertyUpdate(event, update);
                    return;
            }
            source._conditionalUnset(update.isUnsetUpdate(), index);
        }

        protected AbstractDescriptorBean finishCopy(AbstractDescriptorBean copy, boolean deepCopy, List excludedPropertyNames) {
            super.finishCopy(copy, deepCopy, excludedPropertyNames);
            DeployableRoleMapperMBeanImpl target = (DeployableRoleMapperMBeanImpl) copy;
            if (copies(0, excludedPropertyNames)) {
                target.setRoleDeploymentEnabled(bean.isRoleDeploymentEnabled());
            }
            if (copies(1, excludedPropertyNames)) {
                target.setRoleVersioningEnabled(bean.isRoleVersioningEnabled());
            }
            if (copies(7, excludedPropertyNames)) {
                target.setRoleDeploymentTimeout(bean.getRoleDeploymentTimeout());
            }
            return copy;
        }

        private boolean copies(int index, List excludedPropertyNames) {
            return bean._isSet(index)
                    && (excludedPropertyNames == null || !excludedPropertyNames.contains(getPropertyName(index)));
        }
    }
}
