/*
 * A painted list whose entries are traversable CheckableItems of the list's type, with the focus
 * serving as the selected index. The shared static selectCommand is added to every list and is
 * fired by FIRE.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;

/**
 * A painted list of CheckableItems; select or FIRE fires selectCommand.
 */
public class ChoiceList extends PaintableScreen {

	public static Command selectCommand;

	private int type;

	public ChoiceList(String title, int type) {
		this(title, type, Styles.listStyle);
	}

	public ChoiceList(String title, int type, Layer style) {
		super(title, style);
		this.type = type;
		addCommand(selectCommand);
	}

	public int append(String text, Image image) {
		CheckableItem item = new CheckableItem(text, image, type, this);
		item.traversable = true;
		items.addElement(item);
		// The first append moves focus from -1 to 0, so a non-empty list always has a selection.
		if (focus < 0) {
			focus = 0;
		}
		return items.size() - 1;
	}

	public void set(int index, String text, Image image) {
		BaseItem item = (BaseItem) items.elementAt(index);
		item.text = text;
		item.image = image;
	}

	public int getSelectedIndex() {
		return focus;
	}

	/**
	 * Passing false leaves the focus where it is.
	 */
	public void setSelectedIndex(int index, boolean selected) {
		if (selected) {
			focus = index;
		}
	}

	/**
	 * UP and DOWN move the selection one step, FIRE selects.
	 */
	public void handleKeyAction(int key, int action) {
		// The focus stops at the first and last entries and does not wrap around.
		if (action == Canvas.UP && focus > 0) {
			focus--;
		} else if (action == Canvas.DOWN && focus < items.size() - 1) {
			focus++;
		} else if (action == Canvas.FIRE) {
			fire(selectCommand);
		}
	}
}
