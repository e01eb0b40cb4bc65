import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class Controller
implements CommandListener
{
	// reference to the active scene
	public Scene scene;
	
	// timer state
	public boolean pendingReload;
	public boolean toggled = false;
	private long[] timers = new long[1];
	public boolean running = false;
	
	// start time of the current transition
	public long startTime = 0;
	
	// phase in transition, 0 while the splash sequence is shown
	public byte phase;

	// font used for displaying messages
	private Font labelFont = Font.getFont( Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM );
	
	public boolean suspended = false;
	
	public short[] phaseDurations = { 200, 6000, 200, 500, 300, 6000, 300 };
	
	public byte phaseIndex;
	public Image logoImage;
	public byte nextPhase;
	public byte animMode;
	public int bgColor;
	public int elapsed;
	public int duration;
	public int fromColor;
	public int fromX;
	public int imageX;
	public int imageY;
	public long now;
	public long frameDelta;
	
	public Request pendingRequest;
	
	public byte lastOption;
	
	public Displayable[] screenStack = new Displayable[6];
	public short[] screenKinds = new short[6];
	public byte[] stackFlags = new byte[6];
	public byte stackTop = -1;
	
	/** Set timer value.
	 * @param i Timer index.
	 * @param value Time to wait for the timer, in miliseconds
	 */
	private void setTimer( int i, int value )
	{
		timers[i] = value;
	}


	/**
	 * Reset/stop timer.
	 * @param i Timer index.
	 */	
	private void resetTimer( int i )
	{
		// The value 3600000 marks a stopped timer; tick neither counts it down nor reports it as
		// the next expiration.
		timers[i] = 3600000;
	}


	/**
	 * Creates new instance of <CODE>Controller</CODE>
	 * and starts the splash sequence with its timer.
	 */
	public Controller(MIDlet midlet)
	{
		scene = new GameScene();
		scene.init();
		
		advancePhase();
		restartTimer();
	}


	/**
	 * Handles a pressed key.
	 * @param keyCode Code of the pressed key.
	 * @param canvas Canvas that received the key.
	 */
	public void onKey( int keyCode, Canvas canvas )
	{
		if ( phase == 0 )
		{
			// Only a step that is waiting with no animation (mode 1) can be skipped by a key;
			// fades and slides run to the end.
			if ( animMode == 1 )
				advancePhase();
			return;
		}

		boolean exitKey = false;
							
		if ( keyCode == Main.keyPrimary )
			exitKey = true;
		
		if ( keyCode == Main.keySecondary )
			exitKey = true;
					
		if ( exitKey )
			popScreens( 1 );
		else
			scene.handleKeyInput( keyCode, canvas, this );
	}


	/**
	 * Updates the screen graphics.
	 * @param g Scene's graphics context.
	 */
	public void paint( Graphics g )
	{
		Cache.images = null;
		
		if ( !suspended )
		{
			g.setFont( labelFont );
			
			if ( phase <= 0 )
				paintSplash( g );
			else
			{			
				scene.setImagesLoaded( true );
				scene.paintScreen( g );
			} // fi phase

		} // fi display
	}

	/**
	 * Updates the canvas graphics during the splash sequence.
	 * @param g Scene's graphics context.
	 */
	public void paintSplash( Graphics g )
	{
		
		g.setColor( bgColor );
		g.fillRect( 0, 0, Main.screenWidth, Main.screenHeight );

		if ( logoImage != null )
			g.drawImage( logoImage, imageX, imageY,
					Graphics.LEFT | Graphics.TOP );
		
	}

	
	/**
	 * Starts transition from old phase to new phase.
	 */
	
	public void startTransition( int phase, int fromColor, int fromX, int duration )
	{
		// While the splash or another transition is running, this call is ignored.
		if ( this.phase == 0 ) return;

		resetTimer( 0 );

		this.fromColor = fromColor;
		this.fromX = fromX;
		this.startTime = 0;
		this.duration = duration;
		nextPhase = ( byte ) phase;
		
		animMode = 0;
		this.phase = 0;
		
		restartTimer();
	}
	
	/**
	 * Proceeds to the next step of the splash sequence.
	 * Called when the animation is finished or skipped.
	 */
	public void advancePhase()
	{
		// Step 7 is the last splash step; once it is reached the controller switches to nextPhase
		// and leaves the splash sequence.
		if ( phaseIndex >= 7 )
		{
			phase = nextPhase;
			
			if ( phaseIndex == 7 )
			{
				if ( pendingReload )
				{
					resetTimer( 0 );
				}
				
				// Setting -1 makes later calls skip the startup block, because only an index of
				// exactly 7 runs it.
				phaseIndex = -1;

				boolean recordsFound = Main.prepare( false );
				
				// load localized text
				try
				{
					Strings.load( new DataInputStream( getClass().getResourceAsStream( "/" + AppController.languageCodes[ Main.app.languageIndex ] + ".loc" ) ) );
				}
				catch ( Exception e )
				{
					e.printStackTrace();				
				}			

				Main.app.appController.initCommands();

				if ( recordsFound )
					showMenu( 0 );
				else
					Main.app.appController.showScreen( ( byte ) 23 );
				
			} // fi last step
			
			return;
		} // fi last phase

		phaseIndex++;

		// Step 4 is never run, so the logo reference set by case 4 is never cleared there.
		if ( phaseIndex == 4 )
			phaseIndex++;
		
		animMode = 1;
		
		switch ( phaseIndex )
		{
			case 0:
			{
				phase = nextPhase;
				// Back to -1, so the next transition also ends here instead of replaying the splash.
				phaseIndex = -1;
				break;
			}

			case 1: // translate logo to center
			{
				if ( logoImage == null )
					logoImage = Scene.loadImage( "logo" );

				fromColor = Main.screenWidth;
				// fromX becomes the slide distance from the right screen edge to the centered
				// position, and fromColor holds the start x.
				fromX = ( Main.screenWidth - logoImage.getWidth() ) >> 1;
				fromX -= fromColor;
				imageY = ( ( Main.screenHeight - logoImage.getHeight() ) >> 1 );
				imageX = fromColor;
				bgColor = 0xffffff;
				animMode = 2;
				break;
			}

			case 2: // stop logo at center
			{
				imageX = ( ( Main.screenWidth - logoImage.getWidth() ) >> 1 );
				imageY = ( ( Main.screenHeight - logoImage.getHeight() ) >> 1 );
				break;
			}

			case 3: // translate logo to left
			{
				fromColor = imageX;
				// The slide distance moves the logo until its right edge leaves the screen on the
				// left.
				fromX = -logoImage.getWidth() - fromColor;
				animMode = 2;
				break;
			}

			case 4: // release logo
			{
				logoImage = null;
				break;
			}

			case 5: // fade background to black
			{
				fromColor = 0xffffff;
				fromX = 0;
				animMode = 0;
				break;
			}
			case 6: // load title
			{
				try
				{
					logoImage = Scene.loadImage( "title" );
					imageX = ( ( Main.screenWidth - logoImage.getWidth() ) >> 1 );
					imageY = ( ( Main.screenHeight - logoImage.getHeight() ) >> 1 );
					bgColor = 0;
					break;
				}
				catch ( Exception e )
				{
					// skip the title on error
					advancePhase();
					break;
				}
			}
			case 7: // finish splash
			{
				logoImage = null;
				fromColor = 0xffffff;
				fromX = 0;
				nextPhase = 1;
				animMode = 0;
				advancePhase();
				break;
			}
			default:
				break;
		}
		
		startTime = 0;
		// phaseDurations[i-1] is the length of step i; step 0 has no entry.
		if ( phaseIndex >= 1 )
			duration = phaseDurations[ phaseIndex - 1 ];
	}

	
	/**
	 * Blend one color channel.
	 */
	public int blendChannel( int from, int to, int alpha, int shift )
	{
		// get source channel as integer
		int destChannel = ( from >> shift ) & 0xff;

		// add difference of channel component
		destChannel += ( ( ( to >> shift ) & 0xff ) - destChannel ) * alpha >> 8;

		// move back to requested color
		return destChannel << shift;
	}

	
	/**
	 * Blend two colors.
	 */
	
	public int blendColor( int from, int to, int alpha )
	{
		return blendChannel( from, to, alpha, 0 ) |
			blendChannel( from, to, alpha, 8 ) |
			blendChannel( from, to, alpha, 16 );
	}
	
	
	/**
	 * Advances the running transition animation.
	 */
	public void updateTransition( long timestamp )
	{
		if ( startTime == 0 )
		{
			// Backdating the start by one 20 ms tick makes the first frame of a transition show
			// progress instead of repeating the start state.
			startTime = timestamp - 20;
		}

		elapsed = ( int ) ( timestamp - startTime );

		// Elapsed is clamped to the duration so that the final frame lands exactly on the target
		// and the equality check below can fire.
		if ( elapsed > duration )
			elapsed = duration;

		if ( animMode == 0 )
		{
			// In fade mode fromColor and fromX hold the start and end colors, and the fraction of
			// elapsed time is scaled to 0..256 as the blend alpha.
			bgColor = blendColor( fromColor, fromX, 256 * elapsed / duration );
		}
		else if ( animMode == 2 )
		{
			// In slide mode fromColor holds the start x and fromX the distance to travel. Example:
			// start 240, distance -184, halfway gives 148.
			imageX = fromColor + ( fromX * elapsed / duration );
		}
				
		if ( elapsed == duration )
			advancePhase();
	}
	
	
	/**
	 * Starts the game timer if it is stopped.
	 */
	public void restartTimer()
	{
		// Only a stopped timer is restarted, so calling this while the timer runs keeps its
		// current countdown.
		if ( timers[ 0 ] == 3600000 )
		{
			setTimer( 0, 20 );
			startTime = 0;
		}
	}


	/**
	 * Processes the lapsed time for all timers.
	 * When any timer expires, notifies an event
	 * to be treated by the observer.
	 */
	public long tick( boolean cleanJump )
	{
		frameDelta = now;
		now = System.currentTimeMillis();
		
		// A clean jump counts no time as passed, so a long pause does not fire the timer at once.
		frameDelta = cleanJump ? 0 : now - frameDelta;
		
		// The loop runs once, for timer 0, because timers holds a single entry.
		for ( int i = 0; i >= 0; --i )
		{
			long v = timers[ i ];
			// Running timers count down by the frame delta, while values above the stopped mark
			// are pulled back down by 3600000.
			if ( v < 3600000 )
				timers[ i ] -= frameDelta;
			else if ( v > 3600000 )
				timers[ i ] -= 3600000;
		}

		// handle timer expiration
		if ( timers[ 0 ] <= 0 )
		{
			if ( phase > 0 )
				scene.updateTimers();
			else
				updateTransition( now );
		
			// A handler that stopped the timer leaves it stopped; otherwise it is rearmed 20 ms
			// ahead of any overshoot, but never below 5 ms. Example: at -7 the next value is 13,
			// and at -30 it is 5.
			if ( timers[ 0 ] != 3600000 )
			{
				long v = timers[ 0 ] + 20;
				if ( v < 5 ) v = 5;
				timers[ 0 ] = v;
			}
		}		
		
		long minTimer = 3600000;
		
		for ( int i = 0; i >= 0; --i )
		{
			// reset expired timers
			if ( timers[ i ] <= 0 )
			{
				resetTimer( i );
			}
			else
			{
				// select nearest next expiration time
				if ( timers[ i ] < minTimer )
					minTimer = timers[ i ];
			}
		}
		// return minimum time from all set timers
		return minTimer == 3600000 ? 0 : minTimer;
	}

	public void commandAction( Command command, Displayable displayable )
	{
		// avoid further input while dismissing the screen
		PaintableScreen screen = (PaintableScreen) displayable;
		screen.pressTime = -1;
		screen.selectedIndex = Integer.MIN_VALUE;
		
		int commandIndex = -1;
		// The kind of the top screen decides how the command is handled, so stackTop must point at
		// the screen that sent the command.
		int screenKind = screenKinds[ stackTop ];
		int commandType = command.getCommandType();
		
		if ( command == ChoiceList.selectCommand )
			commandIndex = ( ( ChoiceList ) displayable ).getSelectedIndex();
		
		if ( commandType == Command.BACK )
		{
			int nextState = -1;
			if ( screenKind == 1 ) // options menu
			{
				try 
				{ 
					Main.prepare( true );
					Strings.load( new DataInputStream( getClass().getResourceAsStream( "/" + AppController.languageCodes[ Main.app.languageIndex ] + ".loc" ) ) );
				}
				catch ( Exception e )
				{
					e.printStackTrace();
				}					
				Main.app.appController.initCommands();
				
				stackTop = -1 ;
				nextState = 2;
			} // fi screenKind == 1
	
			if ( screenKind == -4 ) // about screen
			{
				stackTop = -1;
				nextState = 3;
				
				// move past the optional entries that are present
				if ( nextState >= 3 && Main.app.getAppProperty( "txl-video-url" ) != null )
					++nextState;
				
				if ( nextState >= 3 && Main.app.getAppProperty( "txl-magics-url" ) != null )
					++nextState;
				
				if ( nextState >= 3 && Main.app.getAppProperty( "txl-invite-url" ) != null )
					++nextState;
			}
			
			popScreens( 1 );
			
			// After the pop, screenStack[0] is expected to be the main menu list.
			if ( nextState != -1 )
				((ChoiceList) screenStack[ 0 ]).setSelectedIndex( nextState, true );
			
			if ( screenKind == -3 && stackTop == 0 )
			{
				restartTimer();
				return;
			}
			
			return;
		} // fi Command.BACK
		
		// pages and lists
		switch ( screenKind )
		{
			case -3: // next page
				showPage( -1 );
				return;
				
			case 2: // pages list
				showPage( commandIndex );
				return;
				
			default:
				if ( commandIndex == -1 )
					return;
				
				switch ( screenKind )
				{
					case 0: // main menu
						
						// skip optional entries that are not shown
						if ( commandIndex >= 3 && Main.app.getAppProperty( "txl-video-url" ) == null )
							++commandIndex;

						if ( commandIndex >= 4 && Main.app.getAppProperty( "txl-magics-url" ) == null )
							++commandIndex;
						
						if ( commandIndex >= 5 && Main.app.getAppProperty( "txl-invite-url" ) == null )
							++commandIndex;
						
						switch ( commandIndex )
						{
							case 0: // toggle play mode
								
								scene.setFirstRun( !toggled );
								toggled = true;
								
								stackTop++;
						
								Main.app.playScreen.setState( ( byte ) 4 );
								Main.app.appController.show( Main.app.playScreen );
								break;
								
							case 1: // pages
								openPage(2);
								break;
							
							case 2: // settings
								openPage(1);
								break;
								
							case 3:
								stackTop++;
								Main.app.appController.showScreen( ( byte ) 25 );
								break;
							
							case 4:
								stackTop++;
								Main.app.appController.showScreen( ( byte ) 26 );
								break;

							case 5:
								stackTop++;
								Main.app.appController.showScreen( ( byte ) 24 );
								break;
								
							case 6: // about
								showAbout();
								break;

							case 7: // exit	
								Main.app.shutdown();
								Main.app.notifyDestroyed();
								break;
								
							default:
								break;
						} // end switch commandIndex

						break;
					
					case 1: // options menu
					{
						// extra items: mode and language
						final int totalItems = scene.getCount() + 2;
						
						// The last two options are the language and mode entries added after the
						// scene items by showMenu(1).
						if ( commandIndex == totalItems - 1 )
						{
							++Main.app.languageIndex;
							if ( Main.app.languageIndex >= AppController.languageNames.length )
								Main.app.languageIndex = 0;
							
							ChoiceList list = (ChoiceList) displayable;

							char padding = ' ';

							if ( Main.screenWidth <= 128 )
								padding = '\n';
							
							list.set( list.getSelectedIndex(), Strings.get( 61 ) + padding + AppController.languageNames[ Main.app.languageIndex ], null );
							break;
						}
						
						if ( commandIndex == totalItems - 2 )
						{
							goBack();
							break;
						}
						
						scene.applyOption( commandIndex, ( ChoiceList ) displayable );
						break;
					}
					
					default:
						break;
				} // switch screenKind
				
				return;
		} // switch screenKind			
	}

	/**
	 * Show a command-oriented menu
	 * @param optionIndex
	 */
	public void showMenu( int optionIndex )
	{
		ChoiceList list = null;

		switch ( optionIndex )
		{
			case 0: // main menu
			{
				if ( Main.screenHeight <= 128 )
					list = new ChoiceList( Main.app.getAppProperty( "MIDlet-Name" ), Choice.IMPLICIT, Styles.listStyle );
				else
					list = new ChoiceList( "", Choice.IMPLICIT );
				
				if ( !toggled )
					list.append( Strings.get( 74 ), null );
				else
					list.append( Strings.get( 100 ), null );
					
				list.append( Strings.get( 75 ), null );
				list.append( Strings.get( 17 ), null );
				
				if ( Main.app.getAppProperty( "txl-video-url" ) != null )
					list.append( Strings.get( 96 ), null );
				
				if ( Main.app.getAppProperty( "txl-magics-url" ) != null )
					list.append( Strings.get( 62 ), null );
				
				if ( Main.app.getAppProperty( "txl-invite-url" ) != null )
					list.append( Strings.get( 114 ), null );
				
				list.append( Strings.get( 25 ), null );
				list.append( Strings.get( 64 ), null );
				break;
			}
				
			case 1: // options menu
			{
				list = new ChoiceList( Strings.get( 17 ), Choice.IMPLICIT, Styles.listStyle );
				
				// add scene item options
				scene.attachMenu( list );

				list.append( menuText(6), null );

				char padding = ' ';

				if ( Main.screenWidth <= 128 )
					padding = '\n';

				list.append( Strings.get( 61 ) + padding + AppController.languageNames[ Main.app.languageIndex ], null );
				break;
			}
				
			case 2: // pages list
				list = new ChoiceList( Strings.get( 75 ), Choice.IMPLICIT, Styles.listStyle );
				scene.fillHelp( list );
				break;
				
			default:
				break;
		} // switch optionIndex

		// menu screens include Back command
		if ( optionIndex != 0 )
			list.addCommand( new Command( Strings.get( 34 ), Command.BACK, 0 ) );

		list.setCommandListener( this );		
		
		pushScreen( list, optionIndex );
	}

	/**
	 * Update a command of a list screen
	 */
	public void updateMenuItem( int model )
	{
		ChoiceList list = ( ChoiceList ) screenStack[ stackTop ];
		int selected = list.getSelectedIndex();
		
		list.set( selected, menuText( model ), null );
	}


	/**
	 * Obtain the text for a menu selection model
	 */
	public String menuText( int model )
	{
		switch ( model )
		{
			case 6:		
				return scene.mode != 0 ? Strings.get( 93 ) : Strings.get( 42 );
		}
		return null;
	}


	/**
	 * Change number of items of an existing list screen.
	 * @param newSize
	 */
	public void resizeList( int newSize )
	{
		try
		{
			ChoiceList list = ( ChoiceList ) screenStack[ stackTop ];
			// The selected index is used as the current item count.
			int currentSize = list.getSelectedIndex();
					
			if ( newSize < currentSize )
				for ( int i = newSize; i < currentSize; ++i )			
					list.handleKeyAction( Canvas.KEY_POUND, Canvas.UP );

			if ( currentSize < newSize )
				for ( int i = currentSize; i < newSize; ++i )
					list.handleKeyAction( Canvas.KEY_POUND, Canvas.DOWN );
		}
		catch ( Exception e )
		{
		}
		
	}


	/**
	 * Open a menu, or the confirmation screen when required by the scene mode.
	 * @param commandIndex
	 */
	public void openPage( int commandIndex )
	{
		if ( commandIndex != 0 && scene.mode == 0 )
			showMenu( commandIndex );
		else
		{			
			// confirmation screen
			pendingRequest = new Request( ( short ) commandIndex, scene.flags, Strings.get( 116 ), Strings.get( 104 ), Strings.get( 44 ) );
			
			Main.app.playScreen.setState( ( byte ) 5 );
			pushScreen( Main.app.playScreen, -99 );
		}
	}
	
	/**
	 * Handle generic command from screen
	 */
	public void handleCommand( Command command )
	{
		if ( command.getCommandType() == Command.OK )
		{
			final int controlIndex = command.getPriority();
			
			if ( controlIndex == 0 ) // scene mode
			{
				scene.mode = 0;
				if ( scene.flags[ 0 ] != 0 )
					scene.mode = 1;
				
				showAlert( scene.mode == 0 ? Strings.get( 77 ) : Strings.get( 2 ),  null, 1 );
				updateMenuItem( 6 );
				
			}
			else
			{
				// duplicated screens while exiting
				screenStack[ stackTop-- ] = null; 
				showMenu( controlIndex  );
			}
		}
		else
		{
			showAlert( Strings.get( 92 ), AlertType.WARNING, 1 );
		}
	}
	
	
	/**
	 * Leave the current scene mode, or ask for confirmation.
	 */
	public void goBack()
	{
		if ( scene.mode != 0 )
		{
			scene.mode = 0;
			showAlert( Strings.get( 77 ), null, 0 );
			updateMenuItem( 6 );
		}
		else
		{		
			openPage( 0 );
		}
	}
	

	/**
	 * Show a modal alert over the current screen.
	 * @param message text of the alert.
	 */
	public void showAlert( String message, AlertType alertType, int count )
	{
		// Pops count screens first; the alert then returns to the screen left on top.
		while ( count-- > 0 )
		{
			screenStack[ stackTop-- ] = null; 
		}
		Main.app.appController.showMessageWithCommand( null, message, ( byte ) -1, screenStack[ stackTop ], new Command( Strings.get( 104 ), Command.BACK, 1 ) );
	}
	
	/**
	 * Show a paged informational screen.
	 */
	public void showPage( int commandIndex )
	{
		Command cmdNext = new Command( Strings.get( 8 ), Command.SCREEN, 0 );
		
		// Index -1 means Next: the page after lastOption replaces the current page screen.
		if ( commandIndex == -1 )
		{
			// user hit Next button, advance to next page
			lastOption++;
			commandIndex = lastOption;
			
			// remove duplicated screen
			screenStack[ stackTop-- ] = null;
		}
		lastOption = ( byte ) commandIndex;
		
		FormScreen form = new FormScreen(  null, Styles.formStyle );
		form.paged = true;
		
		form.addCommand( new Command( Strings.get( 34 ), Command.BACK, 0 ) );
			
		// hide Next if this is the last page
		if ( commandIndex < scene.getMenuSize() - 1 )
			form.addCommand( cmdNext );
		
		form.setCommandListener( this );
			
		form.setTitle( Strings.get( 75 ) + " " + ( commandIndex + 1 ) + "/" + scene.getMenuSize() );
		
		scene.fillMenu( commandIndex, form );
		
		// push screen onto stack
		pushScreen( form, -3 );
	}

	
	/**
	 * Show the about screen.
	 */
	public void showAbout()
	{
		FormScreen form = new FormScreen( Strings.get( 25 ), Styles.aboutStyle );
			
		Vector vector = new Vector();	
		
		vector.addElement( Scene.loadImage( "icon" ) );
		
		vector.addElement( Main.app.getAppProperty( "MIDlet-Name" ) + " V. " + Main.app.getAppProperty( "MIDlet-Version" ) );
		
		vector.addElement( Strings.get( 95 ).replace( '$', '\u00A9' ) );
		vector.addElement( Strings.get( 11 ) );
		vector.addElement( "" );

		String developer = Main.app.getAppProperty( "MIDlet-Name" );
		
		vector.addElement( AppController.substitutePlaceholder( Strings.get( 105 ), '$', developer ) );
		
		vector.addElement( Strings.get( 7 ) );
		vector.addElement( "" );
		vector.addElement( Strings.get( 36 ) );
		vector.addElement( "" );
		vector.addElement( Strings.get( 29 ) );
		vector.addElement( Strings.get( 22 ) );
		vector.addElement( "" );
		vector.addElement( "" );
		vector.addElement( "" );
		vector.addElement( Strings.get( 5 ) );
		vector.addElement( Strings.get( 70 ) );
		vector.addElement( "" );
		vector.addElement( Strings.get( 106 ) );
		vector.addElement( Strings.get( 99 ) );
		vector.addElement( "" );
		vector.addElement( Strings.get( 40 ) );
		vector.addElement( Strings.get( 78 ) );
		vector.addElement( "" );
		vector.addElement( Strings.get( 20 ) );
		vector.addElement( Strings.get( 15 ) );
		vector.addElement( Strings.get( 4 ) );
		vector.addElement( "" );
		vector.addElement( "" );
		vector.addElement( "" );
		vector.addElement( "" );
		vector.addElement( "" );
		vector.addElement( "" );
		vector.addElement( Strings.get( 1 ) );

		Object[] lines = new Object[ vector.size() ];
		vector.copyInto( lines );
		
		form.addItem( new ScrollingTextScreen( "", lines ) );
			
		form.addCommand( new Command( Strings.get( 34 ), Command.BACK, 0 ) );
		form.setCommandListener( this );
		pushScreen( form, -4 );
	}


	public void pushScreen( Displayable next, int kind )
	{
		Main.app.appController.show( next );
		// The stack holds six screens; a seventh push throws an out-of-bounds error.
		screenStack[ ++stackTop ] = next;
		screenKinds[ stackTop ] = ( short ) kind;
	}
	
	
	/**
	 * Pops as much as 'screens' screens from the screen stack,
	 * and displays the topmost screen after pop operations.
	 * @param screens number of screens to be popped
	 */
	public void popScreens( int screens )
	{
		// With an empty stack the main menu is built again instead of popping.
		if ( stackTop >= 0 )
		{
			while ( screens-- > 0 ) screenStack[ stackTop-- ] = null;
			Displayable top = screenStack[ stackTop ];
			
			int kind = screenKinds[ stackTop ];
			
			if ( kind == 2 )
				resizeList( lastOption );
			
			if ( kind == 0 && toggled )
				((ChoiceList) screenStack[ stackTop ]).set( 0, Strings.get( 100 ), null );
			
			Main.app.appController.show( top );
		}
		else
			showMenu( 0 );	
	}
	
	
	/**
	 * Main update.
	 */
	public void update()
	{
		tick( false );
	}
		
	/**
	 * Notify the scene about a key processed by the game.
	 */
	public void forwardKey( int key, Canvas canvas )
	{
		scene.handleFireKey( key, canvas );
	}

}
