// Stand-in for the host: what a player would see, printed and captured for the tests.
package standin;

public final class Log {
	private static final StringBuilder captured = new StringBuilder();

	private Log() {}

	public static synchronized void println(String line) {
		System.out.println(line);
		captured.append(line).append('\n');
	}

	public static synchronized String take() {
		String s = captured.toString();
		captured.setLength(0);
		return s;
	}
}
