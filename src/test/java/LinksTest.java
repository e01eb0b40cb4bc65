/*
 * Listens to the emulator's messages and records the URL of each platform request, so that request
 * can wait for it (up to 100 polls of 20 ms) and take the requests in order. The first test checks
 * that the video and magics pages hand their URLs to the phone and return to the menu. The second
 * starts from a descriptor without a video URL, where the menu has seven entries and later entries
 * move up by one.
 */
import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

public class LinksTest {

	private static final Vector requests = new Vector();

	static {
		Message.addListener(new MessageListener() {
			public void showMessage(int level, String title, String text, Throwable throwable) {
				if (text.startsWith("MIDlet requests")) {
					// Only the text from the first "http" onward is kept, so the assertions
					// compare the bare URL.
					requests.addElement(text.substring(text.indexOf("http")));
				}
			}
		});
	}

	private static String request() throws Exception {
		for (int i = 0; i < 100 && requests.isEmpty(); i++) {
			Thread.sleep(20);
		}
		// If no request arrived in time, remove(0) throws and the test fails.
		return (String) requests.remove(0);
	}

	@Test
	public void eachPageHandsItsUrlToThePhone() throws Exception {
		Phone.toMainMenu();
		Phone.select(3);
		assertEquals("Video", Phone.screen().title);
		assertEquals("Watch the video of Card Trick and see the trick performed.", Phone.entry(0));
		Phone.key(Phone.LEFT_SOFT);
		assertEquals("http://localhost:8080/video", request());
		assertEquals("Play", Phone.entry(0));

		Phone.select(4);
		assertEquals("Magics", Phone.screen().title);
		Phone.key(Phone.LEFT_SOFT);
		assertEquals("http://localhost:8080/magics", request());
		Phone.select(4);
		Phone.key(Phone.RIGHT_SOFT);
		assertEquals("Play", Phone.entry(0));
	}

	@Test
	public void withoutAVideoUrlTheEntryIsGoneAndTheOthersKeepTheirJobs() throws Exception {
		Phone.start("target/test-classes/novideo.jad");
		Phone.skipSplash();
		Phone.key(Phone.FIRE);
		assertEquals(7, Phone.screen().items.size());
		Phone.select(3);
		assertEquals("Magics", Phone.screen().title);
		Phone.key(Phone.RIGHT_SOFT);
		Phone.select(4);
		assertEquals(24, Main.app.appController.state);
		Phone.key(Phone.RIGHT_SOFT);
		Phone.select(5);
		assertEquals("About", Phone.screen().title);
		Phone.key(Phone.RIGHT_SOFT);
		assertEquals(5, ((ChoiceList) Phone.screen()).getSelectedIndex());
	}
}
