/*
 * Loads one schema type system when the class is first initialized and exposes it through a public
 * static field. The implementation class is found by name through reflection, so this class
 * compiles without it. Any loading failure is rethrown unchecked.
 */
package talletix.system.sBF38FBF29A92DD93DADF69B7E7A1F6DA;

import com.bea.xml.SchemaTypeSystem;

public class TypeSystemHolder
{
    private TypeSystemHolder() { }
    
    /**
     * Set during class initialization, so any failure in loadTypeSystem surfaces as an
     * ExceptionInInitializerError on first use of this class.
     */
    public final static SchemaTypeSystem typeSystem = loadTypeSystem();

    private final static SchemaTypeSystem loadTypeSystem()
    {
        // Uses this class's own loader, and the constructor receives TypeSystemHolder.class as its
        // single argument.
        try { return (SchemaTypeSystem)Class.forName("com.bea.xbean.schema.SchemaTypeSystemImpl",
            true, TypeSystemHolder.class.getClassLoader()).getConstructor(new Class[] { Class.class }).
                newInstance(new Object[] { TypeSystemHolder.class }); }
        catch (ClassNotFoundException e)
        { throw new RuntimeException("Cannot load com.bea.xbean.SchemaTypeSystemImpl: make sure xbean.jar is on the classpath.", e); }
        catch (Exception e)
        { throw new RuntimeException(
            "Could not instantiate SchemaTypeSystemImpl (" + e.toString() + "): is the version of xbean.jar correct?", e); }        
    }    
}
