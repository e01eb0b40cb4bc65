import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The text table of the chosen language: one UTF-8 string a line, the line number its index.
 */
public class Strings {

	/**
	 * Empty until load runs, so get throws before then.
	 */
	private static String[] table = new String[0];

	public static String get(int index) {
		return table[index];
	}

	public static void load(DataInputStream in) throws IOException {
		table = TextWrapper.split(read(in), '\n');
	}

	/**
	 * Reads a UTF-8 text resource whole and closes it.
	 */
	public static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[512];
		// The loop stops on -1 at the end of the stream, and also on 0.
		for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
			out.write(buffer, 0, n);
		}
		in.close();
		// Decoding all the bytes at once keeps multi-byte UTF-8 characters whole across buffer
		// edges.
		return new String(out.toByteArray(), "UTF-8");
	}
}
