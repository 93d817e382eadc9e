package com.dassault_systemes.i3dx.appsservices.broadcast;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Set;

/**
 * Notifies the applications that platforms are available to users: for each
 * platform a file named after it, in the directory that the applications
 * watch, holds the user ids one per line
 */
public class Broadcast extends Thread {

	private final Set<String> platforms;
	private final Set<String> users;
	private final String directory;

	public Broadcast(Set<String> platforms, Set<String> users, String directory) {
		this.platforms = platforms;
		this.users = users;
		this.directory = directory;
	}

	@Override
	public void run() {
		for (String platform : platforms) {
			try {
				Files.write(Paths.get(directory, platform), users);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}
}
