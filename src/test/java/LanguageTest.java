/*
 * Checks that a language chosen at the first start is stored. Picking index 2 gives German menu
 * texts, and after exiting, a restart opens the menu in that language at state 0. Exiting the
 * language list instead ends the MIDlet, and the next start returns to state 23.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class LanguageTest {

	@Test
	public void theChosenLanguageIsKeptForTheNextStart() throws Exception {
		Phone.start("target/cardtrick.jad");
		Phone.skipSplash();
		Phone.select(2);
		assertEquals("Spielen", Phone.entry(0));
		assertEquals("Beenden", Phone.entry(7));

		Phone.select(7);
		assertNotSame(Main.app, MIDletBridge.getCurrentMIDlet());
		Phone.restart();
		Phone.skipSplash();
		assertEquals(0, Main.app.appController.state);
		assertEquals("Spielen", Phone.entry(0));
	}

	@Test
	public void exitOnTheLanguageListEndsTheMidletAndSavesNoLanguage() throws Exception {
		Phone.start("target/cardtrick.jad");
		Phone.skipSplash();
		assertSame(Main.app, MIDletBridge.getCurrentMIDlet());
		Phone.key(Phone.RIGHT_SOFT);
		assertNotSame(Main.app, MIDletBridge.getCurrentMIDlet());
		Phone.restart();
		Phone.skipSplash();
		assertEquals(23, Main.app.appController.state);
	}
}
