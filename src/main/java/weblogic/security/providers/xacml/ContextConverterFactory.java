/*
 * Supplies the XACML engine with converters that read attribute values from a WebLogic
 * ContextHandler. For a non-null handler, the converter URL-decodes the requested name as UTF-8,
 * looks it up, and wraps any value it finds. For a null handler, the converter returns null for
 * every name. Neither kind supplies an attribute evaluator.
 */
package weblogic.security.providers.xacml;

import com.bea.common.security.xacml.attr.JavaObjectAttribute;
import com.bea.security.providers.xacml.ContextConverter;
import com.bea.security.xacml.AttributeEvaluator;
import com.bea.security.xacml.IndeterminateEvaluationException;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;

import weblogic.security.service.ContextHandler;

public class ContextConverterFactory
  implements com.bea.security.providers.xacml.ContextConverterFactory {

    public ContextConverter getConverter(final ContextHandler ctx) {
        if (ctx != null)
            return new ContextConverter() {
                public JavaObjectAttribute getContextValue(String name)
                  throws IndeterminateEvaluationException {
                    // A failed decoding is reported as an IndeterminateEvaluationException rather
                    // than as a missing value.
                    try {
                        // For example, the name "a%20b" or "a+b" is looked up as "a b".
                        String decodedName = URLDecoder.decode(name, "UTF-8");
                        Object o = ctx.getValue(decodedName);
                        // A missing or null value yields null, not an empty attribute.
                        return o != null ? new JavaObjectAttribute(o) : null;
                    } catch (UnsupportedEncodingException e)
                        { throw new IndeterminateEvaluationException(e); }
                }
                public AttributeEvaluator getEvaluator(URI attributeId, URI dataType, String issuer) {
                    return null;
                }
            };
        else
            return new ContextConverter() {
                public JavaObjectAttribute getContextValue(String name) {
                    return null;
                }
                public AttributeEvaluator getEvaluator(URI attributeId, URI dataType, String issuer) {
                    return null;
                }
            };
    }
}
