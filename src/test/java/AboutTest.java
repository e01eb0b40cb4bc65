/*
 * Opens About from the main menu and checks that its frames differ, that the left soft key toggles
 * between Pause and Resume and stops or restarts that change, and that Back returns to the menu
 * with About still selected.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class AboutTest {

	@Test
	public void theCreditsScrollAndPauseHoldsThem() throws Exception {
		Phone.toMainMenu();
		Phone.select(6);
		assertEquals("About", Phone.screen().title);
		assertTrue(Styles.activeScreen.needsRepaint());
		BaseItem credits = (BaseItem) Phone.screen().items.elementAt(0);
		credits.layout(Main.screenWidth, Main.screenWidth / 2);
		assertEquals(Main.screenWidth, credits.width);

		int[] before = Phone.paint();
		// Two paints in a row differ because the screen animates.
		assertFalse(Arrays.equals(before, Phone.paint()));

		Phone.key(Phone.LEFT_SOFT);
		assertEquals("Resume", Phone.screen().softCommand(Main.keyPrimary).getLabel());
		Thread.sleep(350); // the pressed key's label is lit no longer
		before = Phone.paint();
		// While paused nothing animates, so two frames are identical.
		assertArrayEquals(before, Phone.paint());

		Phone.key(Phone.LEFT_SOFT);
		assertEquals("Pause", Phone.screen().softCommand(Main.keyPrimary).getLabel());
		before = Phone.paint();
		assertFalse(Arrays.equals(before, Phone.paint()));

		Phone.key(Phone.RIGHT_SOFT);
		assertEquals(6, ((ChoiceList) Phone.screen()).getSelectedIndex());
	}
}
