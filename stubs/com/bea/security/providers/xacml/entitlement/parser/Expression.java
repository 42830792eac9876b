// Working replacement for the XACML provider framework.
package com.bea.security.providers.xacml.entitlement.parser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A parsed entitlement expression: terms joined by '|' (or). An expression without terms holds
 * for no one. toString gives the canonical text form, which parses back to an equal expression.
 */
public class Expression {
    private final List<Term> terms;

    Expression(List<Term> terms) {
        this.terms = Collections.unmodifiableList(new ArrayList<Term>(terms));
    }

    /**
     * The terms in text order; empty for the empty expression.
     */
    public List<Term> getTerms() {
        return terms;
    }

    public boolean isEmpty() {
        return terms.isEmpty();
    }

    public boolean equals(Object o) {
        return (o instanceof Expression) && terms.equals(((Expression) o).terms);
    }

    public int hashCode() {
        return terms.hashCode();
    }

    public String toString() {
        StringBuilder out = new StringBuilder();
        for (Term t : terms) {
            if (out.length() > 0) {
                out.append('|');
            }
            out.append(t);
        }
        return out.toString();
    }

    /**
     * One term: a name list {@code Rol(..)}, {@code Grp(..)}, {@code Usr(..)}, or a predicate call
     * {@code ?class(args)}.
     */
    public static class Term {
        public static final String ROLES = "Rol";
        public static final String GROUPS = "Grp";
        public static final String USERS = "Usr";

        private final String name;
        private final boolean predicate;
        private final List<String> arguments;

        Term(String name, boolean predicate, List<String> arguments) {
            this.name = name;
            this.predicate = predicate;
            this.arguments = Collections.unmodifiableList(new ArrayList<String>(arguments));
        }

        /**
         * Rol, Grp or Usr for a name list; the predicate class name for a predicate call.
         */
        public String getName() {
            return name;
        }

        public boolean isPredicate() {
            return predicate;
        }

        /**
         * The names of a name list, or the arguments of a predicate call.
         */
        public List<String> getArguments() {
            return arguments;
        }

        public boolean equals(Object o) {
            if (!(o instanceof Term)) return false;
            Term t = (Term) o;
            return predicate == t.predicate && name.equals(t.name) && arguments.equals(t.arguments);
        }

        public int hashCode() {
            return name.hashCode() * 31 + arguments.hashCode() + (predicate ? 1 : 0);
        }

        public String toString() {
            StringBuilder out = new StringBuilder();
            if (predicate) {
                out.append('?');
            }
            out.append(name).append('(');
            for (int i = 0; i < arguments.size(); i++) {
                if (i > 0) {
                    out.append(',');
                }
                Parser.appendEscaped(out, arguments.get(i));
            }
            return out.append(')').toString();
        }
    }
}
