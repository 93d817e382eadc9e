package com.dassault_systemes.i3dx.appsmodel.model;

import java.util.HashMap;
import java.util.Map;

/**
 * An object of the database: a type, a name and the attributes that are
 * loaded or set
 */
public abstract class BusinessObject {

	private final String type;
	private final String name;
	private final Map<String, String> attributes = new HashMap<String, String>();

	protected BusinessObject(String type, String name) {
		this.type = type;
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	/**
	 * @return the attribute's value, null when it is not loaded
	 */
	public String getAttribute(String attribute) {
		return attributes.get(attribute);
	}

	/**
	 * A null value sets nothing
	 */
	public void setAttribute(String attribute, String value) {
		if (value != null) {
			attributes.put(attribute, value);
		}
	}

	public Map<String, String> getAttributes() {
		return attributes;
	}

	@Override
	public String toString() {
		return name;
	}
}
