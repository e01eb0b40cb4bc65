/*
 * Shows cards from a shuffled 40-card deck: keys move a selection, and each change plays a
 * three-phase slide in which the shown card leaves toward the top right, waits off screen, then
 * the new card slides in from the top right. Three countdown timers drive it: timer 0 calls update
 * about every 20 ms, timer 1 hides the drawn number after the level delay, and timer 2 blocks
 * input and returns to browsing after a 3-second wait. updateTimers must run regularly and acts
 * only once setImagesLoaded(true) has set the card geometry; paintScreen draws from the offsets
 * update leaves. Settings persist in a record store and feed the option and help menus.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class GameScene extends Scene {
	
	/**
	 * shuffleDeck always draws from a 40-value pool, so this must not exceed 40.
	 */
	private int deckSize = 40;
	public byte level;
	/**
	 * Seconds the number stays visible, per level; level 0 starts no timer, so the number is not
	 * hidden.
	 */
	public byte[] levelDelays = new byte[] {0, 15, 20, 25, 30, 40};
	public Image cardImage, backImage, menuImage, padTopImage, padMiddleImage, padBottomImage, numberImage, sliderImage, selectSprite;
	public int selectedOption;	
	public int pendingKey;
	/**
	 * originX stays -1 until images load, and updateTimers uses it as the loaded check.
	 */
	public int digitWidth, digitHeight, knobWidth, knobHeight, selectWidth, selectHeight, menuCenterX, offsetX, offsetY, originX = -1, originY, hiddenX, hiddenY, padBottomY, padTopHeight, padTopWidth, startX, startY, deltaX, deltaY, phase, slideDuration;
	/**
	 * Value 1 is set when timer 1 runs out; value 2 blocks input after timer 2 or a star
	 * double-press. The number is drawn only while both are clear.
	 */
	public byte keyFlags;
	public byte[] deck = new byte[deckSize];
	/**
	 * cursor is the card being drawn (-1 for the back), selectedCard is the requested one, and
	 * lastSelectedCard is the request update last reacted to. Phase 3 copies the request into
	 * cursor.
	 */
	public byte cursor, selectedCard, lastSelectedCard, savedCursor;
	// a timer holding 3600000 is idle; values above it start counting on the next update
	private long[] timers;
	public long lastTickTime = 0;
	/**
	 * State 2 accepts up, down and fire navigation; states 1 and 3 wait for a key that returns to
	 * 2.
	 */
	public byte state;
	private Image[] backgroundTiles;
	public long lastKeyTime;
	/**
	 * Lengths in ms of phases 1, 2 and 3, indexed by phase - 1.
	 */
	public short[] slideDurations = new short[] {200, 250, 300};
	public long now, delta;
	private boolean firstRun = true;


	
	public void init() {
		// Quits the app at once when isExpired reports true, leaving nothing below initialised.
		if (isExpired(537)) {
			Main.app.notifyDestroyed();
			return;
		}
		timers = new long[3];
		for (int i = 0; i < 3; i++) {
			timers[i] = 3600000;
		}
		selectedOption = 0;
		pendingKey = 0;
		loadConfig();
		// Both are -1, so update sees no change until setCursor is called.
		lastSelectedCard = selectedCard = -1;
		shuffleDeck();
		state = 1;
	}
	public void setImagesLoaded(boolean open) {
		if (open) {
			// Loads only once; cardImage doubles as the loaded flag, and the false branch clears
			// it so the next call reloads.
			if (cardImage == null) {
				padMiddleImage = loadImage("padm");
				cardImage = loadImage("card");
				padTopImage = loadImage("padt");
				padBottomImage = loadImage("padb");
				numberImage = loadImage("n");
				sliderImage = loadImage("sl");
				selectSprite = loadImage("ss"); 
				menuImage = loadImage("m");

				padTopWidth = padTopImage.getWidth();
				padTopHeight = padTopImage.getHeight();
				padBottomY = Main.screenHeight - padBottomImage.getHeight();

				menuCenterX = menuImage.getWidth();
				// A square menu sheet gives 0, which drawNumber treats as a 32-pixel split;
				// otherwise the value is half the width, e.g. 64 wide gives 32.
				if (menuCenterX == menuImage.getHeight()) {
					menuCenterX = 0;
				}
				menuCenterX >>= 1;

				// Slide start point: one card height above the screen, at its right edge.
				originX = Main.screenWidth;
				originY = -cardImage.getHeight();

				// Park point for phase 2: below the screen and one card width to the left of it.
				hiddenX = -cardImage.getWidth();
				hiddenY = Main.screenHeight;

				// Sprite sheets are cut into equal cells: digits 10 by 4, slider knobs 4 by 2,
				// select marks 4 by 2.
				digitWidth = numberImage.getWidth() / 10;
				digitHeight = numberImage.getHeight() / 4;
				knobWidth = sliderImage.getWidth() / 4;
				knobHeight = sliderImage.getHeight() / 2;
				selectWidth = selectSprite.getWidth() / 4;
				selectHeight = selectSprite.getHeight() / 2;
				backImage = loadImage("back");
				backgroundTiles = new Image[2];
				backgroundTiles[0]	= loadImage("padt");
				backgroundTiles[1] = loadImage("padb");
			}
		} else {
			cardImage = null;
			sliderImage = null;
			padMiddleImage = null;
			padTopImage = null;
			padBottomImage = null;
			numberImage = null;
			selectSprite = null;
			menuImage = null;
			backImage = null;
			backgroundTiles = null;
		}
	}
	public void setFirstRun(boolean firstRun) {
		this.firstRun = firstRun; 
		checkStart();
	}
	
	public GameScene() {}

	public boolean loadConfig() {
		// Cleared first, so a missing or malformed record leaves option 0 at zero.
		optionBytes[0] = 0;
		try {
			// Opening without create throws when the store does not exist, which returns true; a
			// completed read returns false.
			RecordStore rs = RecordStore.openRecordStore("cfg", false);
			byte[] b = rs.getRecord(1);
			rs.closeRecordStore();
			// Layout: byte 0 holds sound in bit 0 and the level in the higher bits, and bytes 1 to
			// 4 hold the option bytes. Records of any other length are ignored.
			if (b.length == 5) {
				System.arraycopy(b, 1, optionBytes, 0, 4);
				soundOn = (byte) (b[0] & 1);
				level = (byte) (b[0] >> 1);
				// Keeps level inside levelDelays, e.g. a stored 7 becomes 1.
				level %= levelDelays.length;
			}
			return false;
		} catch (Exception ex) {return true;}
	}
	public void saveConfig() {
		byte[] b = new byte[5];
		// Packs the layout loadConfig reads, e.g. level 3 with sound on gives 7.
		b[0] = (byte) ((soundOn | (level << 1)) & 0xFF);
		System.arraycopy(optionBytes, 0, b, 1, 4);
		try {
			RecordStore rs = RecordStore.openRecordStore("cfg", true);
			// setRecord fails while record 1 does not exist, so the record is added instead; the
			// first record added to a new store gets ID 1.
			try {
				rs.setRecord(1, b, 0, 5);
			} catch (Exception ex) {
				rs.addRecord(b, 0, 5);
			}
			rs.closeRecordStore();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public void handleKeyInput(int keyCode, Canvas canvas, Controller controller) {
		int action = canvas.getGameAction(keyCode);
		boolean unblocked = (keyFlags & 2) == 0;
		if (keyCode == Canvas.KEY_STAR) {
			if (unblocked) {
				long now = System.currentTimeMillis();
				// Two star presses within 300 ms block input and start a transition from the
				// current state; every unblocked press records its time.
				if (now - lastKeyTime < 300) {
					keyFlags |= 2;
					controller.startTransition(state, 0x235937, 0xFFFFFF, 150);
				}
				lastKeyTime = now;
			}
		} else {
			switch (state) {
				case 1:
				case 3:
					// Up, fire or down cancels timer 1 and resumes browsing at the saved card.
					switch (action) {
						case Canvas.UP:
						case Canvas.FIRE:
						case Canvas.DOWN:
							resetTimer(1);
							state = 2;
							setCursor(savedCursor);
						break;
						case Canvas.RIGHT:
							// Armed as pending, so the 3-second countdown starts at the next
							// updateTimers; handleFireKey on RIGHT cancels it.
							if (unblocked) setTimer(2, 3 * 1000);
						break;	
					}
				break;
				case 2:
					switch (action) {
						case Canvas.UP: {
							int newCursor = selectedCard - 1;
							// Moving up from card 0 wraps to 39.
							newCursor = newCursor < 0 ? deckSize - 1 : newCursor;
							setCursor(newCursor);
						}
						return;
						case Canvas.DOWN: {
							int newCursor = selectedCard + 1;
							// Moving down from 39 wraps to 0.
							newCursor = newCursor > deckSize - 1 ? 0 : newCursor;
							setCursor(newCursor);
						}
						return;
						case Canvas.FIRE:
							synchronized (this) {
								// FIRE is ignored while a slide is running.
								if (phase != 0) {
									return;
								}
							}
							// Clearing value 1 lets the number show again, then timer 1 starts
							// counting at once, e.g. level 2 gives 20000 ms.
							keyFlags &= ~1;
							if (level > 0) {
								setTimerValue(1, levelDelays[level] * 1000);
							}
							state = 3;
							savedCursor = cursor;
							// Requesting -1 slides the current card out and brings in the back,
							// which paintScreen draws for cursor -1.
							setCursor(-1);
						return;
					}
				break;
			}
		}
		return;
	}
	private int unitsDigit(int number) {
		return number % 10;
	}
	private int tensDigit(int number) {
		return number / 10;
	}	
	private int frameStride() {
		return 55;
	}
	
	
	public void drawNumber(Graphics g, int number) {
			// Each digit reads an x,y pair from coords: tens at 34 + 2*tens and units at 14 +
			// 2*units, so 27 uses coords[38..39] and coords[28..29]. The menu sheet's left part is
			// drawn at the tens position and its part from menuCenterX at the units position.
			int offset = 34 + (tensDigit(number) << 1);
			drawSpriteClipped(g, menuImage, 0, 0, coords[offset], coords[offset + 1], menuCenterX > 0 ? menuCenterX : 32, 32);
			offset = 14 + (unitsDigit(number) << 1);
			drawSpriteClipped(g, menuImage, menuCenterX, 0, coords[offset], coords[offset + 1], 32, 32);
	}
	public void paintScreen(Graphics g) {

			g.setClip(0, 0, Main.screenWidth, Main.screenHeight);
			// Top tiles run along the first row, bottom tiles fill the rest, and the middle pad
			// goes just below the top row.
			for (int i = 0; i < Main.screenWidth; i+= backgroundTiles[0].getWidth()) {
				g.drawImage(backgroundTiles[0], i, 0, Graphics.TOP | Graphics.LEFT);
			}
			for (int i = 0; i < Main.screenWidth; i += backgroundTiles[1].getWidth()) {
				for (int j = backgroundTiles[0].getHeight(); j < Main.screenHeight; j += backgroundTiles[1].getHeight()) {
					g.drawImage(backgroundTiles[1], i, j, Graphics.TOP | Graphics.LEFT);
				}
			}		
			g.drawImage(padMiddleImage, 0, backgroundTiles[0].getHeight(), Graphics.TOP | Graphics.LEFT);
			
			if (!firstRun) {
				// Direct draws add the slide offset by hand; drawSpriteClipped adds it itself.
				g.drawImage(cardImage, coords[2] + offsetX, coords[3] + offsetY, Graphics.TOP | Graphics.LEFT);			
			if (cursor == -1) {
				 // Reloaded here if it was cleared after setImagesLoaded.
				 if (backImage == null) {
					backImage = loadImage("back");
				 }
				g.drawImage(backImage,coords[4] + offsetX, coords[5] + offsetY, Graphics.TOP | Graphics.LEFT);
				if (state == 3) {
					// The number shows only in state 3 and only while keyFlags is zero.
					if (keyFlags == 0) {	
						drawNumber(g, deck[savedCursor]);
					}
				}
			} else {
				int units = unitsDigit(deck[cursor]); // 0-9
				int tens = tensDigit(deck[cursor]);
				int numberX = digitWidth * units;
				// Digit cell column is the units digit; even tens use rows 0 and 1 and odd tens
				// rows 2 and 3, e.g. 23 uses column 3, rows 0 and 1.
				int numberY = digitHeight * (tens & 1) * 2;
				drawSpriteClipped(g, numberImage, numberX, numberY, coords[8], coords[9], digitWidth, digitHeight);
				drawSpriteClipped(g, numberImage, numberX, numberY + digitHeight, coords[12], coords[13], digitWidth, digitHeight);
				// Select mark column is the tens digit, with the top row drawn at one position and
				// the bottom row at the other.
				int selectSpriteX = tens * selectWidth;
				drawSpriteClipped(g, selectSprite, selectSpriteX, 0, coords[6], coords[7], selectWidth, selectHeight);
				drawSpriteClipped(g, selectSprite, selectSpriteX, selectHeight, coords[10], coords[11], selectWidth, selectHeight);
				int knobX = knobWidth * tens;
				int iter = 0;
				// Units digit u draws u+1 knobs, so iter becomes u*(u+1)/2, the count of entries
				// used by lower units digits.
				for (int i = 1; i <= units; i++) {
					iter += i;
				}
				int i = 42 + iter;
				// Each tens value owns 55 x,y pairs from index 97 (1+2+...+10 knobs). For card 23,
				// iter is 6, the row factors come from coords[48], the positions start at
				// coords[329], and four knobs are drawn.
				iter = 97 + (frameStride() * tens + iter) * 2;
				for (; units >= 0; units--) {
					drawSpriteClipped(g, sliderImage, knobX, knobHeight * coords[i++], coords[iter++], coords[iter++], knobWidth, knobHeight);
				}
			}
		}
	}	
	public synchronized void setPhase(int phase) {
		// Phase 4 wraps to 0, which stops the tick timer and returns before the duration lookup;
		// slideDurations has no entry for phase 0.
		if (phase > 3) {
			phase = 0;
		}
		this.phase = phase;
		switch (phase) {
			case 0:
				resetTimer(0);
			return;
			case 1:
				// Phase 1 slides from wherever the card is now to the off-screen origin.
				deltaX = originX - offsetX;
				deltaY = originY - offsetY;
			break;
			case 2:
				// Phase 2 parks the card out of view and holds it still.
				offsetX = hiddenX;
				offsetY = hiddenY;
				deltaY = 0;
				deltaX = 0;
			break;
			case 3:
				// Phase 3 slides from the origin to 0,0 and switches the drawn card to the latest
				// request.
				offsetX = originX;
				offsetY = originY;
				deltaX = -offsetX;
				deltaY = -offsetY;
				cursor = lastSelectedCard;
			break;
		}
		// Every moving phase interpolates from this start point.
		startX = offsetX;
		startY = offsetY;
		slideDuration = slideDurations[phase - 1];
	}
	public void update(long time, boolean repaintall) {
		// The first update slides the first card in with no leaving phase; starting 20 ms back
		// gives an immediate first step.
		if (firstRun) {
			setPhase(3);
			lastTickTime = time - 20;
			firstRun = false;
		} else if (lastSelectedCard != selectedCard) {			
			lastSelectedCard = selectedCard;
			
			// During phases 1 and 2 the new request is only recorded; phase 3 picks it up through
			// lastSelectedCard.
			if (phase > 0 && phase < 3) {
				return;
			} 
			// When idle or mid-arrival, the leave restarts from the current offset.
			setPhase(1);
			lastTickTime = time - 20;

		} else if (phase == 0) {
			resetTimer(0);
			return;
		}
		int realDelta = (int) (time - lastTickTime);
		// The offset is recomputed from the phase start on each tick, so rounding does not
		// accumulate.
		offsetX = startX;
		offsetY = startY;
		if (realDelta >= slideDuration) {
			// Advancing by the duration rather than to the current time carries any overshoot into
			// the next phase.
			lastTickTime += slideDuration;
			offsetX += deltaX;
			offsetY += deltaY;
			setPhase(phase + 1);
		} else {
			// The slide is linear, e.g. deltaX 240, duration 200 and 50 ms elapsed give startX +
			// 60.
			offsetX += deltaX * realDelta / slideDuration;
			offsetY += deltaY * realDelta / slideDuration;
		}
	}
	/**
	 * Clips to a width x height frame at x,y plus the slide offset, then draws the sheet shifted
	 * so imageX,imageY lands there. The full-screen clip is restored afterwards.
	 */
	public void drawSpriteClipped(Graphics g, Image image, int imageX, int imageY, int x, int y, int width, int height) {
		x += offsetX;
		y += offsetY;
		g.setClip(x, y, width, height);
		g.drawImage(image, x - imageX, y - imageY, Graphics.TOP | Graphics.LEFT);		
		g.setClip(0, 0, Main.screenWidth, Main.screenHeight);
	}
	
	public void shuffleDeck() {
		// Draws without replacement: the chosen slot is refilled with the last remaining value and
		// the pool shrinks by one, so deck gets a permutation as long as randomIndex returns below
		// its argument.
		byte[] allCards = new byte[40];
		int usedCards = allCards.length;
		for (int i = 0; i < allCards.length; i++) {
			allCards[i] = (byte) i;
		}
		byte randomIndex;
		for (int i = 0; i < deckSize; i++) {
			randomIndex = randomIndex(usedCards);
			deck[i] = allCards[randomIndex];
			allCards[randomIndex] = allCards[--usedCards];
		}
		
	}
	public void setCursor(int index) {
		// Changes only the request; update starts the slide, and checkStart wakes the tick timer.
		selectedCard = (byte) index;
		checkStart();		
	}
	public void updateTimers() {	
		// Does nothing until images have loaded once.
		if (originX == -1) return;
		delta = now;
		now = System.currentTimeMillis(); 
		delta = now - delta;

		// Running timers count down by the elapsed time; pending ones drop the 3600000 bias and
		// start counting on the next call.
		for (int i = 2; i >= 0; i-- ) {
			  if (timers[i] < 3600000) {
				  timers[i] -= delta;
			  } else if (timers[i] > 3600000) {
				  timers[i] -= 3600000;
			  }
		}	
		// Level delay over: set value 1 so the number is hidden.
		if (timers[1] <= 0) {
			keyFlags |= 1;
		}
		// The 3-second wait is over: block input and go back to browsing at the saved card.
		if (timers[2] <= 0) {
			System.out.println("KRAIOOO");
			keyFlags |= 2;
			state = 2;
			setCursor(savedCursor);
		}
		// When the tick is due, step the animation, then re-arm 20 ms after the due time, with a 5
		// ms minimum; e.g. 7 ms late gives 13. If update set the timer idle, it stays idle.
		if (this.timers[0] <= 0) {
			update(now, false);
			if (timers[0] != 3600000) {
				long time =  timers[0] + 20;
				if (time < 5) time = 5;
				timers[0] = time;
			}
		}
		long minTimer = 3600000;
		// Expired timers go idle here; timer 0 was re-armed above, so it survives this pass.
		for (int i = 2; i >= 0; i-- ) {	
			 if (timers[i] <= 0) {
				resetTimer(i);
			} else if (timers[i] < minTimer) {
				minTimer = timers[i];
			}
		}		

		if (minTimer == 3600000) {
			minTimer = 0;
		}
	}
	/**
	 * Adds the bias so the countdown begins at the next updateTimers, not now.
	 */
	public synchronized void setTimer(int timer, int delay) {
		 timers[timer] = delay + 3600000;		
	}
	/**
	 * Counting starts at once, with no pending step.
	 */
	private void setTimerValue (int timer, int delay) {
		timers[timer] = delay;
	}
	private void resetTimer(int timer) {
		timers[timer] = 3600000;
	}
	public void handleFireKey(int keyCode, Canvas canvas) {
		// Uses the play screen's key mapping; RIGHT cancels the 3-second wait armed in
		// handleKeyInput.
		if (Main.app.playScreen.getGameAction(keyCode) == Canvas.RIGHT) {
			resetTimer(2);
		}
	}
	public void checkStart() {
		// Wakes an idle tick timer and leaves a running one alone.
		if (timers[0] == 3600000) {
			setTimerValue(0, 20);
			lastTickTime = 0;
		}
		return;
	}
		
	public int getCount() {		
		return 1;
	}	
	public String buildOptionText(int index) {
	StringBuffer sb = new StringBuffer();
		switch (index) {
			case 0:
				sb.append(Strings.get(60));
				// Narrow screens put the value on its own line.
				sb.append(Main.screenWidth > 128 ? ' ' : '\n');
				// Level 0 shows a fixed text; other levels show the delay in seconds plus a
				// suffix.
				if (level == 0) {
					sb.append(Strings.get(35));
				} else {
					sb.append(levelDelays[level]).append(Strings.get(110));
				}
		}
		return sb.toString();

	}
	public void applyOption(int index, ChoiceList choiceList) {
		switch (index) {
			case 0:
				// Cycles through levels 0 to 5 and rewrites the selected list entry.
				level++;
				if (level >= levelDelays.length) {
					level = 0;
				}
				choiceList.set(choiceList.getSelectedIndex(), buildOptionText(index), null);
			break;
		}
		
	}	
	
	public int getMenuSize() {
		// Number of help screens fillMenu fills, numbered 0 to 5.
		return 6;
	}
	
	public void fillMenu(int screen, FormScreen form) {
			// Empty strings act as blank spacer lines between entries.
			switch (screen) {
				case 0:
					form.append(Strings.get(3), Styles.normal);
					form.append("", Styles.normal);
					form.append(Strings.get(48), Styles.header);
					form.append("", Styles.normal);
					form.append(Strings.get(56), Styles.normal);
					form.append("", Styles.normal);
					form.append(Strings.get(81), Styles.normal);
				break;
				case 1:
					form.append(Strings.get(84), Styles.header);
					form.append("", Styles.normal);
					form.append(Strings.get(94), Styles.normal);
					form.append("", Styles.normal);
					form.append(Strings.get(108), Styles.normal);
					form.append("", Styles.normal);
					form.append(Scene.getString("hn"), Styles.normal);
					form.append("", Styles.normal);
					form.append(Strings.get(63), Styles.normal);
					form.append("", Styles.normal);
					form.append(Scene.getString("hs"), Styles.normal);
					form.append("", Styles.normal);
					form.append(Strings.get(50), Styles.normal);
					form.append("", Styles.normal);
					form.append(Strings.get(55), Styles.normal);
					form.append("", Styles.normal);  
					form.append(Strings.get(37), Styles.normal);
					form.append("", Styles.normal);
					form.append(Strings.get(31), Styles.normal);
				break;
				case 2:
					form.append(Strings.get(58), Styles.header);
					form.append("", Styles.normal);
					form.append(Strings.get(71), Styles.normal);
					form.append(Strings.get(80), Styles.normal);
					form.append("", Styles.normal);
					form.append(Strings.get(54), Styles.normal);
					form.append(Strings.get(49), Styles.normal);
					form.append("", Styles.normal);
					form.append(Strings.get(28), Styles.normal);
					form.append(Strings.get(41), Styles.normal);
					form.append("", Styles.normal);
					form.append(Strings.get(18), Styles.normal);
					form.append(Strings.get(86), Styles.normal);
					form.append("", Styles.normal);
					form.append(Strings.get(68), Styles.normal);
				break;
				case 3:
					form.append(Strings.get(43), Styles.header);
					form.append("", Styles.normal);
					form.append(Strings.get(26), Styles.normal);
					form.append("", Styles.normal);
					form.append(Strings.get(85), Styles.normal);
					form.append("", Styles.normal);
					form.append(Strings.get(82), Styles.normal);
					form.append("", Styles.normal);
					form.append(Strings.get(113), Styles.normal);
					form.append("", Styles.normal);
					form.append(Strings.get(89), Styles.normal);
					form.append("", Styles.normal);
					form.append(Strings.get(73), Styles.normal);
				break;
				case 4:
					form.append(Strings.get(67), Styles.normal);
					form.append("", Styles.normal);
					form.append(Strings.get(90), Styles.header);
					form.append("", Styles.normal);
					form.append(Strings.get(87), Styles.normal);
					form.append("", Styles.normal);
					form.append(Strings.get(98), Styles.normal);
					form.append("", Styles.normal);
					form.append(Strings.get(103), Styles.normal);
					form.append("", Styles.normal);
					form.append(Strings.get(112), Styles.header);
					form.append("", Styles.normal);
					form.append(Strings.get(115), Styles.normal);
					form.append("", Styles.normal);
					form.append(Strings.get(83), Styles.normal);
					form.append("", Styles.normal);
					form.append(Strings.get(91), Styles.normal);
				break;
				case 5:
					form.append(Strings.get(13), Styles.header);
					form.append("", Styles.normal);
					form.append(Strings.get(23), Styles.normal);
					form.append("", Styles.normal);
					form.append(Strings.get(10), Styles.normal);
					form.append("", Styles.normal);
					form.append(Strings.get(19), Styles.normal);
					form.append("", Styles.normal);
					form.append(Strings.get(32), Styles.normal);
					form.append("", Styles.normal);
					form.append(Strings.get(38), Styles.normal);
				break;
			}		
	}
	public void fillHelp(ChoiceList choiceList) { 	
		// Appends as many entries as getMenuSize reports.
		choiceList.append(Strings.get(66), null);
		choiceList.append(Strings.get(53), null);
		choiceList.append(Strings.get(33), null);
		choiceList.append(Strings.get(30), null);
		choiceList.append(Strings.get(24), null);
		choiceList.append(Strings.get(9), null);
	}
	public void onHide() {
		
		return;
	}
}
