import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/**
 * The MIDlet: starts the canvas, the controller with its splash, and the threads that drive them;
 * keeps the chosen language in the record store "settings".
 */
public class Main extends MIDlet implements Runnable {

	public static Main app;

	public static int screenWidth, screenHeight, barHeight, headerHeight;
	public static int keyPrimary = -6;
	public static int keySecondary = -7;
	public static byte status;

	public Controller controller;
	public AppController appController;
	public MainCanvas playScreen;
	public byte languageIndex;

	public static void setStatus(byte value) {
		status = value;
	}

	protected void startApp() {
		// resumed after a pause: everything runs already
		if (app == this) {
			return;
		}
		app = this;
		Display display = Display.getDisplay(this);
		appController = new AppController(display);
		playScreen = new MainCanvas();
		screenWidth = playScreen.getWidth();
		screenHeight = playScreen.getHeight();
		// The header and bar are each their font's height plus 4 pixels.
		headerHeight = Styles.header.getHeight() + 4;
		barHeight = Styles.text.getHeight() + 4;
		// State 4 lets the controller paint its splash first.
		playScreen.setState((byte) 4);
		controller = new Controller(this);
		display.setCurrent(playScreen);
		new RefreshThread().start();
		new Thread(this).start();
	}

	/**
	 * While the canvas shows the controller, has it updated and repainted every 20 ms, in turn
	 * with the keys and paints.
	 */
	public void run() {
		// The loop ends once app refers to another instance.
		while (app == this) {
			if (playScreen.state == 4) {
				// callSerially runs the canvas's step on the UI thread, so updates take turns with
				// key events and paints.
				Display.getDisplay(this).callSerially(playScreen);
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
			}
		}
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}

	/**
	 * Saves the scene's settings before the MIDlet ends.
	 */
	public void shutdown() {
		controller.scene.saveConfig();
	}

	/**
	 * Writes the language to record 1 of "settings"; create makes the store when it is missing.
	 */
	public static void saveSettings(boolean create) {
		// The record is one byte, the language index.
		byte[] record = { app.languageIndex };
		try {
			RecordStore rs = RecordStore.openRecordStore("settings", create);
			// In a new store, the first record added gets id 1, which the else branch and prepare
			// read.
			if (rs.getNumRecords() == 0) {
				rs.addRecord(record, 0, 1);
			} else {
				rs.setRecord(1, record, 0, 1);
			}
			rs.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * false: reads the settings, and says whether a record was found. true: saves them and the
	 * scene's config.
	 */
	public static boolean prepare(boolean save) {
		if (save) {
			saveSettings(true);
			app.controller.scene.saveConfig();
			return true;
		}
		try {
			RecordStore rs = RecordStore.openRecordStore("settings", false);
			// A missing store or record throws here, which leads to false.
			app.languageIndex = rs.getRecord(1)[0];
			rs.closeRecordStore();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Keeps the digits of a phone number, and a leading '+'.
	 */
	public static String cleanNumber(String number) {
		StringBuffer clean = new StringBuffer();
		for (int i = 0; i < number.length(); i++) {
			char c = number.charAt(i);
			// A '+' is kept only as the first kept character. For example, "+1 (555) 0123" gives
			// "+15550123", and "5+5" gives "55".
			if (c >= '0' && c <= '9' || c == '+' && clean.length() == 0) {
				clean.append(c);
			}
		}
		return clean.toString();
	}

	/**
	 * null when the number has at least minDigits digits after an optional '+', else the error text.
	 */
	public static String checkNumber(String number, int minDigits) {
		// For example, "+123" passes with minDigits 3. An empty number fails whenever minDigits is
		// at least 1.
		String digits = number.startsWith("+") ? number.substring(1) : number;
		boolean valid = digits.length() >= minDigits;
		for (int i = 0; i < digits.length(); i++) {
			valid &= digits.charAt(i) >= '0' && digits.charAt(i) <= '9';
		}
		// The error text comes from the table of the chosen language.
		return valid ? null : Strings.get(16);
	}
}
