/*
 * Supplies, for each Direction, a converter that turns it into a StringAttribute holding
 * direction.toString() and offers no attribute evaluator.
 */
package weblogic.security.providers.xacml.authorization;

import com.bea.common.security.xacml.attr.StringAttribute;
import com.bea.security.providers.xacml.DirectionConverter;
import com.bea.security.xacml.AttributeEvaluator;

import java.net.URI;

import weblogic.security.spi.Direction;

/**
 * Converts a Direction into a string attribute; no attribute evaluator is provided.
 */
public class DirectionConverterFactory implements com.bea.security.providers.xacml.DirectionConverterFactory {

    public DirectionConverter getConverter(final Direction direction) {
        return new DirectionConverter() {
            private StringAttribute directionAttribute;

            public StringAttribute getDirectionAttribute() {
                // The attribute is built on the first call and reused afterwards, so each
                // converter creates it only once.
                if (directionAttribute == null)
                    directionAttribute = new StringAttribute(direction.toString());
                return directionAttribute;
            }

            public AttributeEvaluator getEvaluator(URI attributeId, URI dataType, String issuer) {
                // Null for every attribute id, data type and issuer.
                return null;
            }

        };
    }
}
