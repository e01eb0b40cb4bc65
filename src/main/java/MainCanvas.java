import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The one full-screen canvas that is set current. State 4: the controller paints (the splash,
 * then the game) and gets the keys; 5: the confirmation of controller.pendingRequest; 7: the
 * painted screen is shown and gets the keys.
 */
public class MainCanvas extends Canvas implements Runnable {

	public byte state;
	public PaintableScreen screen;

	public MainCanvas() {
		// Full screen, so the painted header and soft-key bar fill the display.
		setFullScreenMode(true);
	}

	public void setState(byte state) {
		this.state = state;
		repaint();
	}

	/**
	 * One step of the controller's loop.
	 */
	public void run() {
		// Only state 4 advances the controller; the other states leave it still.
		if (state == 4) {
			Main.app.controller.update();
			repaint();
		}
	}

	protected void paint(Graphics g) {
		if (state == 4) {
			Main.app.controller.paint(g);
		} else if (state == 5) {
			Main.app.controller.pendingRequest.paint(g);
		} else if (state == 7) {
			screen.paint(g);
		}
	}

	protected void keyPressed(int keyCode) {
		if (state == 4) {
			Main.app.controller.onKey(keyCode, this);
		} else if (state == 5) {
			Main.app.controller.pendingRequest.keyPressed(keyCode, getGameAction(keyCode));
		} else if (state == 7) {
			screen.keyPressed(keyCode);
		}
		// Every key press repaints, whatever the state.
		repaint();
	}

	protected void keyReleased(int keyCode) {
		if (state == 4) {
			// Only the controller gets key releases.
			Main.app.controller.forwardKey(keyCode, this);
		}
	}
}
