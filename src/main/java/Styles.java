/*
 * Shared fonts and background layers that the screens read. normal is the same Font object as
 * small. activeScreen is set by PaintableScreen.showNotify to the screen shown last.
 */
import javax.microedition.lcdui.Font;

/**
 * Text styles are fonts; screen styles are the backgrounds painted behind the screens.
 */
public class Styles {

	public static Font text = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
	public static Font small = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static Font normal = small;
	public static Font header = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

	public static Layer title = new Cache(false, false);
	public static Layer listStyle = new Cache(true, false);
	public static Layer formStyle = new Cache((byte) 2, false);
	public static Layer aboutStyle = new Cache((byte) 1, false);

	public static PaintableScreen activeScreen;
}
