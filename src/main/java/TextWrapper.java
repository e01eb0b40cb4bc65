/*
 * Breaks text into display lines. split cuts on one separator character. wrap keeps newlines and
 * wraps any line wider than the allowed width. wrapWords fills each line by an estimated character
 * count, backed off to the last space. Only the first line uses firstWidth; later lines use
 * completeWidth.
 */
import javax.microedition.lcdui.Font;

public final class TextWrapper {

	/**
	 * Empty pieces are kept, e.g. "a,,b" gives a, an empty string and b; without the separator,
	 * the original string comes back alone.
	 */
	public static String[] split(String original, char separator) {
		char[] initial = original.toCharArray();
		LineList v = null;
		int index = 0;
		for (int i = 0; i < initial.length; i++) {
			if (initial[i] == separator) {
				if (v == null) {
					v = new LineList();
				}
				v.add(new String(initial, index, i - index));
				index = i + 1;
			}
		}
		if (v == null) {
			return new String[] {original};
		}
		v.add(new String(initial, index, initial.length - index));	
		String[] result = new String[v.size()];
		return (String[]) v.toArray(result);
	}
	public static String[] wrap(String originaltext, Font font, int firstWidth, int completeWidth) {
		// Non-positive widths turn wrapping off.
		if (completeWidth <= 0 || firstWidth <= 0 ) {
			return new String[] {originaltext};
		}
		boolean split = originaltext.indexOf('\n') != -1;
		int stringWidth = font.stringWidth(originaltext);
		// Text that fits the first width is only split on newlines.
		if (stringWidth <= firstWidth) {
			if (split) {
				return TextWrapper.split(originaltext, '\n');
			} else {
				return new String[] {originaltext};
			}
		}
		LineList v = new LineList();
		if (!split) {
			wrapWords(originaltext, font, stringWidth, firstWidth, completeWidth, v);
		} else {
			char[] initial = originaltext.toCharArray();
			int index = 0;
			for (int i = 0; i < initial.length; i++) {
				// Each newline ends a line, and so does the last character, so a trailing newline
				// adds no empty line.
				if (initial[i] == '\n' || i == initial.length - 1) {
					String string = null;
					if (i == initial.length - 1 && initial[i] != '\n') {
						string = new String(initial, index, i + 1 - index);
					} else {
						string = new String(initial, index, i - index);
					}
					stringWidth = font.stringWidth(string);
					if (stringWidth <= firstWidth) {
						v.add(string);
					} else {
						wrapWords(string, font, stringWidth, firstWidth, completeWidth, v);
					}
					index = i + 1;
					// Lines after the first use the full width.
					firstWidth = completeWidth;
				}
			}
		}
		String[] result = new String[v.size()];
		return (String[]) v.toArray(result);
	}
	// estimates the characters per line from the average character width
	public static void wrapWords(String originaltext, Font font, int stringWidth, int firstWidth, int completeWidth, LineList v) {
		try {
			char[] chars = originaltext.toCharArray();
			int numChars = chars.length;
			// Average width is kept in hundredths of a pixel; e.g. 300 px over 60 chars gives 500,
			// so a 100 px line holds 20 chars.
			int charWidthHundredths = stringWidth * 100 / numChars;
			int index = 0;
			while (true) {
				int nc = (firstWidth * 100)  / charWidthHundredths;
				if ((index + nc) >= numChars) {
					v.add(new String(chars, index, numChars - index));
					break;
				} else {
					int position = index + nc;
					// Backs off to the last space within the estimate; if there is none, it breaks
					// hard at the estimate.
					while (chars[position] != ' ') {
						position--;
						if (position < index) {
							position = index + nc;
							break;
						}
					}
					v.add(new String(chars, index, position - index));
					// A space at the break is dropped and a tab at a hard break is skipped;
					// otherwise the next line starts at the break character.
					if (chars[position] == ' ') {
						index = position + 1;
					} else if (chars[position] != '\t') {
						index = position;
					} else {
						index = position + 1;
					}
					firstWidth = completeWidth;
				}
			}
		} catch (ArithmeticException ex) {
			System.out.println("unable to split: "+ex);
			ex.printStackTrace();
			System.out.println("complete width="+stringWidth + " number of chars="+originaltext.length());
		}
	}
	public static String passThrough(String string) {
		return string;
	}
}
