/*
 * Backgrounds implement paintArea, and painting a Layer as a Renderable paints only the given
 * area.
 */
import javax.microedition.lcdui.Graphics;

/**
 * A background painted behind a screen.
 */
public abstract class Layer extends Renderable {

	public abstract boolean isAnimated();

	public abstract void paintArea(int x, int y, int w, int h, Graphics g);

	public abstract void paintFull(Graphics g);

	public void paint(int x, int y, int w, int h, Graphics g) {
		paintArea(x, y, w, h, g);
	}
}
