// Start-up script for jshell: boots the stand-in security realm and names its two provider
// MBeans (authorizer, rolemapper) and its two providers (atz, rm).
import java.util.*;
import javax.security.auth.Subject;
import weblogic.security.realm.SecurityRealm;
import weblogic.security.spi.*;
import weblogic.security.service.*;
import weblogic.security.providers.xacml.authorization.*;
import static weblogic.security.realm.SecurityRealm.*;

var realm = new SecurityRealm();
var authorizer = realm.getAuthorizerMBean();
var rolemapper = realm.getRoleMapperMBean();
var atz = realm.getAuthorizer();
var rm = realm.getRoleMapper();
System.out.println("Realm " + realm.getName() + " booted: authorizer, rolemapper, atz, rm are ready.");
