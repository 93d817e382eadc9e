/*
 * Models a platform object stored under the type platform, whose OTT is set through setOTT; a null
 * ott leaves it unset.
 */
package com.dassault_systemes.i3dx.appsmodel.model;

/**
 * A tenant's platform
 */
public class ComputingEnvironment extends BusinessObject {

	public static final String TYPE = "platform";
	public static final String ATTRIBUTE_OTT = "OTT";

	public ComputingEnvironment(String name) {
		super(TYPE, name);
	}

	public void setOTT(String ott) {
		setAttribute(ATTRIBUTE_OTT, ott);
	}
}
