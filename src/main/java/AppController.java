/*
 * Builds the app's forms and lists and routes their commands through a single state byte.
 * showScreen builds one of several screens (a confirm form, a language list, an SMS invite form,
 * two link screens) and sets state to the screen's id. commandAction then dispatches on state: the
 * language list reloads the localized strings, the link screens hand a URL to the platform, the
 * SMS form checks the number and sends a text message in a background thread, and message screens
 * (state 12) go on to a pending screen or a saved one. show() routes every screen and turns the
 * controller's running flag on or off. initCommands must run before showError or showMessage,
 * because both use the commands, notice and form it creates.
 */
import java.io.DataInputStream;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public final class AppController implements CommandListener {
    
    /**
     * Every screen goes through this display in show(), which calls setCurrent on it.
     */
    public Display display;
    
    public FormScreen mainForm = null;
    public Notice notice = null;

    /**
     * Parallel to languageCodes by index: the language list is filled from these names, so its
     * selected index also picks the code.
     */
    public static String [] languageNames = {"English", "Espa\u00f1ol", "Deutsch", 
                "Fran\u00e7ais", "Italiano", "Portugu\u00eas"};
    /**
     * The chosen code forms the resource path "/" + code + ".loc", so index 2 loads "/de.loc";
     * both arrays must keep the same order and length.
     */
    public static String [] languageCodes = {"en", "es", "de", "fr", "it", "pt"};
    
    private TextBox textBox;
    public Command backCommand;
    public Command exitCommand;
    public Command nextCommand;
    public Command cancelCommand;

    /**
     * Points at the controller the constructor ran for last.
     */
    public static AppController instance;
    /**
     * Selects the branch in commandAction: showScreen sets it to the screen id,
     * showMessageWithCommand to 12 and showError to -1; show() also reads it to keep the status on
     * screens 22 and 23.
     */
    public byte state = 0;
    
    public FormScreen confirmForm;

    /**
     * Screen id that showScreen opens when a message screen is dismissed; -1 means return to
     * returnScreen instead.
     */
    private byte pendingAction;
    private Displayable returnScreen = null;
    
    public AppController(Display display) {
        this.display = display;
        instance = this;
    }
    
    /**
     * A PaintableScreen is painted once and then shown through the full-screen canvas, not directly.
     */
    public void show(Displayable displayable) {
        if (displayable instanceof PaintableScreen) {
            // Paint the screen once into a throw-away buffer before
            // the canvas takes it over.
            Graphics g = Image.createImage(1,1).getGraphics();
            ((PaintableScreen) displayable).showNotify();
            ((PaintableScreen) displayable).paint(g);
            
            // The canvas is put into state 7 and given the screen, so the canvas draws it from now
            // on.
            Main.app.playScreen.setState((byte) 7);
            Main.app.playScreen.screen = (PaintableScreen) displayable;
            
            // show the canvas
            displayable = Main.app.playScreen;
        }
        
        // Alerts switch the controller off. Every other screen switches it back on.
        if (displayable instanceof AlertScreen) {
            if (Main.app.controller != null) {
                Main.app.controller.running = false;
                // The status changes to -1 only when it is 0, so an alert keeps any other status.
                if (Main.status == 0) Main.setStatus((byte) -1);
            }
        } else {
            Main.app.controller.running = true;
            // The confirm (22) and language (23) screens keep the current status; every other
            // non-alert screen resets it to 0.
            if (state != 23 && state != 22) {
                Main.setStatus((byte) 0);
            }
        }
        display.setCurrent(displayable);
    }
    
    /**
     * Sets state to -1 so that commandAction reaches only its last branch. It writes the text and
     * code into the shared notice and shows mainForm; the SMS branch also uses it as a progress
     * notice.
     */
    public void showError(String message, int statusCode) {
        state = -1;
        notice.setMessage(message);
        notice.setStatus(statusCode);
        show(mainForm);
    }
    
    /**
     * The branch is chosen by state, the screen last opened by showScreen, showMessageWithCommand
     * or showError, and not by which Displayable sent the command.
     */
    public void commandAction(Command command, Displayable d) {
        if (state == 23) {
            // language switch
            if (command.getLabel().equals(Strings.get(64))) {
                // exit
                Main.app.shutdown();
                Main.app.notifyDestroyed();
            } else {
                // reload texts
                try {
                    // The list's index is saved and then used to pick the resource to load from
                    // languageCodes.
                    Main.app.languageIndex = (byte) ((ChoiceList) d).getSelectedIndex();
                    Main.saveSettings(true);
                    DataInputStream in = new DataInputStream(
                            getClass().getResourceAsStream(
                                  "/" + languageCodes[Main.app.languageIndex] + ".loc"));
                    Strings.load(in);
                } catch (Exception e) {
                    // A failure to open or read the resource is only printed; the commands are
                    // still rebuilt and the menu is still shown.
                    e.printStackTrace();
                }

                // reload text commands
                initCommands();
                
                // go to next form
                Main.app.controller.showMenu(0);
            }
        } else if (state == 25 || state == 26) {
            switch(command.getCommandType()) {
                case Command.ITEM:
                    String url;
                    if (state == 25) {
                        // State 25 opens the video URL property and state 26 opens the magics
                        // property.
                        url = Main.app.getAppProperty("txl-video-url");
                    } else {
                        url = Main.app.getAppProperty("txl-magics-url");
                    }
                    try {
                        // By MIDP rules, a true return means the MIDlet must exit before the
                        // platform can handle the request, so the app is destroyed here.
                        if (Main.app.platformRequest(url)) {
                            Main.app.notifyDestroyed();
                        }
                    } catch (Exception e) {
                    }
                    // fall through to return to the previous form
                            
                case Command.BACK:
                    Main.app.controller.popScreens(1);
                    break;
            }
        } else if (state == 24) {
            switch(command.getCommandType()) {
                case Command.BACK:
                    Main.app.controller.popScreens(1);
                    break;
                case Command.ITEM:
                    // Starts empty, so a null field text reaches checkNumber as an empty string.
                    String rawnum = "";
                    if (textBox.getText() != null) {
                        rawnum = Main.cleanNumber(textBox.getText());
                    }
                    rawnum = rawnum.trim();
                    // A null result means the number passed; otherwise the error text follows the
                    // field label in a message screen.
                    String error = Main.checkNumber(rawnum, 1);
                    if (error == null) {
                        // The progress notice is shown before the send, and the send, which blocks
                        // until it finishes, runs in its own thread, so the notice paints meanwhile.
                        showError(Strings.get(57), 0x28);
                        // Copied into a final local so that the anonymous thread can read it.
                        final String number = rawnum;
                        new Thread() { public void run() {
                        MessageConnection conn = null;
                        try {
                            // Opens a client connection addressed to the typed number.
                            conn = (MessageConnection) Connector.open("sms://" + number);
                            TextMessage msg = (TextMessage) conn.
                                    newMessage(MessageConnection.TEXT_MESSAGE);
                            msg.setPayloadText(Strings.get(0) + " " + 
                                        Main.app.getAppProperty("txl-invite-url"));
                            conn.send(msg);
                            // Pending action 24 means dismissing this message rebuilds a fresh SMS
                            // form through showScreen(24).
                            showMessage(Strings.get(114), Strings.get(6), (byte) 24, d);
                        } catch (IllegalArgumentException iae) {
                            // An invalid address and any other send failure both show the same
                            // failure text.
                            showMessage(Strings.get(114), Strings.get(65), (byte) 24, d);
                        } catch (Exception e) {
                            showMessage(Strings.get(114), Strings.get(65), (byte) 24, d);
                        } finally {
                            try {
                                // Closed in finally so that the connection is released whether the
                                // send succeeded or failed.
                                if (conn != null) conn.close();
                            } catch (Exception ignore) {
                                ignore.printStackTrace();
                            }
                        }
                        } }.start();
                    } else {
                        showMessage(Strings.get(114), textBox.getLabel() + " " + error, (byte) 24, d);
                    }
                    break;
            }
        } else if (state == 12) {
            // With pending action -1, any command returns to the saved screen; with no saved
            // screen, the message simply stays.
            if (pendingAction == -1) {
                if (returnScreen != null) {
                    show(returnScreen);
                }
            } else {
                showScreen(pendingAction);
            }
        } else {
            // In every other state, only backCommand acts, and goBack has an empty body.
            if (command == backCommand) {
                goBack();
            }
        }
    }
    
    public void goBack() {

    }
    
    public void initCommands() {
        // Static, so every ChoiceList shares this select command and its current label.
        ChoiceList.selectCommand = new Command(Strings.get(79), Command.ITEM, 10);

        backCommand = new Command(Strings.get(34), Command.BACK, 1);
        // Back and exit are both BACK type; exit has priority 3 to back's 1.
        exitCommand = new Command(Strings.get(12), Command.BACK, 3);   
        nextCommand = new Command(Strings.get(51), Command.ITEM, 1);
        cancelCommand = new Command(Strings.get(111), Command.BACK, 1);

        // The notice and mainForm are recreated on each call; showError writes into this newest
        // notice.
        notice = new Notice(Strings.get(57), false, 10, 5);
        
        mainForm = new FormScreen(Strings.get(57), Styles.title);
        mainForm.setCommandListener(this);
        mainForm.addItem(notice);
        mainForm.addCommand(exitCommand);
    }
    
    public void showMessage(String title, String msg, byte pendingAction, Displayable returnScreen) {
        showMessageWithCommand(title, msg, pendingAction, returnScreen, backCommand);
    }
    
     /**
      * Stores the pending action and return screen in fields, so only the latest message's values
      * take effect. State 12 sends any command from the message screen to that branch.
      */
     public void showMessageWithCommand(String title, String msg, byte pendingAction, Displayable returnScreen, Command command) {
        FormScreen screen;
        // A null title gives an untitled form built without the title style.
        if (title == null) { // skips title
            screen = new FormScreen("");
        } else {
            screen = new FormScreen(title, Styles.title);
        }
        screen.setCommandListener(this);
        screen.addCommand(command);
        screen.append(msg, Styles.text);
        this.pendingAction = pendingAction;
        this.returnScreen = returnScreen;
        state = 12;
        show(screen);
    }
     
    /**
     * The id also becomes the state that commandAction dispatches on; ids other than 22 to 26 do
     * nothing.
     */
    public void showScreen(byte id) {
        switch(id) {
            case 22:
                confirmForm = new FormScreen("", Styles.title);
                confirmForm.setCommandListener(this);
                confirmForm.append(Strings.get(52), Styles.text);
                confirmForm.addCommand(nextCommand);
                confirmForm.addCommand(cancelCommand);
                state = id;
                show(confirmForm);
                break;
                
            case 23:
                ChoiceList cl;
                // Screens 128 pixels high or smaller get a titled, styled list; taller screens get
                // an untitled list.
                if (Main.screenHeight <= 128) {
                    cl = new ChoiceList(Strings.get(45), Choice.IMPLICIT, Styles.listStyle);
                } else {
                    cl = new ChoiceList("", Choice.IMPLICIT);
                }
                cl.setCommandListener(this);
                for (int n = 0; n < languageNames.length; n++) {
                    cl.append(languageNames[n], null);
                }
                // Created for each call and matched by its label in commandAction.
                cl.addCommand(new Command(Strings.get(64), Command.BACK, 3));
                state = id;
                show(cl);
                break;

            case 24:
                // Numeric field of at most 20 characters, kept in a field so commandAction can
                // read it in state 24.
                textBox = new TextBox(Strings.get(47), "", 20, TextField.NUMERIC, Styles.text);

                FormScreen smsForm = new FormScreen(Strings.get(114), Styles.title);
                // Screens taller than 290 pixels get an empty line above the field as spacing.
                if (Main.screenHeight > 290) {
                    smsForm.append("", Styles.text);
                }
                smsForm.addItem(textBox);
                
                String body = Strings.get(97) + " " + Main.app.getAppProperty("MIDlet-Name");
                String op = Main.app.getAppProperty("txl-operator");
                // The operator property is optional. When it is set, it replaces the first '$' in
                // the link text, so "via $" with operator "X" becomes "via X".
                if (op != null) {
                    String linktext = Strings.get(102);
                    final char placeholder = '$';
                    
                            // substitute placeholder by text
                    int pos = linktext.indexOf(placeholder);
                    if (pos >= 0) {
                        String prefix;
                        String suffix;
                        prefix = linktext.substring(0, pos);
                        suffix = linktext.substring(pos+1, linktext.length());
                        linktext = prefix + op + suffix;
                    }
                    
                    body += " " + linktext;
                }
                
                // Two empty small lines separate the field from the body text.
                smsForm.append("", Styles.small);
                smsForm.append("", Styles.small);
                smsForm.append(body, Styles.small);
                
                // The ITEM command sends the message and the BACK command pops back, as handled in
                // state 24.
                smsForm.addCommand(new Command(Strings.get(14), Command.ITEM, 1));
                smsForm.addCommand(new Command(Strings.get(34), Command.BACK, 1));
                smsForm.setCommandListener(this);
                state = 24;
                show(smsForm);
                break;
                
            case 25:
            case 26:
                String name = Main.app.getAppProperty("MIDlet-Name");
                String title;
                // Id 26 uses the title and text for magics; id 25 puts the app name into its first
                // text.
                if (id == 26) {
                    title = Strings.get(62);
                } else {
                    title = Strings.get(96);
                }
                FormScreen s = new FormScreen(title, Styles.title);
                if (id == 25) {
                    s.append(substitutePlaceholder(Strings.get(72), '$', name), Styles.text);
                } else {
                    s.append(Strings.get(101), Styles.text);
                }
                s.append("", Styles.text);
                s.append(substitutePlaceholder(Strings.get(21), '$', name), Styles.text);
                s.addCommand(new Command(Strings.get(104), Command.ITEM, 1));
                s.addCommand(new Command(Strings.get(34), Command.BACK, 1));
                s.setCommandListener(this);
                state = id;
                show(s);
                break;

        }
    }
    
    /**
     * Replaces only the first placeholder and returns the text unchanged if there is none; with
     * '$' and "Game", "Get $ now" becomes "Get Game now".
     */
    public static String substitutePlaceholder(String text, char placeholder, String replacement) {
        String result = text;
        String prefix;
        String suffix;
        
        // substitute the '$' placeholder by replacement
        int pos = text.indexOf(placeholder);
        if (pos >= 0) {
            suffix = ""; 
            // When the placeholder is the last character, the suffix stays empty, so "Play $"
            // becomes "Play Game".
            if (pos < text.length() - 1) {
                suffix = text.substring(pos+1, text.length());
            }
            result = text.substring(0, pos) + replacement + suffix;
        }
        
        return result;
    }
}
