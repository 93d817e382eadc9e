/*
 * Finds, for each given platform, its service named after the platform in upper case plus the
 * service name, skips platforms where that service does not exist, and loads the selected
 * attributes of each one found.
 */
package com.dassault_systemes.i3dx.appsmodel.model.util;

import com.dassault_systemes.i3dx.appsmodel.matrix.MQLException;
import com.dassault_systemes.i3dx.appsmodel.matrix.Matrix;
import com.dassault_systemes.i3dx.appsmodel.model.ComputingEnvironment;
import com.dassault_systemes.i3dx.appsmodel.model.Service;

import java.util.HashSet;
import java.util.Set;

public final class ServiceUtil {

	private ServiceUtil() {
	}

	/**
	 * @return for each platform its service PLATFORM_serviceName where it
	 *         exists, with the selected attributes loaded
	 */
	public static Set<Service> fetchServices(Matrix matrix, Set<ComputingEnvironment> platforms,
			String serviceName, Set<String> selects) throws MQLException {
		Set<Service> services = new HashSet<Service>();
		for (ComputingEnvironment platform : platforms) {
			// Platform T42 with serviceName SWYM gives T42_SWYM.
			Service service = new Service(platform.getName().toUpperCase() + "_" + serviceName);
			// Checking first keeps fetch from throwing MQLException for a missing service.
			if (matrix.exists(service)) {
				matrix.fetch(service, selects);
				services.add(service);
			}
		}
		return services;
	}
}
