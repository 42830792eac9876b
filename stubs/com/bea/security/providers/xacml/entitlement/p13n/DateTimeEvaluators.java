// Working replacement for the XACML provider framework.
package com.bea.security.providers.xacml.entitlement.p13n;

/**
 * The date and time evaluators of the portal (p13n) configuration; the evaluation context factory
 * only receives it, and it adds no attributes.
 */
public class DateTimeEvaluators {

    public DateTimeEvaluators() {
    }
}
