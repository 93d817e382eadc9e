import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import matrix.db.Context;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the programs on a store in a temporary folder
 */
public abstract class ProgramTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	protected File store;

	@Before
	public void setStore() {
		store = new File(folder.getRoot(), "store.properties");
		System.setProperty("matrix.store", store.getPath());
	}

	/** the store as committed */
	protected Properties store() throws IOException {
		Properties properties = new Properties();
		if (store.exists()) {
			try (InputStream in = new FileInputStream(store)) {
				properties.load(in);
			}
		}
		return properties;
	}

	protected String file(String name, String content) throws IOException {
		File file = new File(folder.getRoot(), name);
		Files.write(file.toPath(), content.getBytes("UTF-8"));
		return file.getPath();
	}

	protected int addTenant(String tenantProperties, String ott, String order) throws Exception {
		return new MyAppsAddTenant_mxJPO().mxMain(new Context(), new String[] { "-i",
				file("tenant.properties", tenantProperties), "-t", ott, "-o", order });
	}

	/**
	 * runs a program through the runner in its own JVM, for the runs that reach System.exit; its
	 * log goes to the file stderr.txt
	 */
	protected int runJvm(String... args) throws Exception {
		List<String> command = new ArrayList<String>(Arrays.asList(
				new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-Dmatrix.store=" + store.getPath(), "-cp", System.getProperty("java.class.path"),
				"matrix.db.RunProgram"));
		command.addAll(Arrays.asList(args));
		return new ProcessBuilder(command).inheritIO()
				.redirectError(new File(folder.getRoot(), "stderr.txt")).start().waitFor();
	}
}
