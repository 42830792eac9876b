// Stand-in for the server's descriptor bean framework.
package weblogic.descriptor;

/**
 * A bean of a descriptor tree (configuration beans and their children).
 */
public interface DescriptorBean {
}
