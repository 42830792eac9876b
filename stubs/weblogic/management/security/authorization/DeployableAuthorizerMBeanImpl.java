// Stand-in for the server's management framework.
package weblogic.management.security.authorization;

import java.util.List;

import weblogic.descriptor.BeanUpdateEvent;
import weblogic.descriptor.DescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBeanHelper;

/**
 * Bean level of an authorizer whose policies can be deployed with applications. It owns property
 * indexes 0, 1 and 7 (the subclasses own the others): PolicyDeploymentEnabled, PolicyVersioningEnabled
 * and PolicyDeploymentTimeout. Nothing in the providers reads these three; they are kept, reset,
 * diffed, updated and copied like any other property.
 */
public abstract class DeployableAuthorizerMBeanImpl extends AbstractDescriptorBean {
    private boolean _PolicyDeploymentEnabled;
    private boolean _PolicyVersioningEnabled;
    private int _PolicyDeploymentTimeout;

    public DeployableAuthorizerMBeanImpl() {
        _initializeProperty(-1);
    }

    public DeployableAuthorizerMBeanImpl(DescriptorBean parent, int propIndex) {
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
     * Whether policies of deployed applications are accepted (default true).
     */
    public boolean isPolicyDeploymentEnabled() {
        return _PolicyDeploymentEnabled;
    }

    public void setPolicyDeploymentEnabled(boolean enabled) {
        boolean oldValue = _PolicyDeploymentEnabled;
        _PolicyDeploymentEnabled = enabled;
        _postSet(0, oldValue, enabled);
    }

    /**
     * Whether policies are kept per application version (default true).
     */
    public boolean isPolicyVersioningEnabled() {
        return _PolicyVersioningEnabled;
    }

    public void setPolicyVersioningEnabled(boolean enabled) {
        boolean oldValue = _PolicyVersioningEnabled;
        _PolicyVersioningEnabled = enabled;
        _postSet(1, oldValue, enabled);
    }

    /**
     * Milliseconds a deployment of policies may take (default 60000).
     */
    public int getPolicyDeploymentTimeout() {
        return _PolicyDeploymentTimeout;
    }

    public void setPolicyDeploymentTimeout(int timeout) {
        int oldValue = _PolicyDeploymentTimeout;
        _PolicyDeploymentTimeout = timeout;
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
                return "policy-deployment-enabled";
            case 1:
                return "policy-versioning-enabled";
            case 7:
                return "policy-deployment-timeout";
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
            _PolicyDeploymentEnabled = true;
        }
        if (all || index == 1) {
            _PolicyVersioningEnabled = true;
        }
        if (all || index == 7) {
            _PolicyDeploymentTimeout = 60000;
        }
        return all || index == 0 || index == 1 || index == 7;
    }

    /**
     * Names, diff, update and copy of the three properties of this level.
     */
    protected static class Helper extends AbstractDescriptorBeanHelper {
        private final DeployableAuthorizerMBeanImpl bean;

        protected Helper(DeployableAuthorizerMBeanImpl bean) {
            super(bean);
            this.bean = bean;
        }

        public String getPropertyName(int index) {
            switch (index) {
                case 0:
                    return "PolicyDeploymentEnabled";
                case 1:
                    return "PolicyVersioningEnabled";
                case 7:
                    return "PolicyDeploymentTimeout";
                default:
                    return super.getPropertyName(index);
            }
        }

        public int getPropertyIndex(String propertyName) {
            switch (propertyName) {
                case "PolicyDeploymentEnabled":
                    return 0;
                case "PolicyVersioningEnabled":
                    return 1;
                case "PolicyDeploymentTimeout":
                    return 7;
                default:
                    return super.getPropertyIndex(propertyName);
            }
        }

        protected void computeDiff(AbstractDescriptorBean other) {
            super.computeDiff(other);
            DeployableAuthorizerMBeanImpl otherBean = (DeployableAuthorizerMBeanImpl) other;
            computeDiff("PolicyDeploymentEnabled", bean.isPolicyDeploymentEnabled(), otherBean.isPolicyDeploymentEnabled(), false);
            computeDiff("PolicyVersioningEnabled", bean.isPolicyVersioningEnabled(), otherBean.isPolicyVersioningEnabled(), false);
            computeDiff("PolicyDeploymentTimeout", bean.getPolicyDeploymentTimeout(), otherBean.getPolicyDeploymentTimeout(), false);
        }

        /**
         * Copies the proposed value of a property of this level to the source bean; an unset
         * update also clears its set flag.
         */
        protected void applyPropertyUpdate(BeanUpdateEvent event, BeanUpdateEvent.PropertyUpdate update) {
            DeployableAuthorizerMBeanImpl source = (DeployableAuthorizerMBeanImpl) event.getSourceBean();
            DeployableAuthorizerMBeanImpl proposed = (DeployableAuthorizerMBeanImpl) event.getProposedBean();
            int index = getPropertyIndex(update.getPropertyName());
            switch (index) {
                case 0:
                    source.setPolicyDeploymentEnabled(proposed.isPolicyDeploymentEnabled());
                    break;
                case 1:
                    source.setPolicyVersioningEnabled(proposed.isPolicyVersioningEnabled());
                    break;
                case 7:
                    source.setPolicyDeploymentTimeout(proposed.getPolicyDeploymentTimeout());
                    break;
                default:
                    super.applyPropertyUpdate(event, update);
                    return;
            }
            source._conditionalUnset(update.isUnsetUpdate(), index);
        }

        protected AbstractDescriptorBean finishCopy(AbstractDescriptorBean copy, boolean deepCopy, List excludedPropertyNames) {
            super.finishCopy(copy, deepCopy, excludedPropertyNames);
            DeployableAuthorizerMBeanImpl target = (DeployableAuthorizerMBeanImpl) copy;
            if (copies(0, excludedPropertyNames)) {
                target.setPolicyDeploymentEnabled(bean.isPolicyDeploymentEnabled());
            }
            if (copies(1, excludedPropertyNames)) {
                target.setPolicyVersioningEnabled(bean.isPolicyVersioningEnabled());
            }
            if (copies(7, excludedPropertyNames)) {
                target.setPolicyDeploymentTimeout(bean.getPolicyDeploymentTimeout());
            }
            return copy;
        }

        private boolean copies(int index, List excludedPropertyNames) {
            return bean._isSet(index)
                    && (excludedPropertyNames == null || !excludedPropertyNames.contains(getPropertyName(index)));
        }
    }
}
