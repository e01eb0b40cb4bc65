/*
 * Drives the game scene through the headless phone in Phone and checks the scene's fields and
 * painted pixels as keys arrive. settle and settleTransition poll the running MIDlet, because key
 * handling returns before slides and transitions end. The last two tests build a GameScene of
 * their own to check the deck shuffle and the layout rules without starting the phone.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;

import org.junit.Test;

public class PlayTest {

	private static GameScene scene() {
		return (GameScene) Main.app.controller.scene;
	}

	/** Waits until the slide of the card has ended. */
	private static void settle() throws Exception {
		// Polls every 20 ms for up to 250 rounds, about 5 s, and returns even if the slide never
		// ends, so a stuck slide shows up in the next assertion.
		for (int i = 0; i < 250 && (scene().phase != 0 || scene().cursor != scene().selectedCard); i++) {
			Thread.sleep(20);
		}
	}

	/** Waits until the transition has ended in a phase. */
	private static void settleTransition() throws Exception {
		// Phase 0 is the one the controller holds while a transition runs, so the wait ends as
		// soon as any other phase is set, or after about 2 s.
		for (int i = 0; i < 100 && Main.app.controller.phase == 0; i++) {
			Thread.sleep(20);
		}
	}

	private static int pixelAt(int x, int y) throws Exception {
		// Each call paints a new frame, so the pixel reflects the state at the time of the call.
		// The pixels are row-major with Main.screenWidth per row, and the mask drops the alpha
		// byte so the colour can be compared with a 0xRRGGBB literal.
		return Phone.paint()[y * Main.screenWidth + x] & 0xffffff;
	}

	@Test
	public void playBrowsesTheDeckAndTurnsTheCard() throws Exception {
		Phone.toMainMenu();
		Phone.select(0);
		assertEquals(4, Main.app.playScreen.state);
		settle();

		Phone.key(Phone.DOWN);
		settle();
		assertEquals(2, scene().state);
		assertEquals(0, scene().cursor);
		Phone.key(Phone.DOWN);
		settle();
		assertEquals(1, scene().cursor);
		assertEquals(0xfafaf5, pixelAt(30, 190));

		Phone.key(Phone.FIRE);
		settle();
		assertEquals(-1, scene().cursor);
		assertEquals(3, scene().state);
		assertEquals(0x283ca0, pixelAt(30, 190));
		// the chosen card's markers show on the back
		int tens = scene().deck[1] / 10;
		// A card value of 27 gives tens 2, so the marker's x and y are read from coords[38] and
		// coords[39]; the +1 samples just inside the marker's corner.
		assertEquals(0xfadc28, pixelAt(scene().coords[34 + 2 * tens] + 1, scene().coords[35 + 2 * tens] + 1));

		Phone.key(Phone.RIGHT_SOFT);
		assertEquals(7, Main.app.playScreen.state);
		assertEquals("Resume", Phone.entry(0));
	}

	/** Plays, browses to the saved card and turns it face down. */
	private static void turnACard() throws Exception {
		Phone.toMainMenu();
		Phone.select(0);
		settle();
		Phone.key(Phone.FIRE);
		settle();
		Phone.key(Phone.FIRE);
		settle();
	}

	private static void press(final int code, final boolean release) throws Exception {
		Phone.serially(new Runnable() {
			public void run() {
				Main.app.playScreen.keyPressed(code);
				if (release) {
					Main.app.playScreen.keyReleased(code);
				}
			}
		});
	}

	@Test
	public void rightHeldThreeSecondsReturnsToBrowsingAndAnEarlyReleaseCancels() throws Exception {
		turnACard();
		assertEquals(3, scene().state);

		press(Phone.RIGHT, true);
		// This waits 300 ms past the three-second hold, so a quick press and release must leave
		// the state unchanged.
		Thread.sleep(3300);
		assertEquals(3, scene().state);

		// Without the release the key counts as still held when the three seconds run out.
		press(Phone.RIGHT, false);
		Thread.sleep(3300);
		assertEquals(2, scene().state);
	}

	@Test
	public void starTwiceFlashesTheScreenAndHidesTheMarkers() throws Exception {
		turnACard();
		int tens = scene().deck[scene().savedCursor] / 10;
		int markerX = scene().coords[34 + 2 * tens] + 1, markerY = scene().coords[35 + 2 * tens] + 1;
		assertEquals(0xfadc28, pixelAt(markerX, markerY));

		Phone.key('*');
		Phone.key('*');
		// Phase 0 means the transition is still running, as settleTransition also assumes.
		assertEquals(0, Main.app.controller.phase);
		settleTransition();
		assertEquals(3, Main.app.controller.phase);
		assertEquals(0x283ca0, pixelAt(markerX, markerY));

		// a later transition ends in its phase too, with no splash again
		Phone.serially(new Runnable() {
			public void run() {
				Main.app.controller.startTransition(3, 0x235937, 0xFFFFFF, 150);
			}
		});
		settleTransition();
		assertEquals(3, Main.app.controller.phase);
	}

	@Test
	public void browsingWrapsAtBothEndsOfTheDeck() throws Exception {
		Phone.toMainMenu();
		Phone.select(0);
		settle();
		Phone.key(Phone.UP);
		Phone.key(Phone.UP);
		settle();
		// From the starting cursor, two UP presses reach 39, the last of the 40 places, and one
		// DOWN from there wraps back to 0.
		assertEquals(39, scene().cursor);
		Phone.key(Phone.DOWN);
		settle();
		assertEquals(0, scene().cursor);
	}

	@Test
	public void theDeckHoldsEachValueOnce() {
		GameScene scene = new GameScene();
		scene.shuffleDeck();
		boolean[] seen = new boolean[40];
		for (int i = 0; i < 40; i++) {
			// A repeated value fails here, and a value outside 0..39 throws on the array index.
			assertFalse(seen[scene.deck[i]]);
			seen[scene.deck[i]] = true;
		}
	}

	@Test
	public void aShortOrMissingLayoutIsExpired() throws Exception {
		GameScene scene = new GameScene();
		// 537 and 538 mark the boundary: the value passes at 537 and is expired from 538.
		// coords[2] shows that the layout resource was loaded.
		assertFalse(scene.isExpired(537));
		assertEquals(28, scene.coords[2]);
		assertTrue(scene.isExpired(538));

		// the same class, loaded where the layout resource is missing
		URL[] path = { new File("target/classes").toURI().toURL(), Main.class.getClassLoader().getResource("javax/microedition/lcdui/Image.class") };
		// The Image.class URL has the form jar:<jar URL>!/<entry>, so the regex keeps only the
		// jar's own URL and puts that jar on the new class path.
		path[1] = new URL(path[1].toString().replaceFirst("^jar:(.*)!.*$", "$1"));
		// A null parent gives a loader that does not delegate to the test's loader, so GameScene
		// and its resources are loaded again from these two paths. Overriding getResource hides
		// only the layout.
		ClassLoader withoutLayout = new URLClassLoader(path, null) {
			public URL getResource(String name) {
				return name.equals("layout") ? null : super.getResource(name);
			}
		};
		Object hidden = withoutLayout.loadClass("GameScene").newInstance();
		// This GameScene comes from another loader and is a different class from the test's own
		// GameScene, so it must be called through reflection rather than a cast.
		assertEquals(Boolean.TRUE, hidden.getClass().getMethod("isExpired", int.class).invoke(hidden, 537));
	}
}
