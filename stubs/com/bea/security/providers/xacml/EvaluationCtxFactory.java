// Working replacement for the XACML provider framework.
package com.bea.security.providers.xacml;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.xacml.attr.AttributeBag;
import com.bea.common.security.xacml.attr.Bag;
import com.bea.common.security.xacml.attr.JavaObjectAttribute;
import com.bea.common.security.xacml.attr.StringAttribute;
import com.bea.common.security.xacml.attr.StringAttributeBag;
import com.bea.security.providers.xacml.entitlement.p13n.DateTimeEvaluators;
import com.bea.security.xacml.AttributeEvaluator;
import com.bea.security.xacml.EvaluationCtx;
import com.bea.security.xacml.IndeterminateEvaluationException;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.security.auth.Subject;

import weblogic.security.service.ContextHandler;
import weblogic.security.spi.Direction;
import weblogic.security.spi.Resource;

/**
 * Builds evaluation contexts from the server's Subject, roles, Resource, ContextHandler and
 * Direction through the converter registries. The attribute ids the contexts answer (also used by
 * the entitlement policies and by XACML requests) are the constants below; all values are strings
 * (http://www.w3.org/2001/XMLSchema#string) except the context handler values.
 */
public class EvaluationCtxFactory {
    /** Access-subject category: the user names. */
    public static final String USER_ID = "urn:oasis:names:tc:xacml:1.0:subject:subject-id";
    /** Access-subject category: the group names, "everyone" and "users" included. */
    public static final String GROUP_ID = "urn:entitlement:subject:group";
    /** Access-subject category: the keys of the roles map. */
    public static final String ROLE_ID = "urn:oasis:names:tc:xacml:2.0:subject:role";
    /** Resource category: the resource id. */
    public static final String RESOURCE_ID = "urn:oasis:names:tc:xacml:1.0:resource:resource-id";
    /** Resource category: the id of the parent resource. */
    public static final String RESOURCE_PARENT_ID = "urn:entitlement:resource:parent";
    /** Resource category: the ids of the ancestors, nearest first. */
    public static final String RESOURCE_ANCESTOR_ID = "urn:entitlement:resource:ancestor";
    /** Action category: the action of the resource. */
    public static final String ACTION_ID = "urn:oasis:names:tc:xacml:1.0:action:action-id";
    /** Action category: the direction. */
    public static final String DIRECTION_ID = "urn:entitlement:action:direction";
    /**
     * Environment category: prefix + URL-encoded context handler name; the value is a
     * JavaObjectAttribute.
     */
    public static final String CONTEXT_PREFIX = "urn:entitlement:context:";

    private static final URI STRING_TYPE = URI.create("http://www.w3.org/2001/XMLSchema#string");

    private static final URI USER_URI = URI.create(USER_ID);
    private static final URI GROUP_URI = URI.create(GROUP_ID);
    private static final URI ROLE_URI = URI.create(ROLE_ID);
    private static final URI RESOURCE_URI = URI.create(RESOURCE_ID);
    private static final URI PARENT_URI = URI.create(RESOURCE_PARENT_ID);
    private static final URI ANCESTOR_URI = URI.create(RESOURCE_ANCESTOR_ID);
    private static final URI ACTION_URI = URI.create(ACTION_ID);
    private static final URI DIRECTION_URI = URI.create(DIRECTION_ID);

    private final ContextConverterRegistry contextRegistry;
    private final DirectionConverterRegistry directionRegistry;
    private final ResourceConverterRegistry resourceRegistry;
    private final RoleConverterRegistry roleRegistry;
    private final SubjectConverterRegistry subjectRegistry;

    /**
     * The log is not used; the date-time evaluators (portal only, else null) add no attributes.
     */
    public EvaluationCtxFactory(ContextConverterRegistry contextRegistry,
                                DirectionConverterRegistry directionRegistry,
                                ResourceConverterRegistry resourceRegistry,
                                RoleConverterRegistry roleRegistry,
                                SubjectConverterRegistry subjectRegistry,
                                LoggerSpi log,
                                DateTimeEvaluators dateTimeEvaluators) {
        this.contextRegistry = contextRegistry;
        this.directionRegistry = directionRegistry;
        this.resourceRegistry = resourceRegistry;
        this.roleRegistry = roleRegistry;
        this.subjectRegistry = subjectRegistry;
    }

    /**
     * roles, ctx and dir may be null; so may subject and resource, whose attributes are then
     * empty.
     */
    public EvaluationCtx create(Subject subject, Map roles, Resource resource, ContextHandler ctx, Direction dir)
            throws IndeterminateEvaluationException {
        return new FrameworkCtx(this,
                subjectRegistry.getConverter(subject),
                roleRegistry.getConverter(roles),
                resourceRegistry.getConverter(resource),
                contextRegistry.getConverter(ctx),
                directionRegistry.getConverter(dir));
    }

    /**
     * The first resource-id value of the context, or null when it has none.
     */
    static String getResourceId(EvaluationCtx ctx) throws IndeterminateEvaluationException {
        Iterator it = iterate(ctx.getAttribute(EvaluationCtx.RESOURCE, RESOURCE_URI, STRING_TYPE, null));
        while (it.hasNext()) {
            Object value = it.next();
            if (value instanceof StringAttribute && ((StringAttribute) value).getValue() != null) {
                return ((StringAttribute) value).getValue();
            }
        }
        return null;
    }

    /**
     * The ancestor ids of the context's resource, nearest first.
     */
    static List<String> getAncestors(EvaluationCtx ctx) throws IndeterminateEvaluationException {
        List<String> ancestors = new ArrayList<String>();
        Iterator it = iterate(ctx.getAttribute(EvaluationCtx.RESOURCE, ANCESTOR_URI, STRING_TYPE, null));
        while (it.hasNext()) {
            Object value = it.next();
            if (value instanceof StringAttribute && ((StringAttribute) value).getValue() != null) {
                ancestors.add(((StringAttribute) value).getValue());
            }
        }
        return ancestors;
    }

    /**
     * The context seen at one level of the resource hierarchy: its resource-id is the given id,
     * every other attribute comes from ctx.
     */
    static EvaluationCtx atLevel(EvaluationCtx ctx, String resourceId) {
        return new LevelCtx(ctx, resourceId);
    }

    private static Iterator iterate(Bag<?> bag) {
        return bag == null ? Collections.emptyIterator() : bag.iterator();
    }

    private static Bag<?> strings(StringAttribute value) {
        StringAttributeBag bag = new StringAttributeBag();
        if (value != null && value.getValue() != null) {
            bag.add(value);
        }
        return bag;
    }

    private static Bag<?> orEmpty(Bag<?> bag) {
        return bag == null ? new StringAttributeBag() : bag;
    }

    private static boolean isString(URI dataType) {
        return dataType == null || STRING_TYPE.equals(dataType);
    }

    /**
     * The contexts this framework builds; the designator factories answer only for these.
     */
    abstract static class Ctx implements EvaluationCtx {
        /**
         * The factory that created the context, or null for a level view of a context from
         * elsewhere.
         */
        abstract EvaluationCtxFactory getFactory();
    }

    private static class FrameworkCtx extends Ctx {
        private final EvaluationCtxFactory factory;
        private final SubjectConverter subject;
        private final RoleConverter roles;
        private final ResourceConverter resource;
        private final ContextConverter context;
        private final DirectionConverter direction;

        FrameworkCtx(EvaluationCtxFactory factory, SubjectConverter subject, RoleConverter roles,
                     ResourceConverter resource, ContextConverter context, DirectionConverter direction) {
            this.factory = factory;
            this.subject = subject;
            this.roles = roles;
            this.resource = resource;
            this.context = context;
            this.direction = direction;
        }

        EvaluationCtxFactory getFactory() {
            return factory;
        }

        public Bag<?> getAttribute(URI category, URI attributeId, URI dataType, String issuer)
                throws IndeterminateEvaluationException {
            AttributeEvaluator evaluator = null;
            if (EvaluationCtx.ACCESS_SUBJECT.equals(category)) {
                if (subject != null) {
                    evaluator = subject.getEvaluator(attributeId, dataType, issuer, category);
                }
                if (evaluator == null && roles != null) {
                    evaluator = roles.getEvaluator(attributeId, dataType, issuer, category);
                }
                if (evaluator != null) {
                    return orEmpty(evaluator.evaluateToBag(this));
                }
                if (!isString(dataType)) {
                    return new StringAttributeBag();
                }
                if (USER_URI.equals(attributeId)) {
                    return subject == null ? new StringAttributeBag() : orEmpty(subject.getUserNameAttributes());
                }
                if (GROUP_URI.equals(attributeId)) {
                    return subject == null ? new StringAttributeBag() : orEmpty(subject.getGroupAttributes());
                }
                if (ROLE_URI.equals(attributeId)) {
                    return roles == null ? new StringAttributeBag() : orEmpty(roles.getRoleAttributes());
                }
            } else if (EvaluationCtx.RESOURCE.equals(category)) {
                if (resource != null) {
                    evaluator = resource.getEvaluator(attributeId, dataType, issuer);
                }
                if (evaluator != null) {
                    return orEmpty(evaluator.evaluateToBag(this));
                }
                if (resource == null || !isString(dataType)) {
                    return new StringAttributeBag();
                }
                if (RESOURCE_URI.equals(attributeId)) {
                    return strings(resource.getResourceID());
                }
                if (PARENT_URI.equals(attributeId)) {
                    return strings(resource.getResourceParent());
                }
                if (ANCESTOR_URI.equals(attributeId)) {
                    return orEmpty(resource.getAncestorResources());
                }
            } else if (EvaluationCtx.ACTION.equals(category)) {
                if (resource != null) {
                    evaluator = resource.getEvaluator(attributeId, dataType, issuer);
                }
                if (evaluator == null && direction != null) {
                    evaluator = direction.getEvaluator(attributeId, dataType, issuer);
                }
                if (evaluator != null) {
                    return orEmpty(evaluator.evaluateToBag(this));
                }
                if (!isString(dataType)) {
                    return new StringAttributeBag();
                }
                if (ACTION_URI.equals(attributeId) && resource != null) {
                    return strings(resource.getActionID());
                }
                if (DIRECTION_URI.equals(attributeId) && direction != null) {
                    return strings(direction.getDirectionAttribute());
                }
            } else if (EvaluationCtx.ENVIRONMENT.equals(category) && context != null) {
                evaluator = context.getEvaluator(attributeId, dataType, issuer);
                if (evaluator != null) {
                    return orEmpty(evaluator.evaluateToBag(this));
                }
                String id = attributeId.toString();
                if (id.startsWith(CONTEXT_PREFIX)) {
                    JavaObjectAttribute value = context.getContextValue(id.substring(CONTEXT_PREFIX.length()));
                    AttributeBag<JavaObjectAttribute> bag = new AttributeBag<JavaObjectAttribute>();
                    if (value != null) {
                        bag.add(value);
                    }
                    return bag;
                }
            }
            return new StringAttributeBag();
        }
    }

    /**
     * A context seen at one level of the resource hierarchy.
     */
    private static class LevelCtx extends Ctx {
        private final EvaluationCtx ctx;
        private final String resourceId;

        LevelCtx(EvaluationCtx ctx, String resourceId) {
            this.ctx = ctx;
            this.resourceId = resourceId;
        }

        EvaluationCtxFactory getFactory() {
            return ctx instanceof Ctx ? ((Ctx) ctx).getFactory() : null;
        }

        public Bag<?> getAttribute(URI category, URI attributeId, URI dataType, String issuer)
                throws IndeterminateEvaluationException {
            if (EvaluationCtx.RESOURCE.equals(category) && RESOURCE_URI.equals(attributeId)) {
                return isString(dataType) ? strings(new StringAttribute(resourceId)) : new StringAttributeBag();
            }
            return ctx.getAttribute(category, attributeId, dataType, issuer);
        }
    }
}
