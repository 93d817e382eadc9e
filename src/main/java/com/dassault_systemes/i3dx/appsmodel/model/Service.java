package com.dassault_systemes.i3dx.appsmodel.model;

/**
 * A platform's service, named PLATFORM_SERVICENAME
 */
public class Service extends BusinessObject {

	public static final String TYPE = "service";
	public static final String ATTRIBUTE_URL = "Service URL";
	public static final String ATTRIBUTE_NAME = "Service Name";

	public Service(String name) {
		super(TYPE, name);
	}

	/**
	 * @return the service's url, "" when there is none
	 */
	public String getUrl() {
		String url = getAttribute(ATTRIBUTE_URL);
		return url == null ? "" : url;
	}

	public void setUrl(String url) {
		setAttribute(ATTRIBUTE_URL, url);
	}
}
