/*
 * Exercises the configuration beans of both providers: attribute defaults and set flags, copy and
 * diff with applyUpdates, the mapping between property indexes and XML element names, the binder
 * that fills a bean from name and value strings, and the bean info classes the factory names. Each
 * test works on the beans the realm holds, except the binder test, which makes its own role mapper
 * bean.
 */
package weblogic.security.realm;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.beans.BeanInfo;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.util.Arrays;
import java.util.List;
import javax.management.InvalidAttributeValueException;
import org.junit.jupiter.api.Test;
import talletix.system.sBF38FBF29A92DD93DADF69B7E7A1F6DA.TypeSystemHolder;
import weblogic.descriptor.BeanUpdateEvent;
import weblogic.descriptor.internal.AbstractDescriptorBean;
import weblogic.management.security.XACMLSECURITYPROVIDERSBeanInfoFactory;
import weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBeanImpl;
import weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBeanImplBeanInfo;
import weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBeanBinder;
import weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBeanImpl;
import weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBeanImplBeanInfo;
import weblogic.utils.codegen.ImplementationFactory;

class ConfigurationBeanTest extends RealmTest {
    @Test
    void attributesHaveDefaultsOnlyNameIsMarkedSetAndUnsetRestoresTheDefault() throws Exception {
        XACMLAuthorizerMBeanImpl authorizer = realm.getAuthorizerMBean();
        assertEquals("WebLogic XACML Authorization Provider", authorizer.getDescription());
        assertArrayEquals(new String[] {"XACML", "DefaultAtz"}, authorizer.getSupportedExportFormats());
        assertEquals(0, authorizer.getSupportedImportConstraints().length);
        assertEquals("XACMLAuthorizer", authorizer._getKey());

        // setDescription changes the value but leaves Description unmarked, while setName marks
        // Name set and trims it, so the key becomes Atz2.
        authorizer.setDescription("Mine");
        authorizer.setName("  Atz2 ");
        assertEquals("Mine", authorizer.getDescription());
        assertFalse(authorizer.isDescriptionSet());
        assertTrue(authorizer.isNameSet());
        assertTrue(authorizer._isAnythingSet());
        assertEquals("Atz2", authorizer._getKey());
        // Validation passes with the trimmed name.
        authorizer._validate();

        // unSet returns each attribute to its default, and with nothing left marked _isAnythingSet
        // turns false.
        authorizer.unSet("Name");
        authorizer.unSet("Description");
        assertEquals("XACMLAuthorizer", authorizer.getName());
        assertEquals("WebLogic XACML Authorization Provider", authorizer.getDescription());
        assertFalse(authorizer._isAnythingSet());

        XACMLRoleMapperMBeanImpl rolemapper = realm.getRoleMapperMBean();
        // The setter refuses a value that is not a class name with InvalidAttributeValueException,
        // but accepts a dotted name with a $ nested part.
        assertThrows(InvalidAttributeValueException.class, () -> rolemapper.setProviderClassName("not a class"));
        assertEquals("weblogic.security.providers.xacml.authorization.XACMLRoleMapperProviderImpl", rolemapper.getProviderClassName());
        rolemapper.setProviderClassName("com.acme.Mapper$Inner");
        assertEquals("com.acme.Mapper$Inner", rolemapper.getProviderClassName());
        rolemapper.unSet("ProviderClassName");
        assertEquals("weblogic.security.providers.xacml.authorization.XACMLRoleMapperProviderImpl", rolemapper.getProviderClassName());
    }

    @Test
    void aCopyKeepsASetNameAndTheDiffOfAnEditedCopyBringsItsNameOver() throws Exception {
        XACMLAuthorizerMBeanImpl live = realm.getAuthorizerMBean();
        // A copy made with no exclusions keeps Name marked set, so its name counts in the diff.
        XACMLAuthorizerMBeanImpl edit = (XACMLAuthorizerMBeanImpl) live.createCopy(null);
        assertEquals("XACMLAuthorizer", edit.getName());
        assertTrue(edit.isNameSet());
        edit.setName("Atz2");
        edit.setDescription("Not compared");
        // The diff lists only Name; the changed description is not compared, so applying it leaves
        // the live description at its default.
        BeanUpdateEvent event = live.computeDiff(edit);
        assertEquals("[Name]", Arrays.toString(event.getUpdateList()));
        live.applyUpdates(event);
        assertEquals("Atz2", live.getName());
        assertEquals("WebLogic XACML Authorization Provider", live.getDescription());

        assertEquals("Atz2", ((XACMLAuthorizerMBeanImpl) live.createCopy(null)).getName());
        // Excluding Name from the copy turns the diff into an unset update, and applying it
        // restores the default name and clears the set flag.
        AbstractDescriptorBean withoutName = live.createCopy(List.of("Name"));
        event = live.computeDiff(withoutName);
        assertTrue(event.getUpdateList()[0].isUnsetUpdate());
        live.applyUpdates(event);
        assertEquals("XACMLAuthorizer", live.getName());
        assertFalse(live.isNameSet());

        XACMLRoleMapperMBeanImpl rolemapper = realm.getRoleMapperMBean();
        XACMLRoleMapperMBeanImpl renamed = (XACMLRoleMapperMBeanImpl) rolemapper.createCopy(null);
        renamed.setName("RM2");
        // The role mapper bean takes a renamed copy through the same diff and apply path.
        rolemapper.applyUpdates(rolemapper.computeDiff(renamed));
        assertEquals("RM2", rolemapper.getName());
    }

    @Test
    void elementNamesAndIndexesMapBothWaysAndTheParentsIndexesAreLeftToIt() {
        for (AbstractDescriptorBean bean : List.of(realm.getAuthorizerMBean(), realm.getRoleMapperMBean())) {
            weblogic.descriptor.internal.SchemaHelper schema = bean instanceof XACMLAuthorizerMBeanImpl
                    ? ((XACMLAuthorizerMBeanImpl) bean)._getSchemaHelper2() : ((XACMLRoleMapperMBeanImpl) bean)._getSchemaHelper2();
            weblogic.descriptor.internal.Munger.SchemaHelper munger = bean instanceof XACMLAuthorizerMBeanImpl
                    ? ((XACMLAuthorizerMBeanImpl) bean)._getSchemaHelper() : ((XACMLRoleMapperMBeanImpl) bean)._getSchemaHelper();
            assertEquals("provider-class-name", bean._getElementName(2));
            // Indexes 2 to 11 other than 7 map to element names both ways through the bean, the
            // schema helper and the munger helper, and those from 8 up are arrays.
            for (int index = 2; index <= 11; index++) {
                if (index != 7) {
                    String element = bean._getElementName(index);
                    assertEquals(element, schema.getElementName(index));
                    assertEquals(index, schema.getPropertyIndex(element));
                    assertEquals(index, munger.getPropertyIndex(element));
                    assertEquals(index >= 8, schema.isArray(index));
                }
            }
            // Indexes 0, 1 and 7 have no element name here and are not arrays for the munger
            // helper.
            for (int index : new int[] {0, 1, 7}) {
                assertNull(bean._getElementName(index));
                assertNull(schema.getElementName(index));
                assertFalse(munger.isArray(index));
            }
            assertTrue(munger.isArray(8));
            // Lookups need the exact element name; the plural form gives -1.
            assertEquals(-1, schema.getPropertyIndex("provider-class-names"));
        }
        assertEquals("xacml-role-mapperm", realm.getRoleMapperMBean()._getSchemaHelper2().getRootElementName());
    }

    @Test
    void theBinderSetsNameSkipsBlankValuesAndPassesOtherAttributesOn() throws Exception {
        XACMLRoleMapperMBeanImpl bean = new XACMLRoleMapperMBeanImpl();
        XACMLRoleMapperMBeanBinder binder = new XACMLRoleMapperMBeanBinder(bean) { };
        // Blank and empty values are skipped, so nothing is marked set yet.
        binder.bindAttribute("Name", "   ");
        binder.bindAttribute("Description", "");
        assertFalse(bean._isAnythingSet());
        // A padded name is trimmed, and a single string for an array attribute becomes a
        // one-element array.
        binder.bindAttribute("Name", " RM2 ");
        binder.bindAttribute("SupportedImportFormats", "XACML");
        assertEquals("RM2", bean.getName());
        assertArrayEquals(new String[] {"XACML"}, bean.getSupportedImportFormats());
        // Through the binder a bad class name raises IllegalArgumentException, not the setter's
        // InvalidAttributeValueException.
        assertThrows(IllegalArgumentException.class, () -> binder.bindAttribute("ProviderClassName", "no class"));
    }

    @Test
    void theFactoryNamesBeanInfosThatDescribeEachAttributeAndOperation() throws Exception {
        ImplementationFactory factory = XACMLSECURITYPROVIDERSBeanInfoFactory.getInstance();
        // The factory names exactly two interfaces, and each implementation name loads a bean info
        // whose interfaceclassname value points back to that interface.
        assertEquals(2, factory.getInterfaces().length);
        for (String name : factory.getInterfaces()) {
            BeanInfo info = (BeanInfo) Class.forName(factory.getImplementationClassName(name)).getDeclaredConstructor().newInstance();
            assertEquals(name, info.getBeanDescriptor().getValue("interfaceclassname"));
            assertEquals(9, info.getPropertyDescriptors().length);
            for (MethodDescriptor method : info.getMethodDescriptors()) {
                // A method descriptor may carry null parameter descriptors, counted as zero, and
                // the count must equal the reflected method's parameter count.
                int parameters = method.getParameterDescriptors() == null ? 0 : method.getParameterDescriptors().length;
                assertEquals(method.getMethod().getParameterCount(), parameters);
            }
        }
        // An interface the factory does not list maps to null.
        assertNull(factory.getImplementationClassName("weblogic.management.security.ProviderMBean"));

        PropertyDescriptor version = Arrays.stream(new XACMLAuthorizerMBeanImplBeanInfo().getPropertyDescriptors())
                .filter(p -> p.getName().equals("Version")).findFirst().get();
        assertEquals("1.0", version.getValue("default"));
        // One descriptor per createRole overload, with and without the auxiliary argument.
        assertEquals(2, Arrays.stream(new XACMLRoleMapperMBeanImplBeanInfo().getMethodDescriptors())
                .filter(m -> m.getName().equals("createRole")).count());
    }

    @Test
    void theTypeSystemHolderLoadsItsNamedTypeSystem() {
        // The holder's type system name equals the package segment it sits in.
        assertEquals("sBF38FBF29A92DD93DADF69B7E7A1F6DA", TypeSystemHolder.typeSystem.getName());
    }
}
