/*
 * Relocates the service URLs of one tenant inside a single read-write Matrix transaction. mxMain
 * first calls checkArgs, which fills the tenant and relocConfig fields from -t and -r, and then
 * loads the relocation file as Properties. Each name in the comma-separated "services" value is
 * mapped to a service object named upper-cased tenant name + "_" + a ServiceName constant, or +
 * the raw name for unknown entries. An existing service gets the file's URL when it is non-empty
 * and different; other cases only log warnings. The netvibes service is handled afterwards from
 * the "netvibes.url" key, and the transaction is committed only after every service has been
 * processed.
 */
import com.dassault_systemes.i3dx.appsmodel.AppsMngtConstants.ServiceName;
import com.dassault_systemes.i3dx.appsmodel.matrix.Matrix;
import com.dassault_systemes.i3dx.appsmodel.model.ComputingEnvironment;
import com.dassault_systemes.i3dx.appsmodel.model.Service;

import java.io.FileInputStream;
import java.util.Properties;

import matrix.db.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * MyAppsRelocTenant_mxJPO : make a re-location of the services of a tenant.
 * Takes as parameter a description file defining key/value couples: the
 * services key lists the services, and for each listed service a key gives
 * its new url, like
 * services=3dspace,3dcomment,mpdatamgt 3dspace=http://newserver.example/myprefix<br/>
 */
public class MyAppsRelocTenant_mxJPO {
    /**
     * logger to be used in all class
     */
    private final static Logger logger = LoggerFactory.getLogger(MyAppsRelocTenant_mxJPO.class);

    /**
     * key to find list of services in relocation file
     */
    public static final String SERVICES_KEY = "services";

    /**
     * file that defines relocation
     */
    private String relocConfig;
    /**
     * tenant to be relocated
     */
    private String tenant;

    /**
     * {@link MyAppsRelocTenant_mxJPO} to update the service urls of a tenant.
     * Take into parameter the
     * <ul>
     * <li>-t Tenant</li>
     * <li>-r Relocation file</li>
     * </ul>
     * 
     * @param pContext matrix context
     * @param args command line parameters
     * @return 0 on success, 1 on error
     */
    public int mxMain(final Context pContext, final String[] args) {

        // checkArgs must run first because it sets tenant and relocConfig, which are read below; a
        // false result ends with exit code 1 before any file or database access.
        if (!checkArgs(args)) {
            return 1;
        }

        // Load property services needed
        final Properties prop = new Properties();
        // load a properties file
        try {
            // try-with-resources closes the stream even when load fails; a missing or unreadable
            // file falls to the catch and returns 1 before any transaction is opened.
            try (FileInputStream relocInput = new FileInputStream(relocConfig)) {
                prop.load(relocInput);
            }
        } catch (final Exception ex) {
            logger.error("Cannot read properties file {} : {}", relocConfig, ex.getMessage());
            return 1;
        }

        // Every exists, fetch and update call below goes through this one Matrix object, so they
        // all share the transaction begun next.
        final Matrix mx = new Matrix(pContext);
        try {
            // If the transaction cannot start there is nothing to abort, so the method returns 1
            // directly.
            mx.beginTransactionReadWrite();
        } catch (final Exception mqlEx) {
            logger.error("Matrix transaction cannot be started : {}", mqlEx.getMessage());
            return 1;
        }

        // The -t value is used both for the tenant existence check and, upper-cased, as the prefix
        // of every service name looked up below.
        final ComputingEnvironment tTenant = new ComputingEnvironment(this.tenant);
        logger.debug("Update tenant [{}] :", tTenant);

        // Any exception while checking or updating services aborts the transaction and returns 1, so
        // the commit at the end is never reached.
        try {
            // Ensure that tenant exist
            if (mx.exists(tTenant)) {
                // tService is reassigned in every switch branch, so each loop pass works only on
                // the service chosen for the current key; after the loop it is reused for
                // netvibes.
                Service tService = null;
                // ====================> Provided services
                final String services = prop.getProperty(SERVICES_KEY, "");
                // Without a services key the value is "" and split yields one empty entry, which
                // goes through the default branch like any other name.
                final String[] servicesList = services.split(",");

                for (final String key : servicesList) {
                        // Trimming allows "3dspace, 3dcomment"; the trimmed name is also the
                        // property key for the new URL, and Properties keys are case-sensitive
                        // while the switch below compares upper-cased names.
                        final String serviceName = key.trim();
                        final String newUrl = prop.getProperty(serviceName, "");
                        // Exactly one outcome per key: toBeUpdate when the service exists,
                        // isProvided false when it is absent and no URL is given, isUnused when it
                        // is absent but a URL is given.
                        boolean toBeUpdate = false;
                        boolean isProvided = true;
                        boolean isUnused = false;

                        // Maps file names to ServiceName constants; for tenant "acme" and key
                        // "3dspace" the object looked up is "ACME_" + ServiceName.SPACE.name().
                        switch (serviceName.toUpperCase()) {
                            case "3DSPACE":
                                tService = new Service(
                                        tTenant.getName().toUpperCase() + "_" + ServiceName.SPACE.name());
                                if (mx.exists(tService)) {
                                    toBeUpdate = true;
                                } else {
                                    // An absent service is never created here; the branches only
                                    // choose which warning is logged after the switch.
                                    if (newUrl.isEmpty()) {
                                        isProvided = false;
                                    } else {
                                        isUnused = true;
                                    }
                                }
                                break;
                            case "3DMESSAGING":
                                tService = new Service(
                                        tTenant.getName().toUpperCase() + "_" + ServiceName.RTC.name());
                                if (mx.exists(tService)) {
                                    toBeUpdate = true;
                                } else {
                                    if (newUrl.isEmpty()) {
                                        isProvided = false;
                                    } else {
                                        isUnused = true;
                                    }
                                }
                                break;
                            case "3DDRIVE":
                                tService = new Service(
                                        tTenant.getName().toUpperCase() + "_" + ServiceName.DRIVE.name());
                                if (mx.exists(tService)) {
                                    toBeUpdate = true;
                                } else {
                                    if (newUrl.isEmpty()) {
                                        isProvided = false;
                                    } else {
                                        isUnused = true;
                                    }
                                }
                                break;
                            case "3DEBOM":
                                tService = new Service(
                                        tTenant.getName().toUpperCase() + "_" + ServiceName.EBOM.name());
                                if (mx.exists(tService)) {
                                    toBeUpdate = true;
                                } else {
                                    if (newUrl.isEmpty()) {
                                        isProvided = false;
                                    } else {
                                        isUnused = true;
                                    }
                                }
                                break;
                            case "GLOBE":
                                tService = new Service(
                                        tTenant.getName().toUpperCase() + "_" + ServiceName.GLOBE.name());
                                if (mx.exists(tService)) {
                                    toBeUpdate = true;
                                } else {
                                    if (newUrl.isEmpty()) {
                                        isProvided = false;
                                    } else {
                                        isUnused = true;
                                    }
                                }
                                break;
                            case "MPDATAMGT":
                                tService = new Service(
                                        tTenant.getName().toUpperCase() + "_" + ServiceName.MARKETPLACE.name());
                                if (mx.exists(tService)) {
                                    toBeUpdate = true;
                                } else {
                                    if (newUrl.isEmpty()) {
                                        isProvided = false;
                                    } else {
                                        isUnused = true;
                                    }
                                }
                                break;
                            case "GEOSERVICE":
                                tService = new Service(
                                        tTenant.getName().toUpperCase() + "_" + ServiceName.GEOSERVICE.name());
                                if (mx.exists(tService)) {
                                    toBeUpdate = true;
                                } else {
                                    if (newUrl.isEmpty()) {
                                        isProvided = false;
                                    } else {
                                        isUnused = true;
                                    }
                                }
                                break;
                            case "SPACONTENTOPTIMIZER":
                                tService = new Service(tTenant.getName().toUpperCase() + "_"
                                        + ServiceName.SPACONTENTOPTIMIZER.name());
                                if (mx.exists(tService)) {
                                    toBeUpdate = true;
                                } else {
                                    if (newUrl.isEmpty()) {
                                        isProvided = false;
                                    } else {
                                        isUnused = true;
                                    }
                                }
                                break;
                            case "3DCOMMENT":
                                tService = new Service(tTenant.getName().toUpperCase() + "_"
                                        + ServiceName.COMMENT.name());
                                if (mx.exists(tService)) {
                                    toBeUpdate = true;
                                } else {
                                    if (newUrl.isEmpty()) {
                                        isProvided = false;
                                    } else {
                                        isUnused = true;
                                    }
                                }
                                break;
                            // Unlike most branches, an absent swym service with no URL in the file
                            // is fatal: the abort discards updates already made for earlier keys,
                            // since nothing is committed until the end.
                            case "3DSWYM":
                                tService = new Service(
                                        tTenant.getName().toUpperCase() + "_" + ServiceName.SWYM.name());
                                if (mx.exists(tService)) {
                                    toBeUpdate = true;
                                } else {
                                    if (newUrl.isEmpty()) {
                                        logger.error("Missing swym URL");
                                        mx.abort();
                                        return 1;
                                    }
                                    // Reached only when a URL was given, so the service being
                                    // absent just produces the warning below.
                                    isUnused = true;
                                }
                                break;
                            // Same fatal rule as 3DSWYM: an absent tagger service without a URL
                            // aborts the whole run.
                            case "6WTAG":
                                tService = new Service(tTenant.getName().toUpperCase() + "_"
                                        + ServiceName.TAGGER.name());
                                if (mx.exists(tService)) {
                                    toBeUpdate = true;
                                } else {
                                    if (newUrl.isEmpty()) {
                                        logger.error("Missing tag URL");
                                        mx.abort();
                                        return 1;
                                    }
                                    isUnused = true;
                                }
                                break;
                            default:
                                // Unknown names are appended as written, not upper-cased: tenant
                                // "acme" with key "myService" looks up "ACME_myService".
                                tService = new Service(tTenant.getName().toUpperCase() + "_" + serviceName);
                                if (mx.exists(tService)) {
                                    toBeUpdate = true;
                                } else {
                                    if (newUrl.isEmpty()) {
                                        isProvided = false;
                                    } else {
                                        isUnused = true;
                                    }
                                }
                                break;
                        }
                        if (toBeUpdate) {
                            // Fetch loads the stored URL so the comparison and the logged old
                            // value reflect the database, not the freshly built object.
                            mx.fetch(tService);
                            if (!newUrl.isEmpty()) {
                                // An unchanged URL causes no update, so running again with the
                                // same file writes nothing.
                                if (!newUrl.equals(tService.getUrl())) {
                                    logger.info("Service [{}] url is updated with value : [{}] (old value [{}])",
                                            serviceName, newUrl, tService.getUrl());
                                    tService.setUrl(newUrl);
                                    mx.update(tService);
                                }
                            } else {
                                // An existing service with no URL in the file keeps its current
                                // URL; only a warning is logged.
                                logger.warn("For some reason, [Service Controler] try to set an existing URL to NULL!");
                            }
                        }
                        if (!isProvided) {
                            logger.warn("the service {} isn't provided by [Service Controler]",serviceName);
                        }
                        if (isUnused) {
                            logger.warn("[Service Controler] is aware of service [{}] with url {{}]",serviceName,newUrl);
                        }
                }
                // Netvibes is not part of the switch; it is checked once after the loop whatever
                // the services list holds, and an absent service or empty "netvibes.url" changes
                // nothing without any warning.
                tService = new Service(tTenant.getName().toUpperCase() + "_" + ServiceName.NETVIBES.name());
                final String newNetvibesUrl = prop.getProperty("netvibes.url", "");
                if (mx.exists(tService)) {
                    mx.fetch(tService);
                    if (!newNetvibesUrl.isEmpty() && !newNetvibesUrl.equals(tService.getUrl())) {
                        logger.info("NETVIBES url is updated with value : [{}] (old value [{}])",
                                newNetvibesUrl, tService.getUrl());
                        tService.setUrl(newNetvibesUrl);
                        mx.update(tService);
                    }
                }

            } else {
                // With no tenant nothing has been written yet, so the transaction is aborted and 1
                // returned.
                logger.error("Platform [{}] don't exist and cannot be updated : {}", tTenant.getName());
                mx.abort();
                return 1;
            }

        } catch (final Exception ex) {
            logger.error("An error occured uring the update : {}", ex.getMessage());
            try {
                // A failing abort is only logged; the method returns 1 either way.
                mx.abort();
            } catch (final Exception abortEx) {
                logger.error("Matrix transaction cannot be aborted : {}", abortEx.getMessage());
            }
            return 1;
        }
        // Logged before the commit, so this message alone does not mean the changes were stored.
        logger.debug("tenant [{}] is successfully updated !", tTenant);

        try {
            // The commit stores all URL updates of this run together; if it fails, 1 is returned
            // without a further abort.
            mx.commit();
        } catch (final Exception mqlEx) {
            logger.error("Matrix transaction cannot be commited : {}", mqlEx.getMessage());
            return 1;
        }
        return 0;
    }

    /**
     * Reads the -t and -r parameters; returns false when the parameters are
     * unbalanced, or -t, -r or a value is missing
     */
    private boolean checkArgs(final String[] args) {
        // Stays true unless a check below fails; reporting happens through the log, and the caller
        // only sees the boolean.
        boolean mandatoryPresent = true;
        int i = 0;
        // Every option takes exactly one value, so an odd count such as {"-t","acme","-r"} is
        // rejected before the loop.
        if (args.length % 2 != 0) {
            logger.error("Parameters is unbalanced check parity!");
            return false;
        }
        // Arguments are consumed as key/value pairs, i moving past the key and then the value; a
        // repeated option keeps its last value.
        while (i < args.length) {
            String keyArg = args[i++];
            switch (keyArg) {
                case "-t":
			        if (i >= args.length) {
			            logger.error("Parameter -t is mandatory");
			            mandatoryPresent = false;
			        }
                    // trim removes surrounding whitespace, so " acme " names tenant "acme".
                    this.tenant = args[i++].trim();
                    break;
                case "-r":
                    if (i >= args.length) {
                        logger.error("Parameter -r is mandatory");
                        mandatoryPresent = false;
                    }
                    // The trimmed path is opened later by mxMain as the relocation properties
                    // file.
                    this.relocConfig = args[i++].trim();
                    break;
                default:
                    // The value of an unsupported option is still consumed so the next key stays
                    // aligned; it only produces a warning.
                    logger.warn("Parameter [{}] with value [{}] is not supported", keyArg,args[i++]);
                    break;
            }
        }
        // Catches options that were never given, e.g. {"-t","acme"} leaves relocConfig null and
        // returns false.
        if (this.tenant == null || this.relocConfig == null) {
            logger.error("Parameters -t and -r are mandatory");
            mandatoryPresent = false;
        }
        return mandatoryPresent;
    }
}
