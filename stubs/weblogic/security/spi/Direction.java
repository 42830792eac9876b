// Stand-in for the server's security SPI.
package weblogic.security.spi;

/** When an access decision is made relative to the operation on the resource. */
public final class Direction {

    public static final Direction ONCE = new Direction("ONCE");

    private final String name;

    private Direction(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
