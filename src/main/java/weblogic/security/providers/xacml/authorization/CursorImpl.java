package weblogic.security.providers.xacml.authorization;

import com.bea.common.security.SecurityLogger;
import com.bea.common.security.xacml.policy.AbstractPolicy;
import com.bea.security.providers.xacml.Cursor;

import java.util.Properties;

import weblogic.management.utils.InvalidCursorException;
import weblogic.management.utils.NotFoundException;

/**
 * This class and its subclasses provide the ability to display policy and role
 * cursors. A cursor for either a policy or role query contains three properties:
 * a Document property which presents the policy or role, an
 * ID property which is the policy or role id, and a Version property which is
 * the version of the policy or role.
 */
public abstract class CursorImpl implements Cursor {
    private String name;
    private boolean useDocument;
    protected CursorElement next;

    /**
     * Calls the abstract hasNext before subclass field initializers have run, so a subclass
     * hasNext must work at that point. An empty result throws NotFoundException.
     */
    public CursorImpl(String name, boolean useDocument) throws NotFoundException {
        this.name = name;
        this.useDocument = useDocument;

        //
        // Try to get the first item. If not found, throw the not found
        // exception.
        //

        if (hasNext() == false) {
            throw new NotFoundException(SecurityLogger
                    .getDefAuthImplNoSearchResults());
        }
    }

    /**
     * Determines if the cursor has a next cursor element or not.
     *
     * @return boolean true if having next cursor element or false otherwise
     */
    public abstract boolean hasNext();

    /**
     * Gets next cursor element.
     *
     * @return CursorElement the next cursor element
     * @throws weblogic.management.utils.InvalidCursorException
     */
    public abstract CursorElement next() throws InvalidCursorException;

    public Properties getCurrentProperties() {

        //
        // return the current item as properties
        //

        Properties props = new Properties();

        // next must have been set by a prior next() call, because it is used here without a null
        // check.
        AbstractPolicy p = next.getDocument();

        if (p != null) {
            // With useDocument the policy object itself is stored; otherwise its string form is
            // stored.
            props.put("Document", useDocument ? (Object) p : p
                    .toString());

            props.put("ID", p.getId().toString());

            props.put("Version", p.getVersion());
        }
        // SourceData is present only for deployment elements. Document, ID and Version are omitted
        // when the document is null.
        if (next.isDeployment()) {
            props.put("SourceData", "Deployment");
        }
        return props;
    }

    public boolean advance() throws InvalidCursorException {
        next();
        // Returns true once the cursor is exhausted, which is the opposite of hasNext.
        return !hasNext();
    }

    public boolean haveCurrent() {
        return hasNext();
    }

    public void close() {
    }

    public String getCursorName() {
        return name;
    }

}
