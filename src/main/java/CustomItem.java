/*
 * Abstract base for items whose subclasses only measure and draw themselves: layout sizes the item
 * from measureWidth and measureHeight, and paint draws it through paintContent in item-local
 * coordinates. Directional keys are offered to onTraverse before the base class handles them. The
 * clip size saved by paint is reused as the view size passed to onTraverse, so traversal before
 * the first paint sees 0 by 0.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public abstract class CustomItem
extends BaseItem
{
	private static final Font defaultFont = Font.getDefaultFont();
	
	private int[] bounds = new int[ 4 ];
	private int clipHeight;
	private int clipWidth;
	
	public CustomItem( String label, ItemListener listener )
	{
		super( label, 0, 3, listener );
		bounds = new int[ 4 ];
	}
	
	
	public abstract int measureWidth( int width );
	public abstract int measureHeight( int height );
	
	
	public void onResize( int width, int height )
	{
	}
			
	
	public abstract void paintContent( Graphics g, int width, int height );
	
	public boolean onTraverse( int action, int viewWidth, int viewHeight, int[] rect ) { return false; }
	
	public void onShow() {}
	
	public void onKeyPressed( int key ) {}
	
	
	/** Type name of this item.
	 */
	public String getTypeName() { return "customitem"; }
	
	
	/**
	 * Width is measured unbounded (-1) and capped at the screen width, then height is measured for
	 * the capped width. For example, a 300-wide item on a 240-wide screen gets measureHeight(240)
	 * and onResize(240, h), while fullWidth keeps 300.
	 */
	public void layout( int screenWidth, int screenHeight )
	{
		int width = measureWidth( -1 );
		fullWidth = width;
		
		boolean resized = false;
		
		// limit to the available width
		if ( width > screenWidth )
		{
			width = screenWidth;
			resized = true;
		}
		
		final int height = measureHeight( width );
		fullHeight = height;
		
		// notify resize event
		if ( resized )
			onResize( width, height );
		
		this.width = width;
		this.height = height;
	}
	
	
	public void paint( int x, int y, int w, int h, Graphics g )
	{
		// The caller's clip is saved here and restored after painting, so this item's clipRect
		// does not shrink later drawing.
		final int cx = g.getClipX();
		final int cy = g.getClipY();
		clipWidth = g.getClipWidth();
		clipHeight = g.getClipHeight();
		
		g.clipRect( x, y, width, height );
		g.translate( x, y );
		
		g.setColor( 0 );
		g.setStrokeStyle( Graphics.SOLID );
		g.setFont( defaultFont );
		
		paintContent( g, width, height );
		
		g.translate( -x, -y );
		g.setClip( cx, cy, clipWidth, clipHeight );
	}
	
	
	/**
	 * Notifies the item that it is about to be shown.
	 */
	public void showNotify( ItemListener l )
	{
		super.showNotify( l );
		onShow();
	}
	
	
	public ItemListener hideNotify( ItemListener l )
	{
		// Action 0 matches none of the directional actions; onTraverse gets it with the last
		// painted clip size before the base class hides the item.
		onTraverse( 0, clipWidth, clipHeight, bounds );
		return super.hideNotify( l );
	}
	
	
	
	public boolean handleKeyAction( int key, int action )
	{			
		onKeyPressed( key );
		
		if ( ( action == Canvas.UP ) || ( action == Canvas.LEFT ) || ( action == Canvas.DOWN ) || ( action == Canvas.RIGHT ) )
		{
			// The rectangle starts as the whole item. If onTraverse accepts, its edited values
			// become the travel rectangle and the key is consumed.
			bounds[ 0 ] = 0;
			bounds[ 1 ] = 0;
			bounds[ 2 ] = width;
			bounds[ 3 ] = height;
			
			if ( onTraverse( action, clipWidth, clipHeight, bounds ) )
			{
				travelX = bounds[ 0 ];
				travelY = bounds[ 1 ];
				travelW = bounds[ 2 ];
				travelH = bounds[ 3 ];
				
				return true;
			}
		}
		
		// Items that are not traversable swallow every remaining key instead of passing it to the
		// base class.
		if ( !traversable )
			return true;
		
		return super.handleKeyAction( key, action );
	}

}
