import com.dassault_systemes.i3dx.appsservices.broadcast.Broadcast;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;

import matrix.db.Context;

/**
 * Implementation class for notifying the tenant availability to the suites
 * applications
 * 
 */
public class MyAppsBroadcast_mxJPO {
	private boolean verbose = false;
	private String directory;
	private String platformids;
	private String userids;

	private void log(String s) {
		if (verbose) {
			System.out.println(s);
		}
	}

	/**
	 * Notifies the tenant availability to the suites applications
	 * 
	 * @param context
	 * @param args -d <directory> -e <comma_separator_platformids> -u <comma_separator_userids>
	 * @return 0 upon success, 1 otherwise
	 */
	public int mxMain(Context context, String[] args) {
		// Fields are reset on every call, so options from an earlier call on the same instance
		// never carry over.
		verbose = false;
		directory = null;
		platformids = null;
		userids = null;
		int i = 0;
		while (i < args.length) {
			// Unknown options are skipped. A flag that takes a value always consumes the next
			// argument.
			switch (args[i++]) {
			case "-v":
				verbose = true;
				log("Verbose mode enabled");
				break;
			case "-d":
				if (i >= args.length) {
					System.err.println("Parameter -d requires one argument");
					return 1;
				}
				directory = args[i++].trim();
				break;
			case "-e":
				if (i >= args.length) {
					System.err.println("Parameter -e requires one argument");
					return 1;
				}
				platformids = args[i++].trim();
				break;
			case "-u":
				if (i >= args.length) {
					System.err.println("Parameter -u requires one argument");
					return 1;
				}
				userids = args[i++].trim();
				break;
			}
		}

		if (directory == null) {
			System.err.println("Parameter -d <directory> required");
			return 1;
		}
		// An absent or empty -u or -e leaves an empty set rather than null.
		Set<String> users = new HashSet<String>();
		if (userids != null && !userids.isEmpty()) {
			users = MyAppsBroadcast_mxJPO.csvToSet(userids);
		}

		Set<String> platforms = new HashSet<String>();
		if (platformids != null && !platformids.isEmpty()) {
			platforms = MyAppsBroadcast_mxJPO.csvToSet(platformids);
		}

		try {
			File dir = new File(directory);
			// The result of mkdirs is not checked. getCanonicalPath can still throw IOException,
			// which is reported as a broadcast failure.
			dir.mkdirs();
			Broadcast broadcast = new Broadcast(platforms, users,
					dir.getCanonicalPath());
			broadcast.start();
			// Waits for the broadcast to finish, so the return code reflects its outcome.
			broadcast.join();
		} catch (IOException | InterruptedException e) {
			System.err.println("ERROR: cannot broadcast data to platform "
					+ platformids);
			System.err.println(e.getClass().getName() + " in MyAppsBroadcast: "
					+ e.getMessage());
			return 1;
		}
		log("Sucessfully broadcasted data on platform " + platformids);
		return 0;
	}

	/**
	 * Generic method to extract a set of string out of a comma separated string
	 * 
	 * @param insParam the comma separated string
	 * @return the set of non-empty values
	 */
	public static Set<String> csvToSet(String insParam) {
		Set<String> outSet = new HashSet<String>();

		if (insParam == null || insParam.isEmpty())
			return outSet;

		StringTokenizer st = new StringTokenizer(insParam, ",");
		String parsedString = null;
		while (st.hasMoreTokens()) {
			parsedString = st.nextToken();
			if (parsedString == null || parsedString.isEmpty())
				continue;
			outSet.add(parsedString);
		}
		return outSet;
	}
}
