import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;

/**
 * A painted form: items and text lines one below the other. A paged form scrolls with UP and
 * DOWN; any other form gives the keys to its focused item, if it has one.
 */
public class FormScreen extends PaintableScreen {

	public boolean paged;

	public FormScreen(String title) {
		this(title, Styles.title);
	}

	public FormScreen(String title, Layer style) {
		super(title, style);
	}

	/**
	 * The form becomes the item's owner and shows its commands.
	 */
	public void addItem(BaseItem item) {
		items.addElement(item);
		item.setOwner(this);
		attach(item);
		// Only the first traversable item added takes the focus; later items leave it alone.
		if (focus < 0 && item.traversable) {
			focus = items.size() - 1;
		}
	}

	/**
	 * Adds a line of text in the given style; an empty text is a blank line.
	 */
	public void append(String text, Font style) {
		// Text lines are neither traversable nor attached, so they take no focus and add no
		// commands.
		BaseItem line = new BaseItem(text, null, this);
		line.font = style;
		items.addElement(line);
	}

	public void handleKeyAction(int key, int action) {
		if (paged) {
			if (action == Canvas.UP) {
				// One page step is three lines of the normal font. Paint clamps scrollY back into
				// range.
				scrollY -= Styles.normal.getHeight() * 3;
			} else if (action == Canvas.DOWN) {
				scrollY += Styles.normal.getHeight() * 3;
			}
		} else if (focus >= 0) {
			((BaseItem) items.elementAt(focus)).handleKeyAction(key, action);
		}
	}
}
