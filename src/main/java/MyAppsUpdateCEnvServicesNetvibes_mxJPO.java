import com.dassault_systemes.i3dx.appsmodel.AppsMngtConstants.ServiceName;
import com.dassault_systemes.i3dx.appsmodel.matrix.MQLException;
import com.dassault_systemes.i3dx.appsmodel.matrix.Matrix;
import com.dassault_systemes.i3dx.appsmodel.model.ComputingEnvironment;
import com.dassault_systemes.i3dx.appsmodel.model.Service;
import com.dassault_systemes.i3dx.appsmodel.model.util.ComputingEnvironmentUtil;
import com.dassault_systemes.i3dx.appsmodel.model.util.ServiceUtil;
import com.dassault_systemes.i3dx.appsmodel.util.EnvPropertyUtil;
import com.dassault_systemes.i3dx.appsmodel.util.Util;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import matrix.db.Context;
import matrix.util.MatrixException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * script java utilisé pour migrer les Tenants pour ajouter les URL netvibes.
 *
 */

public class MyAppsUpdateCEnvServicesNetvibes_mxJPO {

	/**
	 * logger for all class
	 */
	private final static Logger logger = LoggerFactory.getLogger(MyAppsUpdateCEnvServicesNetvibes_mxJPO.class);
	/**
	 * number operation to do before commit and start next transaction.
	 */
	private final static int COMMIT_SIZE = 200;

	/**
	 *
	 * Sets the netvibes url on each platform's netvibes service that has none
	 */
	public int mxMain(final Context pContext, final String[] pArgs) {
		logger.debug("Begin "+ServiceName.NETVIBES.name()+" CEnv Services Migration");
		int lNbMigrated = 0;
		int lNbNotMigrated = 0;
		int lCommitCpt = 0;

		final Matrix lMatrix = new Matrix(pContext);
		try {
			lMatrix.beginTransactionReadWrite();
			// The preference url is read once and applied to every netvibes service whose url is
			// empty.
			String lPreferenceNetvibes = EnvPropertyUtil.getNetvibesURL(pContext);

			// for each platform, get services limited to the netvibes
			final ArrayList<ComputingEnvironment> lEnvironmentList = ComputingEnvironmentUtil
					.fetchAllPlatforms(lMatrix);
			final Set<String> lSelectList = new HashSet<String>();
			lSelectList.add("Service URL");
			lSelectList.add("Service Name");
			// Netvibes services of all platforms are fetched together, with only their url and
			// name selected.
			final Set<Service> lServicesList = ServiceUtil.fetchServices(lMatrix,
					Util.listToSet(lEnvironmentList), ServiceName.NETVIBES.name(), lSelectList);

			logger.debug("Need to process {} {}", lServicesList.size(),
					ServiceName.NETVIBES.name());

			for (final Service lService : lServicesList) {

				// Only empty urls are filled; services that already have a url are left alone, so
				// running again only touches new empty ones.
				if(lService.getUrl().isEmpty()){
					// set url to the preference netvibes 
					lService.setUrl(lPreferenceNetvibes);
					lMatrix.update(lService);
					lNbMigrated++;
					lCommitCpt++;
					logger.debug("Update: {} with {}", lService.getName(), lPreferenceNetvibes);
				}else{
					lNbNotMigrated++;
					logger.debug("Skip: {} current url: {}", lService.getName(), lService.getUrl());
				}
				
				// Only updates count toward the batch, skips do not; e.g. 450 updates commit at
				// 200 and 400, then the last 50 are committed after the loop.
				if (lCommitCpt == COMMIT_SIZE) {
					// commit the services processed so far
					lMatrix.commit();
					logger.debug("------------------- Commit TRANSACTION ------------------- \n");
					lCommitCpt = 0;
					lMatrix.beginTransactionReadWrite();

				}
				
			}
			// With nothing pending, the open transaction holds no changes and is aborted; this
			// also covers an exact multiple of 200, where the loop has already committed.
			if (lCommitCpt > 0) {
				// commit the last lots of services processed
				lMatrix.commit();
				logger.debug("------------------- Commit TRANSACTION ------------------- \n");
			} else {

				lMatrix.abort();
				logger.debug("------------------- Abort TRANSACTION ------------------- \n");
			}
			logger.debug("Done, Updated: {}, Skipped: {}", lNbMigrated,lNbNotMigrated);
			logger.debug("------------------------------------------------------------------------------------------------------------------");
			return 0;

		} catch (MatrixException | MQLException ex) {
			// Batches that were committed before the error stay committed; only the current one is
			// aborted.
			logger.error("Error : {}", ex.getMessage());
			ex.printStackTrace();
			try {
				lMatrix.abort();
			} catch (final MatrixException abortEx) {
				logger.error("Abort error : {}", abortEx.getMessage());
			}
			return 1;
		}
	}
}
