// Stand-in for the host server's exception: the host is not rebuilt here (see README).
package matrix.util;

/**
 * Failure of the host's database or of its transaction
 */
public class MatrixException extends Exception {

	private static final long serialVersionUID = 1L;

	public MatrixException(String message) {
		super(message);
	}

	public MatrixException(String message, Throwable cause) {
		super(message, cause);
	}
}
