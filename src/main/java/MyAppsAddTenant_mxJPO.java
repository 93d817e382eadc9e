/*
 * Registers a tenant's platform and its services in the database from flag arguments: -i names a
 * properties file, -t the platform OTT and -o an order file. mxMain reads the order for the
 * customer site and licensed instance, reads tenant settings from the properties, and skips admin
 * tenants. Inside one read-write transaction it either refreshes the OTT of an existing platform
 * or creates the platform with NETVIBES, MYSOLIDWORKS and MYSOLIDWORKSAPI services.
 * createOrUpdateServices then walks the comma-separated "services" property to create missing
 * services or refresh changed URLs. The transaction is committed only when that walk returns 0,
 * and is aborted otherwise or on a database exception.
 */
import com.dassault_systemes.i3dx.appsmodel.AppsMngtConstants;
import com.dassault_systemes.i3dx.appsmodel.matrix.MQLException;
import com.dassault_systemes.i3dx.appsmodel.matrix.Matrix;
import com.dassault_systemes.i3dx.appsmodel.model.ComputingEnvironment;
import com.dassault_systemes.i3dx.appsmodel.model.Service;
import com.dassault_systemes.i3dx.appsmodel.model.util.ProductUtil;
import com.dassault_systemes.i3dx.appsmodel.util.EnvPropertyUtil;
import com.dassault_systemes.i3dx.appsservices.AddTenantServices;
import com.dassault_systemes.i3dx.appsservices.order.IOrderService;
import com.dassault_systemes.i3dx.appsservices.order.OrderServices;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.ParserConfigurationException;

import matrix.db.Context;
import matrix.util.MatrixException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.SAXException;

/**
 * Implementation class for creating Platform and Service objects in Studio
 * Platform database
 * 
 */
public class MyAppsAddTenant_mxJPO {

	
	/**
	 * Property key whose value lists, separated by commas, the service names that
	 * createOrUpdateServices processes in the given order.
	 */
	public static final String SERVICES_KEY = "services";
	private static final Logger logger = LoggerFactory
			.getLogger(MyAppsAddTenant_mxJPO.class);

	/**
	 * Parsed order. It stays null when the order file starts with the "empty" marker, so each read
	 * of it in mxMain first checks for null.
	 */
	private IOrderService orderServices;

	/**
	 * Option values from -i, -t and -o. Being static, they are shared by all instances and keep a
	 * value set by an earlier call in the same JVM when a later call omits that option.
	 */
	private static String file = null;
	private static String myappsOTT = null;
	private static String myappsOrder = null;

	/**
	 * Creates the Platform and Service objects in Studio Platform
	 * 
	 * @param context
	 * @param args
	 */
	public int mxMain(Context context, String[] args) {
		// Tokens are read as flag and value pairs. Any other token, such as an unknown flag, is
		// skipped one at a time, and a repeated flag overwrites the earlier value.
		int i = 0;
		while (i < args.length) {
			switch (args[i++]) {
			case "-i":
				// i already points past the flag here, so i >= args.length means the flag was the
				// last token and has no value.
				if (i >= args.length) {
					logger.error("Parameter -i requires one argument");
					return 1;
				}
				file = args[i++].trim();
				break;
			case "-t":
				if (i >= args.length) {
					logger.error("Parameter -t requires one argument");
					return 1;
				}
				myappsOTT = args[i++].trim();
				break;
			case "-o":
				if (i >= args.length) {
					logger.error("Parameter -o requires one argument");
					return 1;
				}
				myappsOrder = args[i++].trim();
				break;
			}
		}
		logger.info("MyApps add tenant JPO");
		logger.info("Input file is {}", file);
		logger.info("MyApps OTT is {}", myappsOTT);
		logger.info("MyApps Order is {}", myappsOrder);

		// Read order to get customer site
		try (BufferedReader orderReader = new BufferedReader(new FileReader(
					myappsOrder))) {
			// An order file whose first line is "empty" is not parsed. orderServices then stays
			// null, and every later order lookup falls back to its default. A file without any
			// line is parsed, and fails as an order that cannot be read.
			String firstLine = orderReader.readLine();
			if (firstLine == null || !"empty".equals(firstLine.trim())) {
				this.orderServices = new OrderServices();
				// A false result from domParse is handled like a parse exception: the process
				// exits with status 1 before any database work.
				if (!this.orderServices.domParse(new File(myappsOrder))) {
					logger.error("Error: parsing error");
					System.exit(1);
					return 1;
				}
			}
		} catch (ParserConfigurationException | SAXException | IOException e) {
			e.printStackTrace();
			logger.error("Error: cannot read order file {}", myappsOrder);
			System.exit(1);
			return 1;
		}

		// The properties are read only after the order has been accepted; a missing or unreadable
		// file ends the process with status 1.
		Properties trProperties = new Properties();
		// properties file to variables
		try (FileInputStream propertiesInput = new FileInputStream(file)) {
			trProperties.load(propertiesInput);
		} catch (IOException e1) {
			logger.error("Cannot read properties file " + file, e1);
			System.exit(1);
			return 1;
		}
		// This check comes after both file reads and before the admin test, so a missing -t fails
		// even for an admin tenant that would otherwise be skipped.
		if (myappsOTT == null || myappsOTT.isEmpty()) {
			logger.error("MyApps OTT is missing");
			System.exit(1);
			return 1;
		}
		// read properties file
		String tenantsType = trProperties.getProperty("tenant.type", "");
		logger.info("tenant type is {}", tenantsType);
		// Only the exact lower-case value "true" marks an admin tenant; "TRUE" or an absent key
		// counts as not admin.
		boolean isAdmin = trProperties.getProperty("tenant.isAdmin", "")
				.equals("true");
		String tenantWA = trProperties.getProperty("tenant.id.wa", "");
		String tenantWU = trProperties.getProperty("tenant.id.wu", "");
		String netvibesOTT = trProperties.getProperty("netvibes.ott", "");
		String version = trProperties.getProperty("tenant.version", "");

		String iaaSTenancy = trProperties.getProperty("deployedIn.iaaSTenancy",
				"");
		logger.debug("deployedIn.iaaSTenancy = {}", iaaSTenancy);

		// create the platform
		if (isAdmin) {
			// Admin tenants end the process with status 0, before the tenant id check and before
			// any transaction is opened.
			logger.warn("Skip addTenant for admin tenant {}", tenantWA);
			System.exit(0);
			return 0;
		}
		logger.info("Add tenant {}", tenantWA);

		if (tenantWA.isEmpty()) {
			logger.error("Tenant id cannot be empty");
			System.exit(1);
			return 1;
		}
		Matrix matrix = new Matrix(context);
		try {
			// The customer site is taken from the first order only when orders exist and that
			// order's site is non-empty; otherwise it is "DS". For example, an order with site
			// "EU1" gives "EU1", while an "empty" order file gives "DS".
			String customerSite = ((this.orderServices != null)
					&& (this.orderServices.getOrders() != null)
					&& (!this.orderServices.getOrders().isEmpty())
					&& (this.orderServices.getOrders().get(0).getCustomerSite() != null)
					&& (!this.orderServices.getOrders().get(0).getCustomerSite()
							.isEmpty())) ? this.orderServices.getOrders()
					.get(0).getCustomerSite() : "DS";
			// The online instance defaults to the tenant id. It is replaced by the key of the
			// first entry returned by the iterator over the first order's licenses map, when that
			// map is non-empty.
			String onlineInstance = tenantWA;
			if ((this.orderServices != null)
					&& (this.orderServices.getOrders() != null)
					&& (!this.orderServices.getOrders().isEmpty())
					&& !(this.orderServices.getOrders().get(0).getLicenses()
							.isEmpty())) {
				Iterator<Map.Entry<String, String>> iter = this.orderServices
						.getOrders().get(0).getLicenses().entrySet()
						.iterator();
				if (iter.hasNext()) {
					onlineInstance = iter.next().getKey();
					logger.debug("onlineInstance found in Order : {} ",
							onlineInstance);
				}
			}
			// The Netvibes tenant is the wu id unless the devops property is exactly "true" and
			// the order has licenses; in that case it reuses the online instance chosen above.
			String netvibesTenant = tenantWU;
			if (trProperties.getProperty("devops", "").equals("true")
					&& (this.orderServices != null)
					&& (this.orderServices.getOrders() != null)
					&& (!this.orderServices.getOrders().isEmpty())
					&& !(this.orderServices.getOrders().get(0).getLicenses()
							.isEmpty())) {
				netvibesTenant = onlineInstance;
			}

			ComputingEnvironment platform = new ComputingEnvironment(tenantWA);
			// Looked up before the transaction and passed to createOrUpdateServices, which gives
			// it as the last argument when creating SWYM and DRIVE services.
			String platformLicenseFirstManager = ProductUtil.getPlatformLicenseFirstManager();
			// All creates and updates from here to the commit or abort below share this one
			// transaction; every earlier return happens before it is opened.
			matrix.beginTransactionReadWrite();

			// An existing platform only gets the new OTT and none of the three services below, but
			// the services list is still processed for it.
			if (matrix.exists(platform)) {
				logger.debug("Platform {} already exists", platform);
				platform.setOTT(myappsOTT);
				matrix.update(platform);
			} else {
				// Create platform
				boolean isDSTenant = false;
				// Any non-empty DSTenant value, not only "true", marks the tenant as a DS tenant.
				if (!trProperties.getProperty("DSTenant", "").isEmpty()) {
					isDSTenant = true;
				}
				// The platform is created first, so that the createService calls below can attach
				// their services to it.
				AddTenantServices.createPlatform(matrix, tenantWA, tenantWU,
						customerSite, onlineInstance, netvibesTenant,
						isDSTenant, version, myappsOTT);

				// Creates associated services
				AddTenantServices.createService(matrix, platform,
						AppsMngtConstants.ServiceName.NETVIBES.name(),
						trProperties.getProperty("netvibes.url", ""),
						"api/compass/synchro",
						"api/compass/ticket", version, "netvibesott:netvibes.ott:"
								+ netvibesOTT, "1", "NETVIBES_URL", "IFW");

			       // The two MYSOLIDWORKS services get no URL and an OTT prefix with no value
			       // appended, unlike NETVIBES, which appends netvibes.ott. Only the API variant
			       // gets synchro and ticket paths.
			       AddTenantServices.createService(matrix, platform,
                                AppsMngtConstants.ServiceName.MYSOLIDWORKS.name(),
                                "",
                               		"",
				 		"",
                                version, "myswkott:myswk.ott:", "3","MYSOLIDWORKS", "");
                        	
				 AddTenantServices.createService(matrix, platform,
                                AppsMngtConstants.ServiceName.MYSOLIDWORKSAPI.name(),
                                "",
                               		"3dx/v1/synchro",
                               		"3dx/v1/ticket",
                                version, "myswkott:myswk.ott:", "3","MYSOLIDWORKS_API", "WXX,WXO");
                        


			}

			// Read the properties list and create or update the services
			int createServiceProcess = createOrUpdateServices(matrix,
					trProperties, platform, platformLicenseFirstManager);
			// A non-zero result, such as a missing swym or tag URL, discards everything done in
			// the transaction, including a platform created above.
			if (createServiceProcess == 0) {
				matrix.commit();
				logger.info("Platform {} successfully created", platform);
				return 0;
			} else {
				matrix.abort();
				logger.error("Platform {} creation failed", platform);
				return 1;
			}

		} catch (MQLException | MatrixException e) {
			logger.error("Add Tenant error {}", e);
			// The transaction begun above does not stay open with its partial changes.
			try {
				matrix.abort();
			} catch (MatrixException abortEx) {
				logger.error("Add Tenant abort error {}", abortEx.getMessage());
			}
			// Unlike the earlier failures, this path returns 1 without ending the process.
			return 1;
		}

	}

	/**
	 * Creates each listed service that does not exist yet and updates the URL of each one that
	 * does. Returns 1 when the VPC flag cannot be stored or a new SWYM or TAGGER service has no
	 * URL, and 0 otherwise. A return of 1 partway through leaves earlier services in the caller's
	 * transaction, which the caller then aborts.
	 */
	private int createOrUpdateServices(Matrix matrix,
									   Properties trProperties, ComputingEnvironment platform,String platformLicenseFirstManager )
			throws MQLException {

		String spaceOTT = trProperties.getProperty("space.ott", "");
		if(spaceOTT.isEmpty()){
			logger.warn("Space OTT is empty, could be Academia scenario");
		}
		String driveOTT = trProperties.getProperty("drive.ott", "");
		String swymOTT = trProperties.getProperty("swym.ott", "");
		String ebomOTT = trProperties.getProperty("ebom.ott", "");
		String tagOTT = trProperties.getProperty("tag.ott", "");
		String rtcOTT = trProperties.getProperty("rtc.ott", "");
		String passportOTT = trProperties.getProperty("passport.ott", "");
		String commentOTT = trProperties.getProperty("comment.ott","");
		String version = trProperties.getProperty("tenant.version", "");

		String iaaSTenancy = trProperties.getProperty("deployedIn.iaaSTenancy",
				"");
		
		// VPC is true for any tenancy other than empty or "publicCloud"; for example
		// "privateCloud" gives true and "publicCloud" gives false.
		boolean vpc = !(iaaSTenancy.isEmpty() || iaaSTenancy.equals("publicCloud"));
		
		try {
			// The flag is stored before any service is handled, and the same value chooses the
			// 3DMESSAGING and 3DPASSPORT modes below.
			EnvPropertyUtil.setVPC(matrix, vpc);
		} catch (Exception e) {
			logger.error("VPC status can't be set in database : {}", e.getMessage());
			e.printStackTrace();
			return 1;
		}

		// we are going to parse the list
		String servicesNames = trProperties.getProperty(SERVICES_KEY, "");
		logger.debug("Update tenant {}", platform);
		// Names are trimmed and then matched case-insensitively against the cases below. An empty
		// property still yields one empty name, which goes to the default case.
		for (String serviceName : servicesNames.split(",")) {
			// Prepare the service for creation/update
			boolean serviceExistsSC = true;
			boolean serviceExists = false;
			serviceName = serviceName.trim();
			// The URL is looked up under the trimmed name in its given case, so "3dspace" and
			// "3DSPACE" read different property keys.
			String url = trProperties.getProperty(serviceName, "");
			Service service = null;
			// prepare service url based on the service
			switch (serviceName.toUpperCase()) {
			case "3DSPACE":
				// Service names are the upper-cased platform name, an underscore and a fixed
				// suffix; a platform named t1 gives "T1_SPACE".
				service = new Service(platform.getName().toUpperCase() + "_"
						+ AppsMngtConstants.ServiceName.SPACE.name());
				if (!matrix.exists(service)) {
					if (!url.isEmpty()) {
								AddTenantServices.createService(
										matrix,
										platform,
										AppsMngtConstants.ServiceName.SPACE.name(),
										url,
										"resources/ENOCsm/usermgmt/synchro",
										"resources/ENOCsm/usermgmt/ticket",
										version,
										"ev6ott:space.ott:" + spaceOTT, "2", "MYAPPS_URL", "CSV,InternalDS");

					} else {
						serviceExistsSC = false;
					}
				} else {
					// service already exists, no need to add it
					serviceExists = true;
				}
				break;

			case "3DSWYM":
				service = new Service(platform.getName().toUpperCase() + "_"
						+ AppsMngtConstants.ServiceName.SWYM.name());
				if (!matrix.exists(service)) {
					// SWYM, like 6WTAG, is required: a new one without a URL stops the whole walk
					// with 1, while other services without a URL are skipped with a warning.
					if (url.isEmpty()) {
						logger.error("Missing swym URL");
						return 1;
					}
					AddTenantServices.createService(matrix, platform,
							AppsMngtConstants.ServiceName.SWYM.name(), url, "synchro",
							"ticket", version, "swymott:swym.ott:" + swymOTT, "2", "SWYM_URL",
							platformLicenseFirstManager);
				} else {
					// service already exists
					serviceExists = true;
				}
				break;
			case "3DMESSAGING":
				service = new Service(platform.getName().toUpperCase() + "_"
						+ AppsMngtConstants.ServiceName.RTC.name());
				if (!matrix.exists(service)) {
					String rtcMode;
					String rtcFullVirtualHostList = "";
					// 3DMESSAGING uses mode "1" outside a VPC and "3" inside one; 3DPASSPORT below
					// uses "1" inside a VPC and "3" otherwise.
					if (!vpc) {
						rtcMode = "1";
					}
					else { //VPC
						rtcMode = "3";
					}
					
					if (!url.isEmpty()) {
						AddTenantServices.createService(matrix, platform,
								AppsMngtConstants.ServiceName.RTC.name(), url, "synchro",
								"ticket", version, "rtcott:rtc.ott:" + rtcOTT, rtcMode, "RTC_REST", "IFW");
					} else {
						serviceExistsSC = false;
					}
				} else {
					// service already exists
					serviceExists = true;
				}
				break;
			case "3DPASSPORT":
				// Here the suffix is the upper-cased input name rather than a constant, so the
				// service is stored as the platform name followed by "_3DPASSPORT".
				service = new Service(platform.getName().toUpperCase() + "_"
						+ serviceName.toUpperCase());
				if (!matrix.exists(service)) {
					String raServicesMode;
					if (vpc) {
						raServicesMode = "1";
					}
					else { //PUBLIC CLOUD
						raServicesMode = "3";
					}
					
					if (!url.isEmpty()) {
						AddTenantServices.createService(matrix, platform,
								serviceName.toUpperCase(), url, "synchronize",
								"ticket", version, "passportott:passport.ott:"
								+ passportOTT, raServicesMode, "PASSPORT_URL", "IFW");
					} else {
						serviceExistsSC = false;
					}
				} else {
					// service already exists
					serviceExists = true;
				}
				break;
			case "6WTAG":
				service = new Service(platform.getName().toUpperCase() + "_"
						+ AppsMngtConstants.ServiceName.TAGGER.name());
				if (!matrix.exists(service)) {
					if (url.isEmpty()) {
						logger.error("Missing tag URL");
						return 1;
					}
					AddTenantServices.createService(matrix, platform,
							AppsMngtConstants.ServiceName.TAGGER.name(), url,
							"resources/People/synchro", "resources/People/ticket",
							version, "taggerott:tagger.ott:" + tagOTT, "1", "","IFW");
				} else {
					// service already exists
					serviceExists = true;
				}
				break;
			case "3DDRIVE":
				service = new Service(platform.getName().toUpperCase() + "_"
						+ AppsMngtConstants.ServiceName.DRIVE.name());
				if (!matrix.exists(service)) {
					if (!url.isEmpty()) {
						AddTenantServices.createService(matrix, platform,
								AppsMngtConstants.ServiceName.DRIVE.name(), url,
								"resources/ENOCsm/3ddriveusr/synchro",
								"resources/ENOCsm/3ddriveusr/ticket", version,
								"driveott:drive.ott:" + driveOTT, "2", "", platformLicenseFirstManager);
					} else {
						serviceExistsSC = false;
					}
				} else {
					// service already exists
					serviceExists = true;
				}
				
				break;
			case "3DEBOM":
				service = new Service(platform.getName().toUpperCase() + "_"
						+ AppsMngtConstants.ServiceName.EBOM.name());
				if (!matrix.exists(service)) {
					if (!url.isEmpty()) {
						AddTenantServices.createService(matrix, platform,
								AppsMngtConstants.ServiceName.EBOM.name(), url,
								"resources/ENOCsm/3ddriveusr/synchro",
								"resources/ENOCsm/3ddriveusr/ticket", version,
								"ebomott:ebom.ott:" + ebomOTT, "1", "", "WXD,InternalDS");
					} else {
						serviceExistsSC = false;
					}
				} else {
					// service already exists
					serviceExists = true;
				}
				break;
			case "GLOBE":
				service = new Service(platform.getName().toUpperCase() + "_"
						+ AppsMngtConstants.ServiceName.GLOBE.name());
				if (!matrix.exists(service)) {
					if (!url.isEmpty()) {
						// GLOBE, MPDATAMGT, GEOSERVICE and SPACONTENTOPTIMIZER pass only an OTT
						// prefix, with no value from the properties appended.
						AddTenantServices.createService(matrix, platform,
								AppsMngtConstants.ServiceName.GLOBE.name(), url,
								"", "", version, "globeott:globe.ott:", "3", "GLOBE_URL", "");
					} else {
						serviceExistsSC = false;
					}
				} else {
					// service already exists
					serviceExists = true;
				}
				break;
			case "MPDATAMGT":
				service = new Service(platform.getName().toUpperCase() + "_"
						+ AppsMngtConstants.ServiceName.MARKETPLACE.name());
				if (!matrix.exists(service)) {
					if (!url.isEmpty()) {
						AddTenantServices.createService(matrix, platform,
								AppsMngtConstants.ServiceName.MARKETPLACE.name(), url,
								"resources/mdpeople/people/synchro",
								"resources/mdpeople/people/ticket",
								version, "mpott:mp.ott:", "2", "MP_URL","PRS,PRB,PRA,MPU");
					} else {
						serviceExistsSC = false;
					}
				} else {
					// service already exists
					serviceExists = true;
				}
				break;

			case "GEOSERVICE":
				service = new Service(platform.getName().toUpperCase() + "_"
						+ AppsMngtConstants.ServiceName.GEOSERVICE.name());
				if (!matrix.exists(service)) {
					if (!url.isEmpty()) {
						AddTenantServices.createService(matrix, platform,
								AppsMngtConstants.ServiceName.GEOSERVICE.name(), url,
								"", "", version, "geoott:geo.ott:", "3", "GEO_URL", "");
					} else {
						serviceExistsSC = false;						
					}
				} else {// service already exists
					serviceExists = true;
				}
				break;

			case "SPACONTENTOPTIMIZER":
				service = new Service(platform.getName().toUpperCase() + "_"
						+ AppsMngtConstants.ServiceName.SPACONTENTOPTIMIZER.name());
				if (!matrix.exists(service)) {
					if (!url.isEmpty()) {
						AddTenantServices.createService(matrix, platform,
								AppsMngtConstants.ServiceName.SPACONTENTOPTIMIZER.name(),
								url, "", "", version, "spacoott:spaco.ott:", "3",
								"SPACO_URL", "");
					} else {
						serviceExistsSC = false;
					}
				} else {
					// service already exists
					serviceExists = true;
				}
				break;
			case "3DCOMMENT":
				service = new Service(platform.getName().toUpperCase() + "_"
						+ AppsMngtConstants.ServiceName.COMMENT.name());
				if (!matrix.exists(service)) {
					if (!url.isEmpty()) {
						AddTenantServices.createService(matrix, platform,
								AppsMngtConstants.ServiceName.COMMENT.name(), url,
								"social/synchro",
								"social/ticket",
								version, "commentott:comment.ott:"+commentOTT, "1", "COMM_URL","IFW");
					} else {
						serviceExistsSC = false;
					}
				} else {
					// service already exists
					serviceExists = true;
				}
				break;
			case "STAGINGSERVICE":
				// Like the default case, this keeps the input name's case in the service name and
				// passes no OTT.
				service = new Service(platform.getName().toUpperCase() + "_"
						+ serviceName);
				if (!matrix.exists(service)) {
					if (!url.isEmpty()) {
						AddTenantServices.createService(matrix, platform,
								serviceName, url,
								"resources/DevOpsCommon/people/synchro",
								"resources/People/ticket",
								version, null, "1",serviceName.toUpperCase()+"_URL","IFW");
					} else {
						serviceExistsSC = false;
					}
				} else {
					// service already exists
					serviceExists = true;
				}
				break;
			default:
				// Unlisted names keep their case in the service name but are upper-cased for the
				// URL key; for example "myApp" gives the suffix "myApp" and the key "MYAPP_URL".
				service = new Service(platform.getName().toUpperCase() + "_"
						+ serviceName);
				if (!matrix.exists(service)) {
					if (!url.isEmpty()) {
						AddTenantServices.createService(matrix, platform,
								serviceName, url, "synchro",
								"ticket", version, null, "3", serviceName.toUpperCase()+"_URL", "");
					} else {
						serviceExistsSC = false;
					}
				} else {
					// service already exists
					serviceExists = true;
				}

			}
			// update service url of an already existing service
			if (serviceExists) {
				// The stored service is fetched so that its URL can be compared. It is updated
				// only when the configured URL is non-empty and differs, so an empty URL never
				// clears a stored one.
				matrix.fetch(service);
				if (url != null && !url.isEmpty()
						&& !(url.equals(service.getUrl()))) {
					logger.info(
							"service's[{}] url is updated with value : [{}] (old value [{}])",
							serviceName, url, service.getUrl());
					service.setUrl(url);
					matrix.update(service);
				} else {
					if (url != null && url.isEmpty()) {
						logger.warn("For some reason, Service Controller try to set an existing URL to NULL!");
					}
				}
			}

			// warn about the services not provided by Service Controler
			if (!serviceExistsSC)
				logger.warn("the service {} isn't provided by Service Controler",
						serviceName);

		}
		// Reached once every listed name has been handled and no required URL was missing.
		return 0;
	}
}
