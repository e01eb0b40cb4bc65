import java.util.Vector;

/**
 * The growing list of lines that TextWrapper builds.
 */
public class LineList {

	private Vector lines = new Vector();

	public void add(Object line) {
		lines.addElement(line);
	}

	public int size() {
		return lines.size();
	}

	/**
	 * The array must hold at least size() elements, and copyInto fills it from index 0.
	 */
	public Object[] toArray(Object[] array) {
		lines.copyInto(array);
		return array;
	}
}
