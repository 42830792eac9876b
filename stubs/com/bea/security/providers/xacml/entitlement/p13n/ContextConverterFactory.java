// Working replacement for the XACML provider framework.
package com.bea.security.providers.xacml.entitlement.p13n;

import com.bea.common.security.xacml.attr.JavaObjectAttribute;
import com.bea.security.providers.xacml.ContextConverter;
import com.bea.security.xacml.AttributeEvaluator;
import com.bea.security.xacml.IndeterminateEvaluationException;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;

import weblogic.security.service.ContextHandler;

/**
 * The context converter factory of the portal (p13n) configuration. The portal configuration is
 * selected with the system property entitlement.p13n=true.
 */
public class ContextConverterFactory implements com.bea.security.providers.xacml.ContextConverterFactory {

    public ContextConverterFactory() {
    }

    public boolean isPortal() {
        return Boolean.getBoolean("entitlement.p13n");
    }

    /**
     * The value of a context entry, looked up by its URL-decoded name; null when absent or when
     * there is no context handler.
     */
    public ContextConverter getConverter(final ContextHandler ctx) {
        return new ContextConverter() {
            public JavaObjectAttribute getContextValue(String name) throws IndeterminateEvaluationException {
                if (ctx == null) {
                    return null;
                }
                try {
                    Object value = ctx.getValue(URLDecoder.decode(name, "UTF-8"));
                    return value == null ? null : new JavaObjectAttribute(value);
                } catch (UnsupportedEncodingException e) {
                    throw new IndeterminateEvaluationException(e);
                }
            }

            public AttributeEvaluator getEvaluator(URI attributeId, URI dataType, String issuer) {
                return null;
            }
        };
    }
}
