// Working replacement for the XACML provider framework.
package com.bea.security.providers.xacml.entitlement.function;

import com.bea.common.security.xacml.attr.BooleanAttribute;
import com.bea.security.xacml.EvaluationCtx;
import com.bea.security.xacml.function.Function;
import com.bea.security.xacml.function.FunctionLibrary;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The XACML functions behind the entitlement predicates {@code ?<class>(args)}. Each predicate
 * class has the function {@code urn:entitlement:function:<class>}, which takes its arguments as
 * strings and returns a boolean. Known predicates: weblogic.entitlement.rules.UncheckedPolicy
 * (always true) and weblogic.entitlement.rules.ExcludedPolicy (always false).
 */
public class CustomFunctions implements FunctionLibrary {
    public static final String FUNCTION_ID_PREFIX = "urn:entitlement:function:";
    public static final String UNCHECKED_POLICY = "weblogic.entitlement.rules.UncheckedPolicy";
    public static final String EXCLUDED_POLICY = "weblogic.entitlement.rules.ExcludedPolicy";

    /** Predicate class name -> its constant result. */
    private static final Map<String, Boolean> PREDICATES;

    static {
        Map<String, Boolean> m = new LinkedHashMap<String, Boolean>();
        m.put(UNCHECKED_POLICY, Boolean.TRUE);
        m.put(EXCLUDED_POLICY, Boolean.FALSE);
        PREDICATES = Collections.unmodifiableMap(m);
    }

    private final List<Function> functions = new ArrayList<Function>();

    /**
     * The callers pass the production-mode flag. No custom predicate classes can be added in this
     * replacement, so the set of functions is the same either way.
     */
    public CustomFunctions(boolean allowCustomizations) {
        for (Map.Entry<String, Boolean> e : PREDICATES.entrySet()) {
            functions.add(new ConstantPredicate(getFunctionId(e.getKey()), e.getValue().booleanValue()));
        }
    }

    public Collection<Function> getFunctions() {
        return Collections.unmodifiableList(functions);
    }

    /**
     * The class names of the known predicates, in a fixed order.
     */
    public static Collection<String> getPredicateClassNames() {
        return PREDICATES.keySet();
    }

    public static boolean isPredicate(String className) {
        return className != null && PREDICATES.containsKey(className);
    }

    /**
     * The function id used for a predicate class in entitlement policies.
     */
    public static URI getFunctionId(String predicateClassName) {
        return URI.create(FUNCTION_ID_PREFIX + predicateClassName);
    }

    /**
     * A predicate whose outcome does not depend on its arguments or the request.
     */
    private static class ConstantPredicate implements Function {
        private final URI id;
        private final boolean result;

        ConstantPredicate(URI id, boolean result) {
            this.id = id;
            this.result = result;
        }

        public URI getId() {
            return id;
        }

        public Object evaluate(List<Object> args, EvaluationCtx ctx) {
            return new BooleanAttribute(Boolean.valueOf(result));
        }
    }
}
