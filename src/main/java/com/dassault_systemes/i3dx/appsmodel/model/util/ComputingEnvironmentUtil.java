/*
 * Lists the platforms of the database as new platform objects, one per name stored under the
 * platform type, in sorted name order.
 */
package com.dassault_systemes.i3dx.appsmodel.model.util;

import com.dassault_systemes.i3dx.appsmodel.matrix.Matrix;
import com.dassault_systemes.i3dx.appsmodel.model.ComputingEnvironment;

import java.util.ArrayList;

public final class ComputingEnvironmentUtil {

	private ComputingEnvironmentUtil() {
	}

	/**
	 * @return every platform of the database
	 */
	public static ArrayList<ComputingEnvironment> fetchAllPlatforms(Matrix matrix) {
		ArrayList<ComputingEnvironment> platforms = new ArrayList<ComputingEnvironment>();
		for (String name : matrix.names(ComputingEnvironment.TYPE)) {
			// Only the name is set and no attribute is loaded, so a caller that needs attributes
			// must fetch each platform.
			platforms.add(new ComputingEnvironment(name));
		}
		return platforms;
	}
}
