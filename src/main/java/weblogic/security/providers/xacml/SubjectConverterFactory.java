/*
 * Adapts a JAAS Subject for XACML evaluation. getConverter returns a converter that splits the
 * subject's principals: non-WLSGroup principals become user names and WLSGroup principals become
 * group names. Each bag is built once on first use and then reused by isUser and isMemberOf. Group
 * membership always includes "everyone" and adds "users" when the subject has any principal. A
 * subject with no principals counts as anonymous, and getEvaluator always returns null.
 */
package weblogic.security.providers.xacml;

import com.bea.common.security.xacml.attr.Bag;
import com.bea.common.security.xacml.attr.StringAttribute;
import com.bea.common.security.xacml.attr.StringAttributeBag;
import com.bea.security.providers.xacml.SubjectConverter;
import com.bea.security.xacml.AttributeEvaluator;

import java.net.URI;
import java.security.Principal;
import java.util.Iterator;

import javax.security.auth.Subject;

import weblogic.security.spi.WLSGroup;

public class SubjectConverterFactory
        implements com.bea.security.providers.xacml.SubjectConverterFactory {
    private static final StringAttribute EVERYONE = new StringAttribute("everyone");

    private static final StringAttribute USERS = new StringAttribute("users");

    public SubjectConverter getConverter(final Subject subject) {
        return new SubjectConverter() {
            // The bags are filled lazily and cached for the converter's lifetime, so principals
            // added to the subject later are not seen.
            private StringAttributeBag userBag;
            private StringAttributeBag groupBag;

            public boolean isUserAnonymous() {
                Iterator iterator = subject.getPrincipals().iterator();
                return (iterator == null) || (!iterator.hasNext());
            }

            public boolean isUser(StringAttribute attribute) {
                return getUserNameAttributes().contains(attribute);
            }

            public boolean isMemberOf(StringAttribute attribute) {
                return getGroupAttributes().contains(attribute);
            }

            public Bag<StringAttribute> getUserNameAttributes() {
                if (this.userBag == null) {
                    this.userBag = new StringAttributeBag();
                    Iterator iterator = subject.getPrincipals().iterator();
                    Principal principal;
                    if (iterator != null) {
                        while (iterator.hasNext()) {
                            principal = (Principal) iterator.next();
                            // Every principal that is not a WLSGroup counts as a user name.
                            if (!(principal instanceof WLSGroup)) {
                                this.userBag.add(new StringAttribute(principal.getName()));
                            }
                        }
                    }
                }
                return this.userBag;
            }

            // Everyone is always a member; any authenticated subject is also in "users"
            public Bag<StringAttribute> getGroupAttributes() {
                if (this.groupBag == null) {
                    this.groupBag = new StringAttributeBag();
                    this.groupBag.add(EVERYONE);
                    Iterator iterator = subject.getPrincipals().iterator();
                    Principal principal;
                    if (iterator != null) {
                        // "users" is added whenever any principal exists, even one that is only a
                        // group. Example: a subject with user alice and group Admins gives users
                        // {alice} and groups {everyone, users, Admins}.
                        if (iterator.hasNext()) {
                            this.groupBag.add(USERS);
                        }
                        while (iterator.hasNext()) {
                            principal = (Principal) iterator.next();
                            if ((principal instanceof WLSGroup)) {
                                this.groupBag.add(new StringAttribute(principal.getName()));
                            }
                        }
                    }
                }
                return this.groupBag;
            }

            public AttributeEvaluator getEvaluator(URI attributeId, URI dataType, String issuer, URI category) {
                return null;
            }
        };
    }
}
