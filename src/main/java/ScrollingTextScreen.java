/*
 * Scrolls a column of strings and images upward inside a custom item, like a credits roll. The
 * constructor wraps each string to the screen width, splices the wrapped lines into the item array
 * and sums the content height. Each paintContent call draws the visible entries, centered, from
 * scrollY and then moves scrollY up by scrollStep, so the scrolling advances only as often as the
 * item is repainted. The pause and resume commands set scrollStep to 0 or restore it, swapping the
 * commands while the item is detached from its owner.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ScrollingTextScreen extends CustomItem implements CommandHandler {
    
    /** The space in pixels between scrolled items. */
    private static final int ITEM_SPACING = 2;
    
    /** The number of pixels the text scrolls each step. */
    private byte scrollStep = 1;
    
    private Object[] items;
    /**
     * Sum of each entry's height plus ITEM_SPACING; used to tell when the content has scrolled
     * past the top.
     */
    private int contentHeight;
    private int screenWidth;
    /**
     * A 320-pixel screen with a 20-pixel header gives 320 - 40 - 105 = 175.
     */
    private int viewHeight;
    /**
     * Starts at viewHeight, so the content begins just below the visible area and rises into it.
     */
    private int scrollY;
    /**
     * Index of the first entry drawn in the last paint, so the next paint can skip the ones above
     * it; -1 means not yet known.
     */
    private int firstVisible = -1;
    
    private static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    
    // commands
    private static final Command pauseCommand = new Command(Strings.get(46), Command.ITEM, 0);
    /**
     * Static final, so both labels are read once when the class is first initialized; a later
     * reload of Strings does not change them.
     */
    private static final Command resumeCommand = new Command(Strings.get(100), Command.ITEM, 0);

    public ScrollingTextScreen(String label, Object[] items) {
        super(label, null);
        
        setCommandHandler(this);
        layoutContent(label, items);
        
        updateScrollStep();
    }
    
    public void layoutContent(String title, Object[] items) {
        this.items = items;
        
        screenWidth = Main.screenWidth;
        viewHeight = Main.screenHeight - Main.headerHeight*2 - 105;
        scrollY = viewHeight;
        
        // wrap string lines
        for (int n = 0; n < this.items.length; n++) {
            if (this.items[n] instanceof String) {
                // Wrapped to the screen width minus 30, so a 240-pixel screen gives 210-pixel
                // lines.
                String [] lines = TextWrapper.wrap((String) this.items[n], font, Main.screenWidth-30, Main.screenWidth-30);
                if (lines.length > 1) {
                    // Sized one larger than the entries it receives, so the last slot stays null;
                    // paint skips null entries, and the height sum counts one as a font line.
                    Object [] newitems = new Object[lines.length + this.items.length];
                    
                    // copy start of old items
                    if (n > 0) {
                        System.arraycopy(this.items, 0, newitems, 0, n);
                    }
                    // insert new lines
                    System.arraycopy(lines, 0, newitems, n, lines.length);
                    // copy rest of old items
                    if (n+1 < this.items.length) {
                        System.arraycopy(this.items, n+1, newitems, n+lines.length, this.items.length-n-1);
                    }
                    
                    this.items = newitems;
                    // Moves past the inserted lines so that they are not wrapped again; a string
                    // at index 2 wrapped into 3 lines leaves n at 4, and the loop goes on at 5.
                    n = n + lines.length - 1;
                }
            }
            addCommand(pauseCommand);
        }
        
        
        contentHeight = 0;
        for (int n = 0; n < this.items.length; n++) {
            contentHeight += getItemHeight(this.items[n]) + ITEM_SPACING;
        }
    }
    
    /**
     * The bold red line is measured with the plain font here; paint alone uses the bold height for
     * it.
     */
    public int getItemHeight(Object item) {
        int h = 0;
        if (item instanceof Image) {
            h = ((Image) item).getHeight();
        } else {
            h += font.getHeight();
        }
        return h;
    }
    
    public void paintContent(Graphics g, int w, int h) {
        // The clip is widened to the full screen width and the x translation is undone, so entries
        // center at screenWidth/2 in screen coordinates.
        g.setClip(0, g.getClipY(), Main.screenWidth, g.getClipHeight());
        int transX = g.getTranslateX();
        g.translate(-transX, 0);
        
        if (items != null) {
            int y = scrollY;
            int firstn = 0;
            // Starts one entry before the last first-visible one, adding the heights of the
            // skipped entries to y; firstVisible 5 starts at 4, after adding the heights of 0 to
            // 3.
            if (firstVisible > 1) {
                firstn = firstVisible - 1;
                firstVisible = -1;
                for (int n = 0; n < firstn; n++) {
                    y += getItemHeight(items[n]) + ITEM_SPACING;
                }
            }
            for (int n = firstn; n < items.length; n++) {
                // Entries are in order from top to bottom, so the first one that starts below the
                // view ends the loop.
                if (y >= viewHeight) break;
                
                if (items[n] == null) {
                    continue;
                }
                    
                int itemh = getItemHeight(items[n]);

                // An entry equal to string 36 is drawn in bold red; every other string is drawn in
                // white with the plain font.
                if (items[n].equals(Strings.get(36))) {
                    g.setColor(0xff0000);
                    Font boldFont = Font.getFont(font.getFace(), Font.STYLE_BOLD, font.getSize());
                    g.setFont(boldFont);
                    itemh = boldFont.getHeight();
                } else {
                    g.setColor(0xffffff);
                    g.setFont(font);
                }

                // item is visible?
                if (y + itemh > 0) {
                    if (firstVisible == -1) {
                        firstVisible = n;
                    }
                    if (items[n] instanceof Image) {
                        g.drawImage((Image) items[n], Main.screenWidth/2, y, Graphics.TOP | Graphics.HCENTER);
                    } else {
                        g.drawString((String) items[n], Main.screenWidth/2, y, Graphics.TOP | Graphics.HCENTER);
                    }
                }

                y += itemh + ITEM_SPACING;
            }
        }
        
        g.translate(transX, 0);
        
        // When scrollY has reached -contentHeight, every entry has left the top, so the roll
        // restarts from the bottom.
        if (scrollY > -contentHeight) {
            scrollY -= scrollStep;
        } else {
            // restart scroll
            scrollY = viewHeight;
        }
        
    }
    
    public int measureHeight(int width) {
        return viewHeight;
    }
    
    public int measureWidth(int height) {
        return screenWidth;
    }
    
    public void commandAction(Command command, BaseItem item) {
        // The item is detached while its commands change and attached again afterwards.
        item.getOwner().detach(item);

        if (command.equals(pauseCommand)) {
            removeCommand(pauseCommand);
            // A step of 0 keeps scrollY fixed while painting goes on.
            scrollStep = 0;
            addCommand(resumeCommand);
        } else if (command.equals(resumeCommand)) {
            removeCommand(resumeCommand);
            updateScrollStep();
            addCommand(pauseCommand);
        }
        
        item.getOwner().attach(item);
    }
    
    private void updateScrollStep() {
        // Moves 1 pixel a step, or 2 on screens at least 270 pixels high.
        scrollStep = 1;
        if (Main.screenHeight >= 270) scrollStep = 2;
    }

    
}
