// Stand-in for the server's common security services.
package com.bea.common.security.legacy;

import com.bea.common.engine.Services;
import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.legacy.spi.LegacyConfigInfoSpi;
import com.bea.common.security.service.AuditService;
import com.bea.common.security.service.IdentityService;

import weblogic.security.spi.SecurityServices;

/** The services the realm gives to its providers. */
public interface ExtendedSecurityServices extends SecurityServices {

    LoggerSpi getLogger(String name);

    AuditService getAuditService();

    IdentityService getIdentityService();

    LegacyConfigInfoSpi getLegacyConfig();

    Services getServices();
}
