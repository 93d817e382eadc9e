package com.dassault_systemes.i3dx.appsservices;

import com.dassault_systemes.i3dx.appsmodel.matrix.MQLException;
import com.dassault_systemes.i3dx.appsmodel.matrix.Matrix;
import com.dassault_systemes.i3dx.appsmodel.model.ComputingEnvironment;

import java.io.IOException;

import matrix.db.Context;
import matrix.util.MatrixException;

public final class FirstManagerServices {

	private FirstManagerServices() {
	}

	/**
	 * Records the user as the tenant platform's first manager and consumes the
	 * platform's OTT, on a context of its own
	 * 
	 * @throws IOException when the platform does not exist or the database
	 *             fails
	 */
	public static void autoConsumeFirstManager(String userid, String tenant) throws IOException {
		try {
			Matrix matrix = new Matrix(new Context());
			matrix.beginTransactionReadWrite();
			ComputingEnvironment platform = new ComputingEnvironment(tenant);
			platform.setAttribute("First Manager", userid);
			platform.setOTT("");
			// on failure the context is dropped uncommitted, so nothing is written
			matrix.update(platform);
			matrix.commit();
		} catch (MatrixException | MQLException e) {
			throw new IOException("Cannot consume the first manager OTT of " + tenant + ": "
					+ e.getMessage(), e);
		}
	}
}
