/*
 * Shows wrapped text one character at a time, split into pages that fit the widget's height.
 * setLines works out the paging and resets progress. advanceChar, driven by update, reveals one
 * more character or moves to the next line, and it stops at each page end. nextPage either
 * completes the current page or turns to the next one, and render draws only what has been
 * revealed on the current page.
 */
package unnamed;

public class TextPager extends Widget{
	
	private String[] lines;
	
	private int anchor;
	private int color = 0xffffff;
	
	private int charIndex;
	private int lineIndex;
	private int pageIndex;
	private int pageCount;	
	private int linesPerPage;
	
	private int frameDelay;
	private int frameCounter;
	
	public TextPager( String text, int width, int height )
	{
		this(MathUtils.wrapText(text, Fonts.font, width), width, height);
	}
	
	public TextPager( String[] lines, int width, int height )
	{
		setSize( width, height );
	
		// build internal buffer
		setLines(lines);
		
		frameDelay = 0;
	}
	
	public final void setAnchor( int flags )
	{
		anchor = 17;	
	}
	
	public final void setText( String text )
	{
		setLines(MathUtils.wrapText(text, Fonts.font, getWidth()));
	}
	
	private void setLines( String[] lines )
	{
		this.lines = lines;
		
		int textHeight = getContentHeight();
		if( getHeight() >= textHeight )
		{
			pageCount = 1;
			linesPerPage = lines.length;
		}
		else
		{
			// Otherwise the page count is rounded up: 10 lines, a height of 40 and a 12-pixel font
			// give 3 lines per page, and 10 / 3 = 3, plus 1 for the remainder, makes 4 pages.
			linesPerPage = getHeight() / Fonts.font.getHeight();
			pageCount = lines.length / linesPerPage;
			if( lines.length % linesPerPage != 0 )
				++pageCount;
		}
		
		lineIndex = charIndex = pageIndex = 0;
	}
	
	public final void setColor( int color )
	{
		this.color = color;
	}
	
	public final void render( Painter g )
	{
		if( isActive() )
		{
			String[] lines_ = lines;
			int color_ = color;
			int x_ = getX();
			int y_ = getY();
			int anchor_ = anchor;
	
			int startIndex = pageIndex * linesPerPage;
			int endIndex = Math.min(lines.length, startIndex + linesPerPage);
			int lineHeight = Fonts.font.getHeight();
			
			g.setColor( color_ );
			
			for( int i = startIndex; i < endIndex; ++i )
			{
				// Lines before lineIndex are drawn in full, the current line up to charIndex, and
				// later lines not at all.
				if( i < lineIndex )
				{
					g.drawText( lines_[i], x_, y_ + (i - startIndex) * lineHeight, anchor_ );
				}
				else if( i == lineIndex )
				{
					g.drawText( lines_[i].substring( 0, charIndex ), x_, y_ + (i - startIndex) * lineHeight, anchor_ );
				}
			}
		}
	}
	
	public final int getContentHeight()
	{
		return lines.length * Fonts.font.getHeight();
	}
	
	private boolean isLineEnd()
	{
		return charIndex >= lines[ lineIndex ].length();
	}
	
	private boolean isLastLineOnPage()
	{
		// True on the last line of the text, or on the line that fills the last slot of its page;
		// with 3 lines per page, lineIndex 5 qualifies.
		return lineIndex >= lines.length-1 || lineIndex % linesPerPage >= linesPerPage-1;
	}
	
	private boolean isLastPage()
	{
		return pageIndex >= pageCount-1;
	}
	
	public final boolean isAtEnd()
	{
		return isLineEnd() && isLastLineOnPage() && isLastPage();
	}
	
	public final void goToEnd()
	{
		pageIndex = pageCount-1;
		lineIndex = lines.length-1;
		charIndex = lines[lineIndex].length();
	}
	
	public final void setFastScroll( int delay )
	{
		frameDelay = 1;
	}
	
	/**
	 * As a child the pager reveals on its own; StoryScreen draws its pager by hand and calls
	 * advanceChar itself.
	 */
	public final void update()
	{
		advanceChar();
	}
	
	public final void advanceChar()
	{
		if( isFocused() )
		{
			// The counter throttles reveals: with frameDelay 1, one step happens on every second
			// call.
			if( frameCounter < frameDelay )
            {
				frameCounter++;
                return;
            }
            
            frameCounter = 0;
            
			if( isAtEnd() )
				return;
			
			if( isLineEnd() )
			{
				// Revealing halts at the page's last line until nextPage turns the page.
				if( isLastLineOnPage() )
				{
					return;
				}
				
				charIndex = 0;
				lineIndex = Math.min( lines.length-1, lineIndex+1 );
			}
			else
			{
				charIndex = MathUtils.min( lines[lineIndex].length(), charIndex+1 );
			}
		}
	}
	
	public final void nextPage()
	{
		if( isLastPage() )
		{
			goToEnd();
		}
		else
		{
			if( !isLastLineOnPage() || !isLineEnd() )
			{
				lineIndex = pageIndex * linesPerPage + linesPerPage-1;
				charIndex = lines[lineIndex].length();
			}
			else if( !isLastPage() )
			{
				++pageIndex;
				charIndex = 0;
				lineIndex = pageIndex * linesPerPage;
			}
		}
	}
}
