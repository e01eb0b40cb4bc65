/*
 * Extends the text layout by padding plus barHeight, and paints an outlined bar in that space,
 * filled in proportion to status.
 */
import javax.microedition.lcdui.Graphics;

/**
 * A message with a progress bar below it; the status is the part done, in percent.
 */
public class Notice extends BaseItem {

	private int barHeight;
	private int status;

	public Notice(String text, boolean alignRight, int padding, int barHeight) {
		super(text, null, null);
		this.alignRight = alignRight;
		this.padding = padding;
		this.barHeight = barHeight;
	}

	public void setMessage(String message) {
		text = message;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void layout(int w, int h) {
		super.layout(w, h);
		height += padding + barHeight;
	}

	public void paint(int x, int y, int w, int h, Graphics g) {
		super.paint(x, y, w, h, g);
		int barWidth = width - 2 * padding;
		g.drawRect(x + padding, y + height - barHeight - 1, barWidth, barHeight);
		// With a width of 100 and padding 4 the bar is 92 pixels wide, so a status of 50 fills 46
		// of them; the division truncates.
		g.fillRect(x + padding, y + height - barHeight - 1, barWidth * status / 100, barHeight);
	}
}
