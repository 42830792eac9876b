/*
 * Builds the identifier strings used to find an application's or component's entries.
 * getApplicationId gives "application=<name>". getSearchIds returns a pair of search id and key
 * for the application itself, a web app or an EJB module. A null application name yields null from
 * both, and so does an unrecognized component type in getSearchIds.
 */
package weblogic.security.providers.xacml;

import weblogic.security.spi.ApplicationInfo;

public class SearchHelper {
	protected static final String KEY_SEPARATOR = ", ";
	protected static final String APP_TYPE = "type=<app>";
	protected static final String WEB_TYPE = "type=<url>, application=";
	protected static final String EJB_TYPE = "type=<ejb>, application=";
	protected static final String APP_KEY = "application=";
	protected static final String WEB_KEY = "contextPath=";
	protected static final String EJB_KEY = "module=";

	protected static String getApplicationId(String applicationName) {
		if (applicationName == null) {
			return null;
		}

		return new StringBuffer().append("application=").append(applicationName).toString();
	}

	/**
	 * Example: application "shop", WEBAPP, component "/Cart" with lowercasing on gives key
	 * "contextPath=/cart" and search id "type=<url>, application=shop, contextPath=/cart".
	 */
	protected static String[] getSearchIds(String applicationName, ApplicationInfo.ComponentType componentType,
			String componentName, boolean lowerCaseComponentName) {
		if (applicationName == null) {
			return null;
		}
		String key;
		String searchId;
		if (componentType == null) {
			key = new StringBuffer().append("application=").append(applicationName).toString();

			// Without a component type, both elements are the bare application key.
			return new String[] { key, key };
		}
		if (componentType == ApplicationInfo.ComponentType.APPLICATION) {
			key = new StringBuffer().append("application=").append(applicationName).toString();

			searchId = new StringBuffer().append("type=<app>, ").append(key).toString();

			return new String[] { searchId, key };
		}
		if (componentType == ApplicationInfo.ComponentType.WEBAPP) {
			String contextPath = componentName;
			if (lowerCaseComponentName) {
				contextPath = componentName.toLowerCase();
			}

			key = new StringBuffer().append("contextPath=").append(contextPath).toString();

			searchId = new StringBuffer().append("type=<url>, application=").append(applicationName).append(", ")
					.append(key).toString();

			return new String[] { searchId, key };
		}
		if (componentType == ApplicationInfo.ComponentType.EJB) {
			// EJB module names are used as given, since lowercasing applies only to web context
			// paths.
			key = new StringBuffer().append("module=").append(componentName).toString();

			searchId = new StringBuffer().append("type=<ejb>, application=").append(applicationName).append(", ")
					.append(key).toString();

			return new String[] { searchId, key };
		}

		return null;
	}
}
