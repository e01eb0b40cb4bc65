import javax.microedition.lcdui.Command;

/**
 * Receives the commands of an item.
 */
public interface CommandHandler {

	/**
	 * PaintableScreen.fire calls this instead of the screen's listener.
	 */
	public void commandAction(Command command, BaseItem item);
}
