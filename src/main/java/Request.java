import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;

/**
 * A question that the canvas shows in its mode 5: a checkbox standing for flags[0], yes on the left
 * soft key and no on the right. The answer goes to Controller.handleCommand with the request's id.
 */
public class Request {

	private byte[] flags;
	private CheckableItem box;
	private Command yesCommand;
	private Command noCommand;

	/**
	 * flags is shared with the caller and must hold at least one element. FIRE writes the box's
	 * state into flags[0].
	 */
	public Request(short id, byte[] flags, String text, String yes, String no) {
		this.flags = flags;
		box = new CheckableItem(text, null, Choice.MULTIPLE, null);
		// Black text on the white box painted below it.
		box.color = 0;
		box.checked = flags[0] != 0;
		// The id rides as the command priority, which is how handleCommand knows the request.
		yesCommand = new Command(yes, Command.OK, id);
		noCommand = new Command(no, Command.CANCEL, id);
	}

	public void paint(Graphics g) {
		int w = Main.screenWidth;
		Styles.title.paintArea(0, 0, w, Main.screenHeight, g);
		box.layout(w - 8, Main.screenHeight);
		g.setColor(0xffffff);
		// The white box has a 4-pixel margin at each side and 4 pixels above and below the text.
		g.fillRect(4, Main.headerHeight, w - 8, box.height + 8);
		box.paint(4, Main.headerHeight + 4, w - 8, box.height, g);
		PaintableScreen.paintBar(g, yesCommand, noCommand, 0);
	}

	public void keyPressed(int key, int action) {
		if (key == Main.keyPrimary) {
			Main.app.controller.handleCommand(yesCommand);
		} else if (key == Main.keySecondary) {
			Main.app.controller.handleCommand(noCommand);
		} else if (action == Canvas.FIRE) {
			box.toggle();
			flags[0] = (byte) (box.checked ? 1 : 0);
		}
	}
}
