// Working replacement for the XACML provider framework.
package com.bea.security.providers.xacml;

import javax.security.auth.Subject;

public interface SubjectConverterFactory {
    SubjectConverter getConverter(Subject subject);
}
