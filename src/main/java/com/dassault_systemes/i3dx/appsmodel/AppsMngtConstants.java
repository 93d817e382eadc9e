package com.dassault_systemes.i3dx.appsmodel;

/**
 * Constants of the platforms and services management
 */
public final class AppsMngtConstants {

	private AppsMngtConstants() {
	}

	/**
	 * Service names, the part after "PLATFORM_" in a service's name
	 */
	public enum ServiceName {
		NETVIBES, MYSOLIDWORKS, MYSOLIDWORKSAPI, SPACE, SWYM, RTC, TAGGER, DRIVE, EBOM, GLOBE, MARKETPLACE, GEOSERVICE, SPACONTENTOPTIMIZER, COMMENT
	}
}
