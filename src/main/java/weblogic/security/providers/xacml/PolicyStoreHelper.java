/*
 * Builds a file-backed PolicyStore from the attribute registry, URI and XML factory. The logger
 * argument is accepted but not passed to the store.
 */
package weblogic.security.providers.xacml;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.service.JAXPFactoryService;
import com.bea.common.security.xacml.DocumentParseException;
import com.bea.common.security.xacml.URISyntaxException;
import com.bea.common.security.xacml.attr.AttributeRegistry;
import com.bea.security.providers.xacml.store.file.FilePolicyStore;
import com.bea.security.xacml.PolicyStoreException;
import com.bea.security.xacml.store.PolicyStore;

public class PolicyStoreHelper {
    public static PolicyStore getFileStore(AttributeRegistry registry, 
            LoggerSpi logger, String URI, JAXPFactoryService xmlFactory) 
        throws DocumentParseException, PolicyStoreException, URISyntaxException {
        // Exceptions from the FilePolicyStore constructor reach the caller unchanged.
        return new FilePolicyStore(registry, URI, xmlFactory);
    }
}
