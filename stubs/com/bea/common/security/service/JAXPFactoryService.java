// Stand-in for the server's common security services.
package com.bea.common.security.service;

import javax.xml.parsers.DocumentBuilderFactory;

/** Supplies XML parser factories. */
public interface JAXPFactoryService {

    DocumentBuilderFactory newDocumentBuilderFactory();
}
