package com.dassault_systemes.i3dx.appsmodel.matrix;

/**
 * The database refused a command: an object that is missing or already
 * exists
 */
public class MQLException extends Exception {

	private static final long serialVersionUID = 1L;

	public MQLException(String message) {
		super(message);
	}
}
