/*
 * Base for drawable items with a visible flag and clipped painting.
 */
import javax.microedition.lcdui.Graphics;

public abstract class Renderable {

	public int visible = 1;
	public abstract void paint(int clipX, int clipY, int clipWidth, int clipHeight, Graphics g);
	
}
