// Stand-in for the server's common security services.
package com.bea.common.security.service;

import weblogic.security.spi.AuditEvent;

/** Writes audit events. */
public interface AuditService {

    boolean isAuditEnabled();

    void writeEvent(AuditEvent event);
}
