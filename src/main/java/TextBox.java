/*
 * An input field. The label is laid out as the inherited text, then a line of font height plus 4
 * is added for a white box, which shows the typed text followed by an underscore. Digit keys
 * append characters up to maxSize, and the clear key removes the last one. handleKeyAction returns
 * true only when the input changed.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * An input field item: the label, then a box with the text. Digit keys type, the clear key
 * deletes the last character.
 */
public class TextBox extends BaseItem {

	private static final int KEY_CLEAR = -8;

	private String label;
	private StringBuffer input;
	private int maxSize;

	public TextBox(String label, String text, int maxSize, int constraints, Font style) {
		super(label, null, null);
		this.label = label;
		this.input = new StringBuffer(text);
		this.maxSize = maxSize;
		font = style;
		traversable = true;
	}

	public String getText() {
		return input.toString();
	}

	public String getLabel() {
		return label;
	}

	public void layout(int w, int h) {
		super.layout(w, h);
		height += font.getHeight() + 4;
	}

	public void paint(int x, int y, int w, int h, Graphics g) {
		super.paint(x, y, w, h, g);
		int top = y + height - font.getHeight() - 4;
		g.setColor(0xffffff);
		g.fillRect(x + padding, top, width - 2 * padding, font.getHeight() + 2);
		g.setColor(0);
		g.drawString(getText() + "_", x + padding + 2, top + 1, Graphics.TOP | Graphics.LEFT);
	}

	public boolean handleKeyAction(int key, int action) {
		// With maxSize 3, typing 1, 2, clear, 3, 4 and 5 gives "134", because 5 is refused once
		// the length reaches 3.
		if (key >= '0' && key <= '9' && input.length() < maxSize) {
			input.append((char) key);
			return true;
		}
		if (key == KEY_CLEAR && input.length() > 0) {
			input.setLength(input.length() - 1);
			return true;
		}
		return false;
	}
}
