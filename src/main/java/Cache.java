/*
 * Paints the screen background in one of four styles, keeping the tile images in a static cache
 * that every instance shares. paintArea and paintFull go through paintAreaWithClip, which sets the
 * clip and then calls paintStyle. paintStyle reloads images only when the image style changes.
 * Styles 1 and 3 are flat colour fills that need no images.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Cache extends Layer {
	
	
	/**
	 * For style 0 this holds corner, top and bottom tiles; for other image styles only slots 1 and
	 * 2 are loaded.
	 */
	public static Image[] images = null;
	/**
	 * Starts at -1, so the first image style requested always triggers a load.
	 */
	private static byte currentStyle = -1;
	private boolean showCorner, showFrame;
	private byte style = 0;
	
	public Cache(boolean showCorner, boolean showFrame) {
		this.showCorner = showCorner;
		this.showFrame = showFrame;
	}
	public Cache(byte style, boolean showFrame) {
		this.style = style;
		this.showFrame = showFrame;
	}
	
	
	public boolean isAnimated() {return false;}
	public void paintArea(int x, int y, int w, int h, Graphics g) {
		// On screens 128 pixels tall or less the corner is switched off for good on this instance,
		// so later paintFull calls omit it too.
		if (Main.screenHeight <= 128) {
			showCorner = false;
		}
		paintAreaWithClip(x, y, w, h, g, showCorner, style, showFrame, false);
		return;
	}
	public void paintFull(Graphics g) {
			paintAreaWithClip(0, 0, Main.screenWidth, Main.screenHeight, g, showCorner, style, showFrame, true);
	}

	/**
	 * Releases the scene's images before painting. With barOnly, the translation is removed,
	 * painting is clipped to the bar at the screen bottom, and the translation is then restored.
	 */
	public static synchronized void paintAreaWithClip(int x, int y, int w, int h, Graphics g, boolean showCorner, byte style, boolean showFrame, boolean barOnly)  {
		if (Main.app != null && Main.app.controller != null && Main.app.controller.scene != null) {
			Main.app.controller.scene.setImagesLoaded(false);
		}
			int translateX = g.getTranslateX();
			int translateY = g.getTranslateY();
		if (!barOnly) {
			g.setClip(0, 0, Main.screenWidth, Main.screenHeight);
		} else {
			g.translate(-translateX, -translateY);
			// With the translation removed getTranslateY is zero, so the clip covers the bottom
			// barHeight rows; e.g. height 160 and bar 20 clip rows 140 to 159.
			g.setClip(0,(Main.screenHeight - Main.barHeight - g.getTranslateY()), Main.screenWidth, Main.barHeight);		
		}
		paintStyle(x, y, w, h, g, showCorner, style, showFrame);
		if (barOnly) {
			g.translate(translateX, translateY);
		}
	}
	
	
	public static void paintStyle(int x, int y, int w, int h, Graphics g, boolean showCorner, byte style, boolean showFrame) {
		
		// With a frame, the tiles start one bar height down, so the top strip keeps the fill
		// colour.
		int offset = showFrame ? Main.barHeight : 0;
		try {
			// Flat styles leave the cache alone, so going from style 0 to 3 and back to 0 keeps
			// the style 0 images without a reload.
			if (currentStyle != style && style != 1 && style != 3) {
				images = null;
			}
			if (images == null && (style != 1 && style != 3)) {
				
				if (style == 0) {
					images = new Image[3];
					images[0] = Image.createImage("/ml.png");
					images[1] = Image.createImage("/mt.png");
					images[2] = Image.createImage("/mb.png");
				} else {
					images = new Image[3];
					images[1] = Image.createImage("/padt.png");
					images[2] = Image.createImage("/padb.png");
				}
				Cache.currentStyle = style;
			}

			switch (style) {
				case 1:
					g.setColor(0x2D8609);
					g.fillRect(0, y, Main.screenWidth, h);
				break;
				case 0:
				case 2:
					g.setColor(0x124A1C);
					g.fillRect(0, 0, Main.screenWidth, Main.screenHeight);
					int i = 0;
					try {
						// The top tile repeats across the width; if this throws, only this layer
						// is skipped.
						for (;i < Main.screenWidth; i+= images[1].getWidth()) {
							g.drawImage(images[1], i, offset, Graphics.TOP | Graphics.LEFT);
						}
					} catch (Exception ex) {}
					i = 0;
					try {
						for (;i < Main.screenWidth; i += images[2].getWidth()) {
							// Bottom tiles fill each column from below the top tile's height down
							// to the screen bottom.
							for (int j = images[1].getHeight(); j < Main.screenHeight;
							j += images[2].getHeight()) {
								g.drawImage(images[2], i, j + offset, Graphics.TOP | Graphics.LEFT);
							}
						}
					} catch (Exception ex) {}
					if (showCorner) {
						g.drawImage(images[0], 0, offset, Graphics.TOP | Graphics.LEFT);
					}
				break;
				case 3: // bar
					g.setColor(0x114F1F);
					g.fillRect(0, y, Main.screenWidth, Main.barHeight);
					if (Main.screenHeight <= 128) {
					  g.setColor(0x237600);
						g.drawLine(0, y + Main.barHeight, Main.screenWidth, y + Main.barHeight);
					}
				break;
			}
		} catch (Exception ex) {
			System.out.println("eX no msb");
			ex.printStackTrace();
		}
	}
}
