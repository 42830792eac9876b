// Working replacement for the XACML provider framework.
package com.bea.security.providers.xacml.store;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.service.JAXPFactoryService;
import com.bea.common.security.xacml.DocumentParseException;
import com.bea.common.security.xacml.URISyntaxException;
import com.bea.common.security.xacml.attr.AttributeRegistry;
import com.bea.common.store.bootstrap.BootStrapService;
import com.bea.common.store.service.StoreService;
import com.bea.security.xacml.PolicyStoreException;

/**
 * The authorization policy store of one domain and realm. The documents are kept parsed, so the XML
 * factory and attribute registry are not needed.
 */
public class AuthorizationPolicyStore extends BasePolicyStore {

    public AuthorizationPolicyStore(StoreService storeService, BootStrapService bootStrapService,
                                    JAXPFactoryService jaxpFactoryService, AttributeRegistry attributeRegistry,
                                    String domainName, String realmName, LoggerSpi log)
            throws PolicyStoreException, URISyntaxException, DocumentParseException {
        super("authorization", storeService, domainName, realmName, log);
    }
}
