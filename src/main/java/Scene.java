import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Base of the scenes that Controller runs: their state, the layout numbers, and what the
 * controller calls.
 */
public abstract class Scene {

	/**
	 * One generator is shared by all scenes.
	 */
	private static Random random = new Random();

	public byte mode;
	public byte[] flags = new byte[1];
	public byte[] optionBytes = new byte[4];
	public byte soundOn;
	/** The layout of the screen, read from the resource /layout. */
	public int[] coords;

	/**
	 * The image /name.png, or null when it is missing.
	 */
	public static Image loadImage(String name) {
		try {
			// The name is given without the leading "/" and without ".png".
			return Image.createImage("/" + name + ".png");
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The text resource /name, or an empty text when it is missing.
	 */
	public static String getString(String name) {
		try {
			return Strings.read(Scene.class.getResourceAsStream("/" + name));
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * nextInt needs n > 0. Results of 128 or more turn negative in the byte cast.
	 */
	public byte randomIndex(int n) {
		return (byte) random.nextInt(n);
	}

	/**
	 * Reads count comma-separated numbers of the layout into coords; true when they can't be read.
	 */
	public boolean isExpired(int count) {
		// Any failure gives true, whether the resource is missing, has fewer than count numbers,
		// or holds a non-number. coords may then be partly filled.
		try {
			String[] numbers = TextWrapper.split(Strings.read(getClass().getResourceAsStream("/layout")), ',');
			coords = new int[count];
			for (int i = 0; i < count; i++) {
				// trim lets spaces and line breaks stand around the numbers.
				coords[i] = Integer.parseInt(numbers[i].trim());
			}
			return false;
		} catch (Exception e) {
			return true;
		}
	}

	/**
	 * Adds one entry a scene option to the settings list.
	 */
	public void attachMenu(ChoiceList list) {
		// One entry per option, taking its text from buildOptionText.
		for (int i = 0; i < getCount(); i++) {
			list.append(buildOptionText(i), null);
		}
	}

	public abstract void init();

	public abstract void setImagesLoaded(boolean open);

	public abstract void paintScreen(Graphics g);

	public abstract void handleKeyInput(int keyCode, Canvas canvas, Controller controller);

	public abstract void updateTimers();

	public abstract void setFirstRun(boolean firstRun);

	public abstract int getCount();

	public abstract String buildOptionText(int index);

	public abstract void applyOption(int index, ChoiceList choiceList);

	public abstract void fillHelp(ChoiceList choiceList);

	public abstract int getMenuSize();

	public abstract void fillMenu(int screen, FormScreen form);

	public abstract void handleFireKey(int keyCode, Canvas canvas);

	public abstract void saveConfig();
}
