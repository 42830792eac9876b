/*
 * Caches XACML policy decision points and their policy stores for each domain and realm, building
 * them on first request. getAuthorization and getRoleAssignment look up their own map under this
 * instance's lock. On a miss they get or create an initialized store through getStore, build
 * converter registries and an evaluation context factory, and call the matching create method to
 * wire evaluator, function and designator registries into a Configuration. The result is cached as
 * one item. clearATZMaps and clearRoleMaps drop an item and its store, so the next get call
 * rebuilds both; Key tells entries apart by domain, realm and a type number.
 */
package weblogic.security.providers.xacml.authorization;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.service.JAXPFactoryService;
import com.bea.common.security.utils.HashCodeUtil;
import com.bea.common.security.xacml.DocumentParseException;
import com.bea.common.security.xacml.URISyntaxException;
import com.bea.common.security.xacml.attr.AttributeRegistry;
import com.bea.common.store.bootstrap.BootStrapService;
import com.bea.common.store.service.StoreService;
import com.bea.security.providers.xacml.ActionAttributeDesignatorFactory;
import com.bea.security.providers.xacml.AuthorizationPolicyDecisionPoint;
import com.bea.security.providers.xacml.ContextConverterRegistry;
import com.bea.security.providers.xacml.DirectionConverterRegistry;
import com.bea.security.providers.xacml.EnvironmentAttributeDesignatorFactory;
import com.bea.security.providers.xacml.EvaluationCtxFactory;
import com.bea.security.providers.xacml.ResourceAttributeDesignatorFactory;
import com.bea.security.providers.xacml.RoleAssignmentPolicyDecisionPoint;
import com.bea.security.providers.xacml.RoleConverterRegistry;
import com.bea.security.providers.xacml.SubjectAttributeDesignatorFactory;
import com.bea.security.providers.xacml.SubjectConverterRegistry;
import com.bea.security.providers.xacml.entitlement.function.CustomFunctions;
import com.bea.security.providers.xacml.entitlement.p13n.ContextConverterFactory;
import com.bea.security.providers.xacml.entitlement.p13n.DateTimeEvaluators;
import com.bea.security.providers.xacml.store.AuthorizationPolicyRegistry;
import com.bea.security.providers.xacml.store.AuthorizationPolicyStore;
import com.bea.security.providers.xacml.store.BasePolicyStore;
import com.bea.security.providers.xacml.store.RoleAssignmentPolicyRegistry;
import com.bea.security.providers.xacml.store.RoleAssignmentPolicyStore;
import com.bea.security.xacml.Configuration;
import com.bea.security.xacml.PolicyStoreException;
import com.bea.security.xacml.attr.designator.AttributeDesignatorRegistry;
import com.bea.security.xacml.attr.designator.SubjectAttributeDesignatorRegistry;
import com.bea.security.xacml.combinator.PolicyCombinerEvaluatorRegistry;
import com.bea.security.xacml.combinator.RuleCombinerEvaluatorRegistry;
import com.bea.security.xacml.expression.ExpressionRegistry;
import com.bea.security.xacml.function.FunctionRegistry;
import com.bea.security.xacml.policy.PolicyEvaluatorRegistry;
import com.bea.security.xacml.rule.RuleEvaluatorRegistry;
import com.bea.security.xacml.store.PolicyStore;
import com.bea.security.xacml.target.TargetEvaluatorRegistry;

import java.util.HashMap;
import java.util.Map;

import weblogic.security.providers.xacml.SubjectConverterFactory;

/**
 * Only the static INSTANCE exists, because the constructor is private. Every method that reads or
 * writes the maps synchronizes on that one object, so the three maps stay consistent with each
 * other.
 */
public class PolicyDecisionPointFactory {
   /**
    * Type codes stored in Key so that authorization and role assignment stores for the same domain
    * and realm get separate entries in the shared storeMap.
    */
   private static final int AUTHORIZATION = 0;
   private static final int ROLE_ASSIGNMENT = 1;
   private static final PolicyDecisionPointFactory INSTANCE = new PolicyDecisionPointFactory();
   /**
    * Item caches use the two-argument Key, whose type is always 0. They live in separate maps, so
    * the type plays no part here.
    */
   private Map<PolicyDecisionPointFactory.Key, PolicyDecisionPointItem<AuthorizationPolicyDecisionPoint>> apdps;
   private Map<PolicyDecisionPointFactory.Key, PolicyDecisionPointItem<RoleAssignmentPolicyDecisionPoint>> rapdps;
   /**
    * Keyed by domain, realm and AUTHORIZATION or ROLE_ASSIGNMENT. Stores are kept apart from the
    * item maps so that a store built before a failed PDP build is reused on the next attempt.
    */
   private Map<PolicyDecisionPointFactory.Key, PolicyStore> storeMap;
   /**
    * Loaded lazily on the first item build and then reused. It is read and written only inside the
    * synchronized get methods.
    */
   private static Class subjectClass;

   public static PolicyDecisionPointFactory getInstance() {
      return INSTANCE;
   }

   private PolicyDecisionPointFactory() {
      this.apdps = new HashMap();
      this.rapdps = new HashMap();
      this.storeMap = new HashMap();
   }

   /**
    * Returns the cached item for the domain and realm, or builds and caches one. Only a fully
    * built item is put into apdps. If any step throws, the exception propagates and apdps is
    * unchanged, although a store already created by getStore stays in storeMap. Because the whole
    * body holds the lock, two threads asking for the same key never build two items.
    */
   public PolicyDecisionPointItem<AuthorizationPolicyDecisionPoint> getAuthorization(String domainName, String realmName, LoggerSpi logger, boolean enabled, StoreService storeService, BootStrapService bootStrapService, JAXPFactoryService jaxpFactoryService) throws URISyntaxException, DocumentParseException, PolicyStoreException {
      synchronized(this) {
         PolicyDecisionPointFactory.Key key = new PolicyDecisionPointFactory.Key(domainName, realmName);
         PolicyDecisionPointItem<AuthorizationPolicyDecisionPoint> item = this.apdps.get(key);
         if (item == null) {
            // A new registry is made for each item build. getStore uses it only when it creates a
            // store; a store that is already cached keeps the registry it was built with.
            AttributeRegistry attrReg = new AttributeRegistry();
            PolicyStore policyStore = this.getStore(domainName, realmName, attrReg, AUTHORIZATION, logger, storeService, bootStrapService, jaxpFactoryService);
            ContextConverterFactory ccFactory = new ContextConverterFactory();
            // This flag picks the context converter factory: the local portal one if it reports
            // portal mode, otherwise the weblogic one. It also decides whether DateTimeEvaluators
            // is created or left null.
            boolean isPortal = ccFactory.isPortal();
            ContextConverterRegistry contextConverterRegistry = new ContextConverterRegistry(isPortal ? ccFactory : new weblogic.security.providers.xacml.ContextConverterFactory());
            DirectionConverterRegistry directionConverterRegistry = new DirectionConverterRegistry(new DirectionConverterFactory());
            ResourceConverterRegistry resourceConverterRegistry = new ResourceConverterRegistry();
            RoleConverterRegistry roleConverterRegistry = new RoleConverterRegistry(new RoleConverterFactory());
            SubjectConverterRegistry subjectConverterRegistry = new SubjectConverterRegistry();
            // The conditional assignment loads javax.security.auth.Subject only once. If the class
            // cannot be found, loadClass throws NoClassDefFoundError, which escapes this method.
            subjectConverterRegistry.register(new SubjectConverterFactory(), subjectClass == null ? (subjectClass = loadClass("javax.security.auth.Subject")) : subjectClass);
            DateTimeEvaluators evaluators = isPortal ? new DateTimeEvaluators() : null;
            EvaluationCtxFactory evaluationCtxFactory = new EvaluationCtxFactory(contextConverterRegistry, directionConverterRegistry, resourceConverterRegistry, roleConverterRegistry, subjectConverterRegistry, logger, evaluators);
            // This is a separate factory from the converter-based evaluationCtxFactory. It is
            // built from the logger alone and only stored in the item for callers.
            com.bea.security.xacml.context.EvaluationCtxFactory requestCtxFactory = new com.bea.security.xacml.context.EvaluationCtxFactory(logger);
            // The enabled argument becomes allowCustomizations, which reaches CustomFunctions.
            AuthorizationPolicyDecisionPoint aPDP = this.createAuthorizationPDP(attrReg, policyStore, evaluationCtxFactory, logger, enabled);
            // The item bundles the PDP with the store, both context factories and the attribute
            // registry, so callers get a matching set.
            item = new PolicyDecisionPointItem(aPDP, policyStore, evaluationCtxFactory, requestCtxFactory, attrReg);
            this.apdps.put(key, item);
         }

         return item;
      }
   }

   /**
    * Builds a new authorization PDP on every call, with no caching; only the get methods cache.
    * All four designator factories use the same name, "WebLogic". The subject designator factory
    * also receives the evaluation context factory.
    */
   public AuthorizationPolicyDecisionPoint createAuthorizationPDP(AttributeRegistry attrReg, PolicyStore policyStore, EvaluationCtxFactory evaluationCtxFactory, LoggerSpi logger, boolean allowCustomizations) throws URISyntaxException, DocumentParseException {
      String subjectDesignatorName = "WebLogic";
      String resourceDesignatorName = "WebLogic";
      String actionDesignatorName = "WebLogic";
      String environmentDesignatorName = "WebLogic";
      PolicyEvaluatorRegistry peReg = new PolicyEvaluatorRegistry();
      PolicyCombinerEvaluatorRegistry pceReg = new PolicyCombinerEvaluatorRegistry();
      RuleEvaluatorRegistry rEReg = new RuleEvaluatorRegistry();
      RuleCombinerEvaluatorRegistry rCEReg = new RuleCombinerEvaluatorRegistry();
      TargetEvaluatorRegistry tEReg = new TargetEvaluatorRegistry();
      FunctionRegistry fReg = new FunctionRegistry();
      // allowCustomizations is passed straight to CustomFunctions. No other function source is
      // registered here.
      fReg.register(new CustomFunctions(allowCustomizations));
      // Resource, action and environment designators each get their own registry with one factory.
      // Subject designators use the separate subject registry type.
      AttributeDesignatorRegistry rReg = new AttributeDesignatorRegistry();
      rReg.register(new ResourceAttributeDesignatorFactory(resourceDesignatorName));
      AttributeDesignatorRegistry aReg = new AttributeDesignatorRegistry();
      aReg.register(new ActionAttributeDesignatorFactory(actionDesignatorName));
      AttributeDesignatorRegistry eReg = new AttributeDesignatorRegistry();
      eReg.register(new EnvironmentAttributeDesignatorFactory(environmentDesignatorName));
      SubjectAttributeDesignatorRegistry sReg = new SubjectAttributeDesignatorRegistry();
      sReg.register(new SubjectAttributeDesignatorFactory(subjectDesignatorName, evaluationCtxFactory));
      ExpressionRegistry expressionRegistry = new ExpressionRegistry();
      AuthorizationPolicyRegistry authorizationPolicyRegistry = new AuthorizationPolicyRegistry();
      // The PDP finds policies only through the store's finder. As a result, changes visible
      // through the store reach this PDP without rebuilding it.
      authorizationPolicyRegistry.register(policyStore.getFinder());
      // attrReg, shared with the store when the store was created in the same build, is passed
      // into the Configuration together with every registry built above.
      return new AuthorizationPolicyDecisionPoint(new Configuration(authorizationPolicyRegistry, peReg, pceReg, rEReg, rCEReg, tEReg, attrReg, fReg, rReg, aReg, eReg, sReg, expressionRegistry, logger));
   }

   /**
    * Same flow as getAuthorization, but it caches in rapdps and asks getStore for a
    * ROLE_ASSIGNMENT store. On failure nothing is added to rapdps.
    */
   public PolicyDecisionPointItem<RoleAssignmentPolicyDecisionPoint> getRoleAssignment(String domainName, String realmName, LoggerSpi logger, boolean enabled, StoreService storeService, BootStrapService bootStrapService, JAXPFactoryService jaxpFactoryService) throws URISyntaxException, DocumentParseException, PolicyStoreException {
      synchronized(this) {
         PolicyDecisionPointFactory.Key key = new PolicyDecisionPointFactory.Key(domainName, realmName);
         PolicyDecisionPointItem<RoleAssignmentPolicyDecisionPoint> item = this.rapdps.get(key);
         if (item == null) {
            AttributeRegistry attrReg = new AttributeRegistry();
            PolicyStore policyStore = this.getStore(domainName, realmName, attrReg, ROLE_ASSIGNMENT, logger, storeService, bootStrapService, jaxpFactoryService);
            ContextConverterFactory ccFactory = new ContextConverterFactory();
            boolean isPortal = ccFactory.isPortal();
            ContextConverterRegistry contextConverterRegistry = new ContextConverterRegistry(isPortal ? ccFactory : new weblogic.security.providers.xacml.ContextConverterFactory());
            DirectionConverterRegistry directionConverterRegistry = new DirectionConverterRegistry(new DirectionConverterFactory());
            ResourceConverterRegistry resourceConverterRegistry = new ResourceConverterRegistry();
            RoleConverterRegistry roleConverterRegistry = new RoleConverterRegistry(new RoleConverterFactory());
            SubjectConverterRegistry subjectConverterRegistry = new SubjectConverterRegistry();
            subjectConverterRegistry.register(new SubjectConverterFactory(), subjectClass == null ? (subjectClass = loadClass("javax.security.auth.Subject")) : subjectClass);
            DateTimeEvaluators evaluators = isPortal ? new DateTimeEvaluators() : null;
            EvaluationCtxFactory evaluationCtxFactory = new EvaluationCtxFactory(contextConverterRegistry, directionConverterRegistry, resourceConverterRegistry, roleConverterRegistry, subjectConverterRegistry, logger, evaluators);
            com.bea.security.xacml.context.EvaluationCtxFactory requestCtxFactory = new com.bea.security.xacml.context.EvaluationCtxFactory(logger);
            RoleAssignmentPolicyDecisionPoint rAPDP = this.createRoleAssignmentPDP(attrReg, policyStore, evaluationCtxFactory, logger, enabled);
            item = new PolicyDecisionPointItem(rAPDP, policyStore, evaluationCtxFactory, requestCtxFactory, attrReg);
            this.rapdps.put(key, item);
         }

         return item;
      }
   }

   /**
    * Same wiring as createAuthorizationPDP, but the policy finder goes into a
    * RoleAssignmentPolicyRegistry and the result is a RoleAssignmentPolicyDecisionPoint.
    */
   public RoleAssignmentPolicyDecisionPoint createRoleAssignmentPDP(AttributeRegistry attrReg, PolicyStore policyStore, EvaluationCtxFactory evaluationCtxFactory, LoggerSpi logger, boolean allowCustomizations) throws URISyntaxException, DocumentParseException, PolicyStoreException {
      String subjectDesignatorName = "WebLogic";
      String resourceDesignatorName = "WebLogic";
      String actionDesignatorName = "WebLogic";
      String environmentDesignatorName = "WebLogic";
      PolicyEvaluatorRegistry peReg = new PolicyEvaluatorRegistry();
      PolicyCombinerEvaluatorRegistry pceReg = new PolicyCombinerEvaluatorRegistry();
      RuleEvaluatorRegistry rEReg = new RuleEvaluatorRegistry();
      RuleCombinerEvaluatorRegistry rCEReg = new RuleCombinerEvaluatorRegistry();
      TargetEvaluatorRegistry tEReg = new TargetEvaluatorRegistry();
      FunctionRegistry fReg = new FunctionRegistry();
      fReg.register(new CustomFunctions(allowCustomizations));
      AttributeDesignatorRegistry rReg = new AttributeDesignatorRegistry();
      rReg.register(new ResourceAttributeDesignatorFactory(resourceDesignatorName));
      AttributeDesignatorRegistry aReg = new AttributeDesignatorRegistry();
      aReg.register(new ActionAttributeDesignatorFactory(actionDesignatorName));
      AttributeDesignatorRegistry eReg = new AttributeDesignatorRegistry();
      eReg.register(new EnvironmentAttributeDesignatorFactory(environmentDesignatorName));
      SubjectAttributeDesignatorRegistry sReg = new SubjectAttributeDesignatorRegistry();
      sReg.register(new SubjectAttributeDesignatorFactory(subjectDesignatorName, evaluationCtxFactory));
      ExpressionRegistry expressionRegistry = new ExpressionRegistry();
      RoleAssignmentPolicyRegistry roleAssignmentPolicyRegistry = new RoleAssignmentPolicyRegistry();
      roleAssignmentPolicyRegistry.register(policyStore.getFinder());
      return new RoleAssignmentPolicyDecisionPoint(new Configuration(roleAssignmentPolicyRegistry, peReg, pceReg, rEReg, rCEReg, tEReg, attrReg, fReg, rReg, aReg, eReg, sReg, expressionRegistry, logger));
   }

   /**
    * Removes the authorization item and store, so the next getAuthorization for this domain and
    * realm creates a new store and runs init again. Removing an absent key does nothing. Role
    * assignment entries are left untouched.
    */
   synchronized void clearATZMaps(String domainName, String realmName, LoggerSpi logger) {
      if (logger.isDebugEnabled()) {
         logger.debug("PolicyDecisionPointFactory.clearATZMaps: apdps_map size: " + this.apdps.size() + ", realm: " + realmName + ", domain: " + domainName);
      }

      // The two-argument key has type 0, matching how getAuthorization stored the item.
      this.apdps.remove(new PolicyDecisionPointFactory.Key(domainName, realmName));
      // This store key must carry AUTHORIZATION (0) to match what getStore stored. A key built
      // with a different type would leave the store cached.
      this.storeMap.remove(new PolicyDecisionPointFactory.Key(domainName, realmName, AUTHORIZATION));
   }

   /**
    * Removes the role assignment item and store, leaving authorization entries untouched. The
    * debug line reports the map size before the removal.
    */
   synchronized void clearRoleMaps(String domainName, String realmName, LoggerSpi logger) {
      if (logger.isDebugEnabled()) {
         logger.debug("PolicyDecisionPointFactory.clearRoleMaps: rapdps_map size: " + this.rapdps.size() + ", realm: " + realmName + ", domain: " + domainName);
      }

      // rapdps entries were stored with the two-argument key (type 0), so this key uses it too,
      // not ROLE_ASSIGNMENT.
      this.rapdps.remove(new PolicyDecisionPointFactory.Key(domainName, realmName));
      // Store keys for role assignment carry type 1, so this removes only the role store. For
      // example, clearing domain d and realm r leaves the (d, r, 0) store in place.
      this.storeMap.remove(new PolicyDecisionPointFactory.Key(domainName, realmName, ROLE_ASSIGNMENT));
   }

   /**
    * Returns the cached store for (domain, realm, type), or creates one. Any type other than
    * AUTHORIZATION creates a RoleAssignmentPolicyStore.
    */
   private PolicyStore getStore(String domainName, String realmName, AttributeRegistry attrReg, int type, LoggerSpi logger, StoreService storeService, BootStrapService bootStrapService, JAXPFactoryService jaxpFactoryService) throws PolicyStoreException, URISyntaxException, DocumentParseException {
      PolicyDecisionPointFactory.Key key = new PolicyDecisionPointFactory.Key(domainName, realmName, type);
      BasePolicyStore policyStore = (BasePolicyStore)this.storeMap.get(key);
      if (policyStore == null) {
         policyStore = type == AUTHORIZATION ? new AuthorizationPolicyStore(storeService, bootStrapService, jaxpFactoryService, attrReg, domainName, realmName, logger) : new RoleAssignmentPolicyStore(storeService, bootStrapService, jaxpFactoryService, attrReg, domainName, realmName, logger);
         // init runs before the store is put in the map. If init throws, nothing is cached, and
         // the next call tries again with a new store.
         policyStore.init();
         this.storeMap.put(key, policyStore);
      }

      return policyStore;
   }

   /**
    * Turns a checked ClassNotFoundException into an unchecked NoClassDefFoundError with the same
    * message. This lets the lazy subjectClass assignment sit inside an expression.
    */
   static Class loadClass(String name) throws NoClassDefFoundError {
      try {
         return Class.forName(name);
      } catch (ClassNotFoundException cause) {
         NoClassDefFoundError e = new NoClassDefFoundError(cause.getMessage());

         try {
            // The original exception is attached as the cause when possible. A NoSuchMethodError
            // from initCause is swallowed, and the error is thrown without a cause.
            e.initCause(cause);
         } catch (NoSuchMethodError ignored) {
         }

         throw e;
      }
   }

   /**
    * Map key for the caches. The two-argument form sets type to 0, the same value as
    * AUTHORIZATION, so it equals an AUTHORIZATION store key with the same names.
    */
   private static class Key {
      private String domainName;
      private String realmName;
      private int type;
      /**
       * The hash is computed once and cached; 0 means it has not been computed yet. If the
       * combined value is itself 0, it is recomputed on each call, which gives the same result.
       */
      private int hash;

      public Key(String domainName, String realmName) {
         this(domainName, realmName, 0);
      }

      public Key(String domainName, String realmName, int type) {
         this.domainName = domainName;
         this.realmName = realmName;
         this.type = type;
      }

      public int hashCode() {
         if (this.hash == 0) {
            // Starts from 23 and folds in domain, realm and type in that order through
            // HashCodeUtil. Keys that are equal under equals get identical inputs and so the same
            // hash.
            this.hash = 23;
            this.hash = HashCodeUtil.hash(this.hash, this.domainName);
            this.hash = HashCodeUtil.hash(this.hash, this.realmName);
            this.hash = HashCodeUtil.hash(this.hash, this.type);
         }

         return this.hash;
      }

      public boolean equals(Object o) {
         if (this == o) {
            return true;
         } else if (!(o instanceof PolicyDecisionPointFactory.Key)) {
            return false;
         } else {
            PolicyDecisionPointFactory.Key k = (PolicyDecisionPointFactory.Key)o;
            // Names match if both are null or equal by equals, so a null domain or realm is a
            // valid key component. Type must match exactly, so (d, r, 0) and (d, r, 1) are
            // different keys.
            return (this.domainName == k.domainName || this.domainName != null && this.domainName.equals(k.domainName)) && (this.realmName == k.realmName || this.realmName != null && this.realmName.equals(k.realmName)) && this.type == k.type;
         }
      }
   }
}
