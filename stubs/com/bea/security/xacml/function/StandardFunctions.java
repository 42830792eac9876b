// Working replacement for the XACML evaluation engine.
package com.bea.security.xacml.function;

import com.bea.common.security.xacml.attr.AnyURIAttribute;
import com.bea.common.security.xacml.attr.AttributeBag;
import com.bea.common.security.xacml.attr.AttributeValue;
import com.bea.common.security.xacml.attr.Bag;
import com.bea.common.security.xacml.attr.BooleanAttribute;
import com.bea.common.security.xacml.attr.IntegerAttribute;
import com.bea.common.security.xacml.attr.StringAttribute;
import com.bea.security.xacml.EvaluationCtx;
import com.bea.security.xacml.IndeterminateEvaluationException;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The standard XACML 1.0 functions the engine supports.
 */
class StandardFunctions implements FunctionLibrary {
    static final String PREFIX = "urn:oasis:names:tc:xacml:1.0:function:";

    private interface Body {
        Object apply(List<Object> args) throws IndeterminateEvaluationException;
    }

    private final List<Function> functions = new ArrayList<Function>();

    StandardFunctions() {
        add("string-equal", args -> equal(args, StringAttribute.class));
        add("boolean-equal", args -> equal(args, BooleanAttribute.class));
        add("integer-equal", args -> equal(args, IntegerAttribute.class));
        add("anyURI-equal", args -> equal(args, AnyURIAttribute.class));
        add("string-one-and-only", args -> {
            Bag<?> bag = bag(args, 1, 0);
            if (bag.size() != 1) {
                throw new IndeterminateEvaluationException("string-one-and-only: bag has " + bag.size() + " values");
            }
            return value(bag.iterator().next(), StringAttribute.class);
        });
        add("string-bag-size", args -> new IntegerAttribute(Long.valueOf(strings(bag(args, 1, 0)).size())));
        add("string-is-in", args -> {
            count(args, 2);
            StringAttribute v = value(args.get(0), StringAttribute.class);
            return bool(strings(bag(args, 2, 1)).contains(v));
        });
        add("string-at-least-one-member-of", args -> {
            List<StringAttribute> a = strings(bag(args, 2, 0));
            List<StringAttribute> b = strings(bag(args, 2, 1));
            for (StringAttribute s : a) {
                if (b.contains(s)) {
                    return bool(true);
                }
            }
            return bool(false);
        });
        add("string-bag", args -> {
            List<StringAttribute> values = new ArrayList<StringAttribute>();
            for (Object o : args) {
                values.add(value(o, StringAttribute.class));
            }
            return new AttributeBag<StringAttribute>(values);
        });
        add("and", args -> {
            for (Object o : args) {
                if (!value(o, BooleanAttribute.class).getValue()) {
                    return bool(false);
                }
            }
            return bool(true);
        });
        add("or", args -> {
            for (Object o : args) {
                if (value(o, BooleanAttribute.class).getValue()) {
                    return bool(true);
                }
            }
            return bool(false);
        });
        add("not", args -> {
            count(args, 1);
            return bool(!value(args.get(0), BooleanAttribute.class).getValue());
        });
    }

    public Collection<Function> getFunctions() {
        return functions;
    }

    private void add(String name, Body body) {
        URI id = URI.create(PREFIX + name);
        functions.add(new Function() {
            public URI getId() {
                return id;
            }

            public Object evaluate(List<Object> args, EvaluationCtx ctx) throws IndeterminateEvaluationException {
                return body.apply(args);
            }
        });
    }

    private static BooleanAttribute bool(boolean b) {
        return new BooleanAttribute(Boolean.valueOf(b));
    }

    private static void count(List<Object> args, int n) throws IndeterminateEvaluationException {
        if (args.size() != n) {
            throw new IndeterminateEvaluationException("Expected " + n + " argument(s), got " + args.size());
        }
    }

    private static <T extends AttributeValue<?>> T value(Object arg, Class<T> type) throws IndeterminateEvaluationException {
        if (!type.isInstance(arg)) {
            throw new IndeterminateEvaluationException("Expected a " + type.getSimpleName() + ", got " + describe(arg));
        }
        T v = type.cast(arg);
        if (v.getValue() == null && type != StringAttribute.class) {
            throw new IndeterminateEvaluationException("Missing " + type.getSimpleName() + " value");
        }
        return v;
    }

    private static Bag<?> bag(List<Object> args, int n, int i) throws IndeterminateEvaluationException {
        count(args, n);
        if (!(args.get(i) instanceof Bag)) {
            throw new IndeterminateEvaluationException("Expected a bag, got " + describe(args.get(i)));
        }
        return (Bag<?>) args.get(i);
    }

    private static List<StringAttribute> strings(Bag<?> bag) throws IndeterminateEvaluationException {
        List<StringAttribute> result = new ArrayList<StringAttribute>();
        for (Object o : bag) {
            result.add(value(o, StringAttribute.class));
        }
        return result;
    }

    private static BooleanAttribute equal(List<Object> args, Class<? extends AttributeValue<?>> type) throws IndeterminateEvaluationException {
        count(args, 2);
        return bool(value(args.get(0), type).equals(value(args.get(1), type)));
    }

    private static String describe(Object arg) {
        return arg == null ? "null" : arg instanceof AttributeValue ? ((AttributeValue<?>) arg).getDataType().toString()
                : arg.getClass().getSimpleName();
    }
}
