/*
 * Holds an item's text, optional image, font and color, and draws them as a column: layout wraps
 * the text through TextWrapper and sets the height, and paint then draws the image and the wrapped
 * lines below it. Layout must run before paint, because paint reads the lines that layout stores.
 * Commands are kept without duplicates, so a screen's attach and fire can find them and pass them
 * on to the handler.
 */
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An item of a painted screen: an image above text that is wrapped to the width it is laid out in.
 */
public class BaseItem extends Renderable {

	public String text;
	public Image image;
	public Font font = Styles.text;
	public int color = 0xffffff;

	public int width, height, fullWidth, fullHeight;
	public int padding = 4;
	public boolean alignRight;
	public boolean traversable;
	public int travelX, travelY, travelW, travelH;

	public Vector commands = new Vector();
	public CommandHandler handler;

	private ItemListener owner;
	private String[] lines;

	public BaseItem(String text, Image image, ItemListener owner) {
		this.text = text;
		this.image = image;
		this.owner = owner;
	}

	public BaseItem(String label, int color, int padding, ItemListener owner) {
		this(label, null, owner);
		this.color = color;
		this.padding = padding;
	}

	public void layout(int w, int h) {
		// A null text is wrapped as an empty text, so lines is set after every layout; for w 100
		// and padding 4 the lines may be 92 pixels wide.
		lines = TextWrapper.wrap(text == null ? "" : text, font, w - 2 * padding, w - 2 * padding);
		fullWidth = w;
		width = w;
		// Padding adds no height: three lines of a 15-pixel font under a 20-pixel image give a
		// height of 65.
		height = lines.length * font.getHeight();
		if (image != null) {
			height += image.getHeight();
		}
		fullHeight = height;
	}

	public void paint(int x, int y, int w, int h, Graphics g) {
		if (image != null) {
			// The image sits at the top, inset by padding, and the text starts right below it.
			g.drawImage(image, x + padding, y, Graphics.TOP | Graphics.LEFT);
			y += image.getHeight();
		}
		g.setFont(font);
		g.setColor(color);
		for (int i = 0; i < lines.length; i++) {
			if (alignRight) {
				// Right-aligned lines are anchored at the right edge less padding.
				g.drawString(lines[i], x + w - padding, y, Graphics.TOP | Graphics.RIGHT);
			} else {
				g.drawString(lines[i], x + padding, y, Graphics.TOP | Graphics.LEFT);
			}
			y += font.getHeight();
		}
	}

	public void setOwner(ItemListener owner) {
		this.owner = owner;
	}

	public ItemListener getOwner() {
		return owner;
	}

	public void showNotify(ItemListener l) {
		owner = l;
	}

	/**
	 * The owner is returned unchanged; only showNotify and setOwner replace it.
	 */
	public ItemListener hideNotify(ItemListener l) {
		return owner;
	}

	/**
	 * Returns true when the item used the key.
	 */
	public boolean handleKeyAction(int key, int action) {
		return false;
	}

	public void addCommand(Command command) {
		// A command added twice stays listed once, so the screen's soft keys and fire see it a
		// single time.
		if (!commands.contains(command)) {
			commands.addElement(command);
		}
	}

	public void removeCommand(Command command) {
		commands.removeElement(command);
	}

	public void setCommandHandler(CommandHandler handler) {
		this.handler = handler;
	}
}
