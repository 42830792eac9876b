// Stand-in for the server's security provider utilities.
package weblogic.security.providers.utils;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import weblogic.management.security.ResourceIdInfo;
import weblogic.security.service.AdminResource;
import weblogic.security.service.ApplicationResource;
import weblogic.security.service.ControlResource;
import weblogic.security.service.EJBResource;
import weblogic.security.service.JDBCResource;
import weblogic.security.service.JMSResource;
import weblogic.security.service.JMXResource;
import weblogic.security.service.JNDIResource;
import weblogic.security.service.RemoteResource;
import weblogic.security.service.ServerResource;
import weblogic.security.service.URLResource;
import weblogic.security.service.WebServiceResource;
import weblogic.security.service.WorkContextResource;
import weblogic.security.spi.Resource;

/**
 * Helpers for resource ids such as "type=<url>, application=shop, contextPath=/cart": fields are
 * separated by ", ", and a ',' or '\' inside a value is escaped with '\'.
 */
public class ResourceUtils {

    /** Map key under which getMapFromResourceId puts the type tag (e.g. "<url>"). */
    public static final String RESOURCE_TYPE = "ResourceType";

    private static final String TYPE_KEY = "type";
    private static final char ESCAPE_CHAR = '\\';

    private ResourceUtils() {
    }

    /**
     * The key=value fields of a resource id, values unescaped, in id order. The type tag is found
     * under "type" and under "ResourceType". A null id gives an empty map.
     */
    public static Map getMapFromResourceId(String resourceId) {
        Map<String, String> map = new LinkedHashMap<>();
        if (resourceId == null) {
            return map;
        }
        StringBuilder key = new StringBuilder();
        StringBuilder value = null;
        int length = resourceId.length();
        for (int i = 0; i < length; i++) {
            char c = resourceId.charAt(i);
            StringBuilder current = (value != null) ? value : key;
            if (c == ESCAPE_CHAR && i + 1 < length) {
                current.append(resourceId.charAt(++i));
            } else if (c == ',') {
                putField(map, key, value);
                key = new StringBuilder();
                value = null;
                if (i + 1 < length && resourceId.charAt(i + 1) == ' ') {
                    i++;
                }
            } else if (c == '=' && value == null) {
                value = new StringBuilder();
            } else {
                current.append(c);
            }
        }
        putField(map, key, value);
        String type = map.get(TYPE_KEY);
        if (type != null) {
            map.put(RESOURCE_TYPE, type);
        }
        return map;
    }

    private static void putField(Map<String, String> map, StringBuilder key, StringBuilder value) {
        if (key.length() > 0) {
            map.put(key.toString(), (value != null) ? value.toString() : "");
        }
    }

    /**
     * The key names of a resource type (e.g. "<url>") and the index of its action key, which is the
     * field that repeats below a resource. An unknown type has no keys and index -1.
     */
    public static ResourceIdInfo getResourceIdInfo(String resourceType) {
        Resource resource = newResource(resourceType, Collections.<String, String>emptyMap());
        if (resource == null) {
            return new ResourceIdInfo(new String[0], -1);
        }
        String[] keys = resource.getKeys();
        return new ResourceIdInfo(keys, keys.length - 1);
    }

    /**
     * The resource object for a resource id, or null when the id has no known type or has a field
     * that its type does not know.
     */
    public static Resource getScopedResource(String resourceId) {
        Map<String, String> fields = getMapFromResourceId(resourceId);
        Resource resource = newResource(fields.get(TYPE_KEY), fields);
        if (resource == null) {
            return null;
        }
        int known = 0;
        for (String key : resource.getKeys()) {
            if (fields.containsKey(key)) {
                known++;
            }
        }
        // every field besides "type" and the added "ResourceType" must be a key of the type
        return (known == fields.size() - 2) ? resource : null;
    }

    private static Resource newResource(String type, Map<String, String> f) {
        if (type == null) {
            return null;
        }
        switch (type) {
        case "<adm>":
            return new AdminResource(f.get("category"), f.get("realm"), f.get("action"));
        case "<app>":
            return new ApplicationResource(f.get("application"));
        case "<control>":
            return new ControlResource(f.get("application"), f.get("control"), f.get("method"));
        case "<ejb>":
            return new EJBResource(f.get("application"), f.get("module"), f.get("ejb"), f.get("method"));
        case "<jdbc>":
            return new JDBCResource(f.get("application"), f.get("module"), f.get("resource"), f.get("action"));
        case "<jms>":
            return new JMSResource(f.get("application"), f.get("destinationType"), f.get("resource"),
                    f.get("action"));
        case "<jmx>":
            return new JMXResource(f.get("mbeanType"), f.get("target"), f.get("operation"));
        case "<jndi>":
            return new JNDIResource(f.get("path"), f.get("action"));
        case "<remote>":
            return new RemoteResource(f.get("protocol"), f.get("remoteHost"), f.get("remotePort"), f.get("path"),
                    f.get("method"));
        case "<svr>":
            return new ServerResource(f.get("server"), f.get("action"));
        case "<url>":
            return new URLResource(f.get("application"), f.get("contextPath"), f.get("uri"), f.get("httpMethod"));
        case "<webservices>":
            return new WebServiceResource(f.get("application"), f.get("contextPath"), f.get("webService"),
                    f.get("method"));
        case "<workcontext>":
            return new WorkContextResource(f.get("property"), f.get("action"));
        default:
            return null;
        }
    }
}
