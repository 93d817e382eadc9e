package com.dassault_systemes.i3dx.appsmodel.matrix;

import com.dassault_systemes.i3dx.appsmodel.model.BusinessObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;
import matrix.util.MatrixException;

/**
 * Access to the objects of the database through a context. An object is
 * stored under the key TYPE/NAME, each of its attributes under
 * TYPE/NAME/ATTRIBUTE, and each environment property under env/PROPERTY.
 */
public class Matrix {

	private static final String ENV = "env/";

	private final Context context;

	public Matrix(Context context) {
		this.context = context;
	}

	public void beginTransactionReadWrite() throws MatrixException {
		context.start();
	}

	public void commit() throws MatrixException {
		context.commit();
	}

	public void abort() throws MatrixException {
		context.abort();
	}

	private static String key(BusinessObject object) {
		return object.getType() + "/" + object.getName();
	}

	public boolean exists(BusinessObject object) {
		return context.get(key(object)) != null;
	}

	private void checkExists(BusinessObject object) throws MQLException {
		if (!exists(object)) {
			throw new MQLException(object.getType() + " " + object.getName() + " does not exist");
		}
	}

	/**
	 * Loads all the object's attributes
	 */
	public void fetch(BusinessObject object) throws MQLException {
		fetch(object, null);
	}

	/**
	 * Loads the selected attributes of the object, all of them when selects is
	 * null
	 */
	public void fetch(BusinessObject object, Set<String> selects) throws MQLException {
		checkExists(object);
		String prefix = key(object) + "/";
		for (String key : context.keys()) {
			if (key.startsWith(prefix)) {
				String attribute = key.substring(prefix.length());
				if (selects == null || selects.contains(attribute)) {
					object.setAttribute(attribute, context.get(key));
				}
			}
		}
	}

	/**
	 * Writes the attributes that the object holds, the others stay as they are
	 */
	public void update(BusinessObject object) throws MQLException {
		checkExists(object);
		write(object);
	}

	public void create(BusinessObject object) throws MQLException {
		if (exists(object)) {
			throw new MQLException(object.getType() + " " + object.getName() + " already exists");
		}
		context.set(key(object), "");
		write(object);
	}

	private void write(BusinessObject object) {
		for (Map.Entry<String, String> attribute : object.getAttributes().entrySet()) {
			context.set(key(object) + "/" + attribute.getKey(), attribute.getValue());
		}
	}

	/**
	 * @return the names of all the objects of the type, sorted
	 */
	public ArrayList<String> names(String type) {
		ArrayList<String> names = new ArrayList<String>();
		String prefix = type + "/";
		for (String key : context.keys()) {
			if (key.startsWith(prefix) && key.indexOf('/', prefix.length()) < 0) {
				names.add(key.substring(prefix.length()));
			}
		}
		Collections.sort(names);
		return names;
	}

	/**
	 * @return the environment property, null when it is not set
	 */
	public String getEnvProperty(String property) {
		return context.get(ENV + property);
	}

	public void setEnvProperty(String property, String value) {
		context.set(ENV + property, value);
	}
}
