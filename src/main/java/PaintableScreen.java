import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;

/**
 * A screen painted by the application: a header with the title, a column of items on the style's
 * background, and a bar with the commands of the two soft keys. It is never set current itself:
 * the canvas paints it and hands it the keys, so it keeps its own commands and listener.
 */
public abstract class PaintableScreen extends Canvas implements ItemListener {

	/**
	 * One bar background shared by all painted screens.
	 */
	private static Cache bar = new Cache((byte) 3, false);

	/** The soft key pressed last and when; its label is lit until 300 ms have passed. */
	public long pressTime;
	/**
	 * Integer.MIN_VALUE matches neither soft key, so no label is lit before the first press.
	 */
	public int selectedIndex = Integer.MIN_VALUE;

	public String title;
	public Layer style;
	public Vector items = new Vector();
	public int focus = -1;
	public int scrollY;

	private Vector commands = new Vector();
	private Vector itemCommands = new Vector();
	private CommandListener listener;

	public PaintableScreen(String title, Layer style) {
		this.title = title;
		this.style = style;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void addCommand(Command command) {
		if (!commands.contains(command)) {
			commands.addElement(command);
		}
	}

	public void setCommandListener(CommandListener listener) {
		this.listener = listener;
	}

	public void attach(BaseItem item) {
		// There is no duplicate check: attaching an item twice lists its commands twice.
		for (int i = 0; i < item.commands.size(); i++) {
			itemCommands.addElement(item.commands.elementAt(i));
		}
	}

	public void detach(BaseItem item) {
		for (int i = 0; i < item.commands.size(); i++) {
			// removeElement drops one copy of each command.
			itemCommands.removeElement(item.commands.elementAt(i));
		}
	}

	public void showNotify() {
		Styles.activeScreen = this;
		for (int i = 0; i < items.size(); i++) {
			((BaseItem) items.elementAt(i)).showNotify(this);
		}
	}

	/**
	 * Repaints the canvas while the background or a custom item animates.
	 */
	public boolean needsRepaint() {
		// Repainting goes on for 300 ms after a soft key, so the lit label goes back to white.
		boolean animated = style.isAnimated() || System.currentTimeMillis() - pressTime < 300;
		for (int i = 0; i < items.size(); i++) {
			// Any CustomItem keeps the screen repainting every frame.
			animated |= items.elementAt(i) instanceof CustomItem;
		}
		if (animated) {
			Main.app.playScreen.repaint();
		}
		return animated;
	}

	/**
	 * The left soft key has the first command that is no Back, the right one the first Back.
	 */
	public Command softCommand(int key) {
		boolean back = key == Main.keySecondary;
		// Item commands are searched before the screen's own, so an item command wins the soft
		// key.
		for (int i = 0; i < itemCommands.size() + commands.size(); i++) {
			Command c = (Command) (i < itemCommands.size() ? itemCommands.elementAt(i) : commands.elementAt(i - itemCommands.size()));
			int type = c.getCommandType();
			// BACK, EXIT, CANCEL and STOP count as back. The right key takes the first of these,
			// the left key the first of any other type, and null comes back when none matches.
			if ((type == Command.BACK || type == Command.EXIT || type == Command.CANCEL || type == Command.STOP) == back) {
				return c;
			}
		}
		return null;
	}

	/**
	 * Hands the command to the item that holds it, else to the screen's listener.
	 */
	public void fire(Command command) {
		for (int i = 0; i < items.size(); i++) {
			BaseItem item = (BaseItem) items.elementAt(i);
			// The first item that holds the command and has a handler takes it. With no such item
			// and no listener, the command is dropped.
			if (item.commands.contains(command) && item.handler != null) {
				item.handler.commandAction(command, item);
				return;
			}
		}
		if (listener != null) {
			listener.commandAction(command, this);
		}
	}

	public void keyPressed(int key) {
		if (key == Main.keyPrimary || key == Main.keySecondary) {
			Command c = softCommand(key);
			if (c != null) {
				pressTime = System.currentTimeMillis();
				selectedIndex = key;
				fire(c);
			}
		} else {
			handleKeyAction(key, Main.app.playScreen.getGameAction(key));
		}
	}

	public abstract void handleKeyAction(int key, int action);

	public void paint(Graphics g) {
		int w = Main.screenWidth;
		int top = Main.headerHeight;
		int bottom = Main.screenHeight - Main.barHeight;
		// The item loop narrows the clip, so it is reset to the whole screen first.
		g.setClip(0, 0, w, Main.screenHeight);
		style.paintArea(0, 0, w, Main.screenHeight, g);
		if (title != null && title.length() > 0) {
			g.setColor(0x114F1F);
			g.fillRect(0, 0, w, top);
			g.setColor(0xffffff);
			g.setFont(Styles.header);
			g.drawString(title, w / 2, 2, Graphics.TOP | Graphics.HCENTER);
		}

		// lay the items out, and scroll the focused item into view
		int y = 0;
		for (int i = 0; i < items.size(); i++) {
			BaseItem item = (BaseItem) items.elementAt(i);
			item.layout(w, bottom - top);
			if (i == focus && item.traversable) {
				// This keeps the focused item inside the view. For example, with a view of 200, an
				// item at y 250 of height 40, and scrollY 0, the result is max(0, 290 - 200) = 90.
				scrollY = Math.max(Math.min(scrollY, y), y + item.height - (bottom - top));
			}
			y += item.height;
		}
		// scrollY is clamped to 0 through content minus view, so content shorter than the view
		// gives 0.
		scrollY = Math.max(0, Math.min(scrollY, y - (bottom - top)));

		y = top - scrollY;
		for (int i = 0; i < items.size(); i++) {
			BaseItem item = (BaseItem) items.elementAt(i);
			// Only items that reach between the header and the bar are painted.
			if (y < bottom && y + item.height > top) {
				// The clip keeps items from painting over the header and the bar.
				g.setClip(0, top, w, bottom - top);
				if (i == focus && item.traversable) {
					g.setColor(0x2D8609);
					g.fillRect(0, y, w, item.height);
				}
				item.paint(0, y, w, item.height, g);
			}
			y += item.height;
		}

		// After 300 ms litKey is 0, which matches neither soft key, so nothing is lit.
		paintBar(g, softCommand(Main.keyPrimary), softCommand(Main.keySecondary), System.currentTimeMillis() - pressTime < 300 ? selectedIndex : 0);
	}

	/**
	 * Paints the bar at the bottom with the labels of the two soft keys; the one of litKey in yellow.
	 */
	public static void paintBar(Graphics g, Command left, Command right, int litKey) {
		// Labels sit with their bottom 2 pixels above the screen's bottom edge.
		int y = Main.screenHeight - 2;
		g.setClip(0, 0, Main.screenWidth, Main.screenHeight);
		bar.paintArea(0, Main.screenHeight - Main.barHeight, Main.screenWidth, Main.barHeight, g);
		g.setFont(Styles.text);
		if (left != null) {
			g.setColor(litKey == Main.keyPrimary ? 0xffff00 : 0xffffff);
			g.drawString(left.getLabel(), 2, y, Graphics.BOTTOM | Graphics.LEFT);
		}
		if (right != null) {
			g.setColor(litKey == Main.keySecondary ? 0xffff00 : 0xffffff);
			g.drawString(right.getLabel(), Main.screenWidth - 2, y, Graphics.BOTTOM | Graphics.RIGHT);
		}
	}
}
