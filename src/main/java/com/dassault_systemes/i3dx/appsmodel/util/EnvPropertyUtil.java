package com.dassault_systemes.i3dx.appsmodel.util;

import com.dassault_systemes.i3dx.appsmodel.matrix.Matrix;

import matrix.db.Context;
import matrix.util.MatrixException;

/**
 * Environment properties stored in the database
 */
public final class EnvPropertyUtil {

	public static final String VPC = "VPC";
	/** set by an administrator */
	public static final String NETVIBES_URL = "NETVIBES_URL";

	private EnvPropertyUtil() {
	}

	/**
	 * Stores whether the environment is a virtual private cloud
	 */
	public static void setVPC(Matrix matrix, boolean vpc) {
		matrix.setEnvProperty(VPC, String.valueOf(vpc));
	}

	/**
	 * @return the netvibes url preference
	 * @throws MatrixException when the preference is not set
	 */
	public static String getNetvibesURL(Context context) throws MatrixException {
		String url = new Matrix(context).getEnvProperty(NETVIBES_URL);
		if (url == null) {
			throw new MatrixException("Environment property " + NETVIBES_URL + " is not set");
		}
		return url;
	}
}
