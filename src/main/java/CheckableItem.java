/*
 * Draws a list entry with an optional radio or checkbox mark beside its content. The constructor
 * decides from the Choice type whether there is a mark and which shape it has. layout creates the
 * mark images when first needed, reserves room for the mark and picks the current image from
 * checked. paint draws the mark at the left or right edge and hands the remaining area to
 * BaseItem; setChecked and toggle only swap the current image.
 */
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CheckableItem extends BaseItem {
    
    /**
     * Static, so each mark image is drawn once and then shared by every instance, in the markColor
     * of the instance that drew it first.
     */
    private static Image radioSelectedImage;
    private static Image radioUnselectedImage;
    private static Image checkboxCheckedImage;
    private static Image checkboxUncheckedImage;
    
    public boolean checked;
    private boolean hasMark;
    /**
     * The mark type: Choice.EXCLUSIVE, Choice.MULTIPLE,
     * Choice.IMPLICIT or any other value for a popup.
     */
    private int markType;
    
    private boolean isCheckbox;
    
    /**
     * Color that the mark images are drawn in when they are created.
     */
    private int markColor;
    /**
     * When true, layout creates no unselected image, so an unchecked item draws no mark.
     */
    private boolean compact;

    /** The width of the image and the right margin */
    private int markWidth;
    
    /**
     * Extra height added to the item when the content is lower
     * than the mark; the content is drawn this much further down.
     */
    private int extraHeight;
    
    private Image currentImage;
    private Image selectedImage;
    private Image unselectedImage;
    
    /**
     * @param type may be Choice.IMPLICIT/<em>other values</em> (popup), Choice.EXCLUSIVE/Choice.MULTIPLE (checkbox)
     */
    public CheckableItem(String text, Image img, int type, ItemListener owner) {
        super(text, img, owner);
        
        // Only EXCLUSIVE and MULTIPLE get a mark; IMPLICIT and other types lay out and paint as a
        // plain BaseItem.
        hasMark    = type == Choice.EXCLUSIVE || type == Choice.MULTIPLE;
        markType   = type;
        isCheckbox = type == Choice.MULTIPLE;
    }
    
    public String getTypeName() {
        if (markType == Choice.EXCLUSIVE) {
            return "radiobox";
        } else if (markType == Choice.MULTIPLE) {
            return "checkbox";
        } else if (markType == Choice.IMPLICIT) {
            return "listitem";
        } else {
            return "popup";
        }
    }
    
    public void layout(int w, int h) {

        if (!hasMark) {
            super.layout(w, h);
            return;
        }
        
        // Created on the first layout; before that, setChecked leaves currentImage null and paint
        // draws no mark.
        if (selectedImage == null) {
            selectedImage = createSelectedImage();
        }
        if (unselectedImage == null) {
            if (!compact) {
                unselectedImage = createUnselectedImage();
            }
        }
        
        // The mark width is the wider image plus padding. With a 12-pixel checkbox and a padding
        // of 4, the content is laid out in w - 16 and the width then grows by 16.
        int markWidth = selectedImage.getWidth();
        if (!compact && unselectedImage.getWidth() > markWidth) {
            markWidth = unselectedImage.getWidth();
        }
        markWidth += padding;
        this.markWidth = markWidth;

        int markHeight = selectedImage.getHeight();
        if (!compact && unselectedImage.getHeight() > markHeight) {
            markHeight = unselectedImage.getHeight();
        }

        super.layout(w - markWidth, h);

        width += markWidth;
        // Content 10 pixels high beside a 12-pixel mark gives extraHeight 2 and height 12; paint
        // moves the content down by extraHeight.
        if (height < markHeight) {
            extraHeight = markHeight - this.height;
            height = markHeight;
        } else {
            extraHeight = 0;
        }
        
        // set current image
        if (checked) {
            currentImage = selectedImage;
        } else {
            currentImage = unselectedImage;
        }
    }
    
    private Image createSelectedImage() {
        // The checkbox is 12x12 with a double border and an X. The radio is 11x11: a square filled
        // with markColor, a white circle and an inner dot in markColor.
        if (isCheckbox) {
            if (checkboxCheckedImage == null) {
                checkboxCheckedImage = Image.createImage(12, 12);
                Graphics g = checkboxCheckedImage.getGraphics();
                g.setColor(markColor);
                g.drawRect(0, 0, 11, 11);
                g.drawRect(1, 1, 9, 9);
                g.drawLine(0, 0, 11, 11);
                g.drawLine(11, 0, 0, 11);
            }
            return checkboxCheckedImage;
        } else {
            if (radioSelectedImage == null) {
                radioSelectedImage = Image.createImage(11, 11);
                Graphics g = radioSelectedImage.getGraphics();
                g.setColor(markColor);
                g.fillRect(0, 0, 12, 12);
                g.setColor(0xffffff);
                g.fillArc(1, 1, 9, 9, 0, 360);
                g.setColor(markColor);
                g.fillArc(3, 3, 5, 5, 0, 360);
            }
            return radioSelectedImage;
        }
    }
    
    /**
     * The same shapes without the X or the dot.
     */
    private Image createUnselectedImage() {
        if (isCheckbox) {
            if (checkboxUncheckedImage == null) {
                checkboxUncheckedImage = Image.createImage(12, 12);
                Graphics g = checkboxUncheckedImage.getGraphics();
                g.setColor(markColor);
                g.drawRect(0, 0, 11, 11);
                g.drawRect(1, 1, 9, 9);
            }
            return checkboxUncheckedImage;
        } else {
            if (radioUnselectedImage == null) {
                radioUnselectedImage = Image.createImage(11, 11);
                Graphics g = radioUnselectedImage.getGraphics();
                g.setColor(markColor);
                g.fillRect(0, 0, 12, 12);
                g.setColor(0xffffff);
                g.fillArc(1, 1, 9, 9, 0, 360);
            }
            return radioUnselectedImage;
        }
    }
    
    public void paint(int x, int y, int w, int h, Graphics g) {
        if (hasMark) {
            if (alignRight) {
                if (this.currentImage != null) {
                    // Centered vertically on the full item height, including extraHeight.
                    g.drawImage(this.currentImage, x + w, y + this.height/2, Graphics.VCENTER | Graphics.RIGHT);
                }
                // Right-aligned marks only narrow the content; left-aligned marks also shift it
                // right by markWidth.
                w -= markWidth;
            } else {
                if (this.currentImage != null) {
                    g.drawImage(this.currentImage, x, y + this.height/2, Graphics.VCENTER | Graphics.LEFT);
                }
                x += markWidth;
                w -= markWidth;
            }
            y += extraHeight;
        }
        
        super.paint(x, y, w, h, g);
    }
    
    public void setOwner(ItemListener owner) {
        super.setOwner(owner);
        
        if (hasMark) {
        }
    }
    
    public void setChecked(boolean checked) {
        // Swaps only the image chosen at the last layout; no relayout or repaint happens here.
        this.checked = checked;
        if (checked) {
            currentImage = selectedImage;
        } else {
            currentImage = unselectedImage;
        }
    }
    
    public void toggle() {
        setChecked(!checked);
    }

}
