/*
 * Checks the settings screens through the headless phone by reading list entries and the scene's
 * mode after each key. The first test exits and restarts on the same record store, to show that
 * the level and the language were saved before exit. The second test goes through each branch of
 * the confirmation screen.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SettingsTest {

	@Test
	public void levelAndLanguageAreSavedOnBack() throws Exception {
		Phone.toMainMenu();
		Phone.select(2);
		Phone.select(0);
		assertEquals("Timer: 15 s", Phone.entry(0));
		Phone.select(2);
		assertEquals("Language: Espa\u00f1ol", Phone.entry(2));
		Phone.key(Phone.RIGHT_SOFT);
		assertEquals("Jugar", Phone.entry(0));
		// After Back, the main menu keeps the Settings entry selected, at index 2.
		assertEquals(2, ((ChoiceList) Phone.screen()).getSelectedIndex());

		Phone.select(7);
		// The restart keeps the record store, so the Spanish main menu and the Spanish timer label
		// can only come from saved settings.
		Phone.restart();
		Phone.skipSplash();
		assertEquals("Jugar", Phone.entry(0));
		Phone.select(2);
		assertEquals("Temporizador: 15 s", Phone.entry(0));
	}

	private static Scene scene() {
		return Main.app.controller.scene;
	}

	@Test
	public void theConfirmationSetsTheModeFromItsCheckbox() throws Exception {
		Phone.toMainMenu();
		Phone.select(2);
		Phone.select(1);
		assertEquals(5, Main.app.playScreen.state);
		// FIRE changes the checkbox on the confirmation, and LEFT_SOFT accepts it. The later check
		// at 366 expects that FIRE to bring the mode back to 0.
		Phone.key(Phone.FIRE);
		Phone.key(Phone.LEFT_SOFT);
		assertEquals(1, scene().mode);
		assertEquals("Secret mode is on.", Phone.entry(0));
		Phone.key(Phone.RIGHT_SOFT);
		assertEquals("Secret mode: on", Phone.entry(1));

		// in mode 1, Help asks first
		Phone.key(Phone.RIGHT_SOFT);
		Phone.select(1);
		assertEquals(5, Main.app.playScreen.state);
		Phone.key(Phone.LEFT_SOFT);
		assertEquals("Help", Phone.screen().title);
		Phone.key(Phone.RIGHT_SOFT);

		// the mode entry in mode 1 leaves it at once
		Phone.select(2);
		Phone.key(Phone.LEFT_SOFT);
		Phone.select(1);
		assertEquals(0, scene().mode);
		assertEquals("Secret mode is off.", Phone.entry(0));
		Phone.key(Phone.RIGHT_SOFT);

		// unchecked: mode 0; no: the warning
		Phone.select(1);
		Phone.key(Phone.FIRE);
		Phone.key(Phone.LEFT_SOFT);
		assertEquals(0, scene().mode);
		assertEquals("Secret mode is off.", Phone.entry(0));
		Phone.key(Phone.RIGHT_SOFT);
		Phone.select(1);
		Phone.key(Phone.FIRE);
		// RIGHT_SOFT is the no answer: the mode stays as it was and only a notice is shown.
		Phone.key(Phone.RIGHT_SOFT);
		assertEquals(0, scene().mode);
		assertEquals("Nothing has been changed.", Phone.entry(0));
		Phone.key(Phone.RIGHT_SOFT);
		assertEquals("Secret mode: off", Phone.entry(1));
	}
}
