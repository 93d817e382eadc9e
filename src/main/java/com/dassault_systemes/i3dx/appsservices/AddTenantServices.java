/*
 * Builds a platform or one of its services in memory, attribute by attribute, then stores it
 * through Matrix.create, which throws MQLException when an object of the same type and name
 * already exists. Attributes given as null are skipped by setAttribute and so are never written.
 */
package com.dassault_systemes.i3dx.appsservices;

import com.dassault_systemes.i3dx.appsmodel.matrix.MQLException;
import com.dassault_systemes.i3dx.appsmodel.matrix.Matrix;
import com.dassault_systemes.i3dx.appsmodel.model.ComputingEnvironment;
import com.dassault_systemes.i3dx.appsmodel.model.Service;

/**
 * Creates the platforms and services of the tenants
 */
public final class AddTenantServices {

	private AddTenantServices() {
	}

	/**
	 * Creates the platform named tenantWA; a null version or ott stores none
	 */
	public static void createPlatform(Matrix matrix, String tenantWA, String tenantWU,
			String customerSite, String onlineInstance, String netvibesTenant, boolean isDSTenant,
			String version, String ott) throws MQLException {
		ComputingEnvironment platform = new ComputingEnvironment(tenantWA);
		platform.setAttribute("Tenant WU", tenantWU);
		platform.setAttribute("Customer Site", customerSite);
		platform.setAttribute("Online Instance", onlineInstance);
		platform.setAttribute("Netvibes Tenant", netvibesTenant);
		// The boolean is stored as the text true or false.
		platform.setAttribute("DS Tenant", String.valueOf(isDSTenant));
		platform.setAttribute("Version", version);
		platform.setOTT(ott);
		matrix.create(platform);
	}

	/**
	 * Creates the service PLATFORM_serviceName of the platform; a null ott
	 * stores none
	 */
	public static void createService(Matrix matrix, ComputingEnvironment platform,
			String serviceName, String url, String synchroPath, String ticketPath, String version,
			String ott, String mode, String key, String licenses) throws MQLException {
		// Platform T42 and serviceName SWYM give the service T42_SWYM; only the platform's name is
		// upper-cased, and the service name is kept as given.
		Service service = new Service(platform.getName().toUpperCase() + "_" + serviceName);
		service.setAttribute(Service.ATTRIBUTE_NAME, serviceName);
		service.setUrl(url);
		service.setAttribute("Synchro Path", synchroPath);
		service.setAttribute("Ticket Path", ticketPath);
		service.setAttribute("Version", version);
		service.setAttribute("OTT", ott);
		service.setAttribute("Mode", mode);
		service.setAttribute("Key", key);
		service.setAttribute("Licenses", licenses);
		// Links the service back to its platform by the platform's name as given, not upper-cased.
		service.setAttribute("Platform", platform.getName());
		matrix.create(service);
	}
}
