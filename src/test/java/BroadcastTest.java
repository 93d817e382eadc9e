/*
 * Checks that the broadcast program writes one file per platform listing the users, and that it
 * returns 1 when no -d directory is given.
 */
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

public class BroadcastTest extends ProgramTest {

	private int broadcast(String... args) {
		return new MyAppsBroadcast_mxJPO().mxMain(null, args);
	}

	@Test
	public void broadcastWritesAFilePerPlatform() throws Exception {
		File directory = new File(folder.getRoot(), "notices");
		assertEquals(0, broadcast("-d", directory.getPath(), "-e", "P1,P2", "-u", "U1,U2"));
		for (String platform : new String[] { "P1", "P2" }) {
			// The lines are compared as sets, so the order of the users in the file does not
			// matter.
			assertEquals(new HashSet<String>(Arrays.asList("U1", "U2")),
					new HashSet<String>(Files.readAllLines(new File(directory, platform).toPath())));
		}
		assertEquals(1, broadcast("-e", "P1", "-u", "U1"));
	}
}
