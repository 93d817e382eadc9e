// Stand-in for the host server's session: the host is not rebuilt here (see README).
package matrix.db;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.Set;

import matrix.util.MatrixException;

/**
 * The session handed to a program. The host's database is a properties file
 * whose path is the system property matrix.store (default matrix.properties).
 * Changes stay in memory until the transaction is committed.
 */
public class Context {

	private final File store;
	private final Properties data = new Properties();
	/** the data as it was when the transaction began, null outside one */
	private Properties saved;

	/**
	 * Reads the store; a store that does not exist yet is empty
	 */
	public Context() throws MatrixException {
		store = new File(System.getProperty("matrix.store", "matrix.properties"));
		if (store.exists()) {
			try (InputStream in = new FileInputStream(store)) {
				data.load(in);
			} catch (IOException e) {
				throw new MatrixException("Cannot read the store " + store, e);
			}
		}
	}

	public void start() throws MatrixException {
		if (saved != null) {
			throw new MatrixException("A transaction is already active");
		}
		saved = new Properties();
		saved.putAll(data);
	}

	/**
	 * Writes the store
	 */
	public void commit() throws MatrixException {
		if (saved == null) {
			throw new MatrixException("No transaction is active");
		}
		try (OutputStream out = new FileOutputStream(store)) {
			data.store(out, null);
		} catch (IOException e) {
			throw new MatrixException("Cannot write the store " + store, e);
		}
		saved = null;
	}

	/**
	 * Drops the changes made since the transaction began
	 */
	public void abort() throws MatrixException {
		if (saved == null) {
			throw new MatrixException("No transaction is active");
		}
		data.clear();
		data.putAll(saved);
		saved = null;
	}

	public String get(String key) {
		return data.getProperty(key);
	}

	public void set(String key, String value) {
		data.setProperty(key, value);
	}

	public Set<String> keys() {
		return data.stringPropertyNames();
	}
}
