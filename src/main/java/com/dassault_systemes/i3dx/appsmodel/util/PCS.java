package com.dassault_systemes.i3dx.appsmodel.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Times the stages of a run: each lap notes the milliseconds since the
 * previous one, and log writes them on one line
 */
public class PCS {

	private static final Logger logger = LoggerFactory.getLogger(PCS.class);

	private final String name;
	private final StringBuilder laps = new StringBuilder();
	private long last = System.currentTimeMillis();

	public PCS(String name) {
		this.name = name;
	}

	public PCS lap(String label) {
		long now = System.currentTimeMillis();
		laps.append(' ').append(label).append('=').append(now - last).append("ms");
		last = now;
		return this;
	}

	public void log() {
		logger.info("{}:{}", name, laps);
	}
}
