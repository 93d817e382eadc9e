package com.dassault_systemes.i3dx.appsmodel.model.util;

public final class ProductUtil {

	/** the licenses that a platform grants its first manager */
	private static final String PLATFORM_LICENSE_FIRST_MANAGER = "IFW,CSV";

	private ProductUtil() {
	}

	public static String getPlatformLicenseFirstManager() {
		return PLATFORM_LICENSE_FIRST_MANAGER;
	}
}
