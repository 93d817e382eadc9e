// Stand-in for the host server's command that runs a program: the host is not rebuilt here (see README).
package matrix.db;

/**
 * java -Dmatrix.store=FILE -jar myapps.jar PROGRAM ARGS... creates a Context,
 * calls PROGRAM_mxJPO.mxMain(context, ARGS) and exits with its result.
 */
public class RunProgram {

	public static void main(String[] args) throws Exception {
		if (args.length == 0) {
			System.err.println("Usage: java -Dmatrix.store=FILE -jar myapps.jar PROGRAM ARGS...");
			System.exit(2);
		}
		String[] programArgs = new String[args.length - 1];
		System.arraycopy(args, 1, programArgs, 0, programArgs.length);
		Class<?> program = Class.forName(args[0] + "_mxJPO");
		Object instance = program.getConstructor().newInstance();
		Object result = program.getMethod("mxMain", Context.class, String[].class)
				.invoke(instance, new Context(), programArgs);
		System.exit((Integer) result);
	}
}
