/*
 * Drives the invite screen with typed keys and checks what the emulated SMS network prints, which
 * send captures by swapping out System.out. Because the message is sent in its own thread,
 * awaitMessage polls every 20 ms, up to 100 times, until the controller is in state 12 and the
 * title is no longer Sending.... This polling gives up silently, and the assertions that follow
 * then report any failure.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class InviteTest {

	/** Runs the keys, and returns what the SMS network printed meanwhile. */
	private static String send(String typed) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush makes each printed line reach the buffer at once.
		System.setOut(new PrintStream(printed, true));
		try {
			for (int i = 0; i < typed.length(); i++) {
				Phone.key(typed.charAt(i));
			}
			Phone.key(Phone.LEFT_SOFT);
			awaitMessage();
		} finally {
			// Restoring in finally keeps a failed step from leaving output captured.
			System.setOut(out);
		}
		return printed.toString();
	}

	/** Waits while the message is sent in its own thread, until its result is shown. */
	private static void awaitMessage() throws InterruptedException {
		for (int i = 0; i < 100 && (Main.app.appController.state != 12
				|| "Sending...".equals(Phone.screen().title)); i++) {
			Thread.sleep(20);
		}
	}

	@Test
	public void aTypedNumberGetsTheInvitation() throws Exception {
		Phone.toMainMenu();
		Phone.select(5);
		assertEquals(24, Main.app.appController.state);
		// The space typed in the number does not appear in the recipient the network prints.
		assertEquals("SMS to sms://5550123: Try this card trick on your phone: http://localhost:8080/get\n", send("555 0123"));
		assertEquals("Invite a friend", Phone.screen().title);
		assertEquals("Your invitation has been sent.", Phone.entry(0));
		Phone.key(Phone.RIGHT_SOFT);
		assertEquals(24, Main.app.appController.state);
		Phone.key(Phone.RIGHT_SOFT);
		assertEquals("Play", Phone.entry(0));
	}

	@Test
	public void theProgressShowsWhileTheNetworkTakesTheMessage() throws Exception {
		Phone.toMainMenu();
		Phone.select(5);
		Phone.key('5');
		final CountDownLatch delivered = new CountDownLatch(1);
		PrintStream out = System.out;
		// The first byte blocks for up to three seconds, which holds the sending thread while the
		// test reads the title; the countDown that follows lets later bytes pass without waiting.
		System.setOut(new PrintStream(new OutputStream() { // a network that is slow to take it
			public void write(int b) throws IOException {
				try {
					delivered.await(3, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
				}
				delivered.countDown();
			}
		}));
		try {
			Phone.key(Phone.LEFT_SOFT);
			assertEquals("Sending...", Phone.screen().title);
		} finally {
			// Releasing the latch in finally lets the sending thread finish before output is
			// restored.
			delivered.countDown();
			awaitMessage();
			System.setOut(out);
		}
	}

	@Test
	public void anEmptyNumberIsRefused() throws Exception {
		Phone.toMainMenu();
		Phone.select(5);
		assertFalse(send("").contains("SMS to"));
		assertEquals("Friend's number is not a valid number.", Phone.entry(0));
	}

	@Test
	public void theClearKeyDeletesADigit() {
		TextBox box = new TextBox("", "", 3, 2, Styles.text);
		box.handleKeyAction('1', 0);
		box.handleKeyAction('2', 0);
		// -8 is TextBox's clear key, which deletes the 2.
		box.handleKeyAction(-8, 0);
		box.handleKeyAction('3', 0);
		box.handleKeyAction('4', 0);
		box.handleKeyAction('5', 0);
		assertEquals("134", box.getText());
	}
}
