import java.io.File;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/**
 * Test helper: starts the real MIDlet in MicroEmulator's headless phone and works its keys.
 */
public class Phone {

	public static final int UP = -1, DOWN = -2, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

	/**
	 * Starts the MIDlet with the JAD and an empty record store. The stores are files under
	 * target/home (the tests' user.home), so that they outlast an exit, as on a phone.
	 */
	public static void start(String jad) throws Exception {
		// Cleared so that waitFor cannot take the MIDlet of an earlier test as started.
		Main.app = null;
		// Record stores left by an earlier test would otherwise be read back, so every start
		// begins as a first run.
		delete(new File(System.getProperty("user.home"), ".microemulator"));
		Headless.main(new String[] { "--usesystemclassloader", "--rms", "file", "--propertiesjad", jad, "Main" });
		waitFor(Main.class, "started");
	}

	/** After an exit, starts the MIDlet again on the same record store. */
	public static void restart() throws Exception {
		Main old = Main.app;
		((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
		// Waits up to 100 × 50 ms = 5 s for a new Main to replace the old one; otherwise waitFor
		// would return at once on the exited app.
		for (int i = 0; i < 100 && Main.app == old; i++) {
			Thread.sleep(50);
		}
		waitFor(Main.class, "restarted");
	}

	private static void delete(File file) {
		File[] files = file.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			delete(files[i]);
		}
		file.delete();
	}

	/**
	 * Polls up to 100 × 50 ms = 5 s for a MIDlet with a controller; what only names the step in
	 * the failure.
	 */
	private static void waitFor(Class c, String what) throws Exception {
		for (int i = 0; i < 100; i++) {
			if (Main.app != null && Main.app.controller != null) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("the MIDlet has not " + what);
	}

	/** Presses keys through the splash until it hands over to a screen. */
	public static void skipSplash() throws Exception {
		// Keeps pressing FIRE while phase is 0 or state is 4, at most 200 times, about 10 s.
		for (int i = 0; i < 200 && (Main.app.controller.phase == 0 || Main.app.playScreen.state == 4); i++) {
			key(FIRE);
			Thread.sleep(50);
		}
	}

	public static void key(final int code) throws Exception {
		serially(new Runnable() {
			public void run() {
				Main.app.playScreen.keyPressed(code);
				Main.app.playScreen.keyReleased(code);
			}
		});
	}

	/** Runs r in the phone's event thread, in turn with its keys and paints, and waits for it. */
	public static void serially(final Runnable r) throws Exception {
		final boolean[] done = new boolean[1];
		Display.getDisplay(Main.app).callSerially(new Runnable() {
			public void run() {
				try {
					r.run();
				} finally {
					synchronized (done) {
						done[0] = true;
						done.notifyAll();
					}
				}
			}
		});
		synchronized (done) {
			while (!done[0]) {
				// The 5 s timeout only rechecks the flag; the loop ends only once r has run.
				done.wait(5000);
			}
		}
	}

	/** Starts the MIDlet, and picks English on the language list. */
	public static void toMainMenu() throws Exception {
		start("target/cardtrick.jad");
		skipSplash();
		key(FIRE);
	}

	/** Moves the selection of the list shown to the entry, and selects it. */
	public static void select(int index) throws Exception {
		// The UP presses bring the selection back toward the first entry, so index then counts
		// DOWN presses from there.
		for (int i = 0; i < 12; i++) {
			key(UP);
		}
		for (int i = 0; i < index; i++) {
			key(DOWN);
		}
		key(FIRE);
	}

	public static PaintableScreen screen() {
		return Main.app.playScreen.screen;
	}

	public static String entry(int index) {
		return ((BaseItem) screen().items.elementAt(index)).text;
	}

	/** Paints the canvas into an image and returns its pixels. */
	public static int[] paint() throws Exception {
		final Image image = Image.createImage(Main.screenWidth, Main.screenHeight);
		serially(new Runnable() {
			public void run() {
				Main.app.playScreen.paint(image.getGraphics());
			}
		});
		// Row-major: pixel (x, y) sits at y * screenWidth + x.
		int[] pixels = new int[Main.screenWidth * Main.screenHeight];
		image.getRGB(pixels, 0, Main.screenWidth, 0, 0, Main.screenWidth, Main.screenHeight);
		return pixels;
	}
}
