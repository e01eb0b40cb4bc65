/*
 * Checks that on a first run, with an empty record store, the splash ends in the language list.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest {

	@Test
	public void splashEndsInTheLanguageListOnAFirstRun() throws Exception {
		Phone.start("target/cardtrick.jad");
		Phone.skipSplash();
		assertEquals(23, Main.app.appController.state);
		assertEquals(6, Phone.screen().items.size());
		assertEquals("Deutsch", Phone.entry(2));
	}
}
