/*
 * Walks the help pages. The list has six entries, each press of the next command advances the page
 * number in the title, and Back selects the page read last. The last page has no left soft
 * command, and a long page scrolls.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HelpTest {

	@Test
	public void nextPagesThenBackSelectsTheLastPageRead() throws Exception {
		Phone.toMainMenu();
		Phone.select(1);
		assertEquals(6, Phone.screen().items.size());
		assertEquals("The secret", Phone.entry(1));

		Phone.select(0);
		assertEquals("Help 1/6", Phone.screen().title);
		Phone.key(Phone.LEFT_SOFT);
		assertEquals("Help 2/6", Phone.screen().title);
		Phone.key(Phone.LEFT_SOFT);
		assertEquals("Help 3/6", Phone.screen().title);
		Phone.key(Phone.RIGHT_SOFT);
		assertEquals(2, ((ChoiceList) Phone.screen()).getSelectedIndex());
	}

	@Test
	public void theLastPageHasNoNextAndLongPagesScroll() throws Exception {
		Phone.toMainMenu();
		Phone.select(1);
		Phone.select(5);
		assertEquals("Help 6/6", Phone.screen().title);
		assertEquals(null, Phone.screen().softCommand(Main.keyPrimary));

		Phone.key(Phone.RIGHT_SOFT);
		Phone.select(1);
		assertEquals("Oros\nCopas\nEspadas\nBastos", Phone.entry(10));
		Phone.paint();
		// Each paint lays the items out and clamps scrollY, so the value is only checked after
		// painting.
		Phone.key(Phone.DOWN);
		Phone.paint();
		assertTrue(Phone.screen().scrollY > 0);
		Phone.key(Phone.UP);
		Phone.paint();
		assertEquals(0, Phone.screen().scrollY);
	}
}
