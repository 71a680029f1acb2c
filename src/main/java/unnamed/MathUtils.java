/*
 * Integer-only helpers: random ranges, clamping, proportional scaling, sine and cosine read from a
 * table in whole degrees, direction angles between points, and word wrapping by pixel width.
 * getAngle finds the quadrant itself and uses atanIndex to place the angle within it.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;

public final class MathUtils 
{
	private MathUtils()
	{
		
	}
	
	private static final Random random = new Random();

	public static final int randomRange(int lbound, int ubound)
	{
		// Both bounds are included: randomRange(3, 5) asks randomInt for 0 to 2 and adds 3.
		return lbound + randomInt(ubound - lbound + 1);
	}
	
	public static final int randomInt(int bound)
	{
		// The remainder from nextInt keeps its sign, so abs folds it into 0 to |bound| - 1. A
		// bound of 0 returns 0 rather than dividing by zero.
		return bound == 0 ? 0 : abs(random.nextInt() % bound);
	}
	
	public static final int clamp(int value, int lbound, int ubound)
	{
		// The bounds may come in either order, so clamp(12, 10, 0) returns 10.
		int bound1 = lbound > ubound ? ubound : lbound; 
		int bound2 = lbound > ubound ? lbound : ubound; 
		
		if (value > bound2) value = bound2;
		else if (value < bound1) value = bound1;
		
		return value;
	}
	
	public static final long clampNonNegative(long value, long bound)
	{
		// the value itself is not used; only the bound is limited to be non-negative
		return 0 < bound ? bound : 0;
	}
	
	public static final int max(int value, int bound)
	{
		return value < bound ? bound : value;
	}
	
	public static final long min(long value, long bound)
	{
		return value < bound ? value : bound;
	}
	
	public static final int min(int value, int bound)
	{
		return value < bound ? value : bound;
	}
	
	public static final int abs(int value)
	{
		return value < 0 ? -value : value;
	}
	
	public static final long proportion(long a, long b, long c)
	{
		// Computes a * c / b with integer division, e.g. proportion(32, 64, 247) = 123. If a
		// equals b it returns c, and if all three are zero it returns 0. Otherwise b must be
		// nonzero, or the division throws ArithmeticException.
		return a == b ? c : (a | b | c) == 0 ? 0 : a * c / b;
	}
	
	public static final int proportion(int a, int b, int c)
	{
		return a == b ? c : (a | b | c) == 0 ? 0 : a * c / b;
	}
	
	public static int[] buildPalette(long color1, long color2, int steps) 
	{
		int[] result = new int[64];
		
		// fixed gradient colours; the parameters are not used
		for (int i = 0; i < result.length; i++)
		{
			// i runs 0 to 63 over a divisor of 64, so each channel rises from 0 to just under its
			// target (red at 63 is 63 * 247 / 64 = 243), and alpha stays 0.
			long a = 0xFF & proportion(i, 64, 0);
			long r = 0xFF & proportion(i, 64, 247);
			long g = 0xFF & proportion(i, 64, 228);
			long b = 0xFF & proportion(i, 64, 191);
			
			result[i] = (int) ((a << 24) | (r << 16) | (g << 8) | b);
		}
		return result;		
	}
	
	public static final int sin(int angle)
	{
		// The angle is folded into 0 to 359. The table covers 0 to 90 degrees and the other
		// quadrants mirror or negate it, e.g. sin(200) = -sinTable[20] and sin(-30) =
		// -sinTable[30].
		int a = angle % 360;
		if (a < 0) a += 360;
		return a <= 90 ? sinTable[a] : a <= 180 ? sinTable[180 - a] : a <= 270 ? -sinTable[a - 180] : -sinTable[360 - a];
	}
	
	public static final int cos(int angle)
	{		
		return sin(angle + 90);
	}
	
	/**
	 * Returns the direction from (x, y) to (x2, y2) in whole degrees 0 to 359, with angles growing
	 * toward positive y. From (0, 0), (5, 5) gives 45 and (-5, 0) gives 180, and equal points give
	 * 0.
	 */
	public static final int getAngle(int x, int y, int x2, int y2)
	{
		int X = x2 - x;
		int Y = y2 - y;
		
		return X >= 0 && Y > 0 ? X < Y ? 90 - atanIndex(X, Y) : X > Y ? atanIndex(Y, X) : X == Y ? 45 : 90 :
		       X < 0 && Y >= 0 ? abs(X) < Y ? 90 + atanIndex(X, Y) : abs(X) > Y ? 180 - atanIndex(Y, X) : abs(X) == Y ? 135 : 180 : 
		       X <= 0 && Y < 0 ? abs(X) < abs(Y) ? 270 - atanIndex(X, Y) : abs(X) > abs(Y) ? 180 + atanIndex(Y, X) : abs(X) == abs(Y) ? 225 : 270 :
		       X > 0 && Y < 0 ? X < abs(Y) ? 270 + atanIndex(X, Y) : X > abs(Y) ? 360 - atanIndex(Y, X) : 315 : 0;
	}
	
	private static final int atanIndex(int x, int y)
	{
		// Callers always pass the smaller component first, so the ratio scaled by 1024 is below
		// 1024. The index of the first entry at or above it is the angle within the octant, at
		// most 44.
		int n = (abs(x) << 10) / abs(y);
		for(int i = 0; i < ATLTABLE.length; i++)
		{
			if(n <= ATLTABLE[i]) return i;
		}

		return 0;
	}

	private static final int[] sinTable = {
		/* 0 */
		0x0000, 0x0012, 0x0024, 0x0036, 0x0047, 0x0059, 0x006b, 0x007d,
		/* 8 */
		0x008f, 0x00a0, 0x00b2, 0x00c1, 0x00d5, 0x00e6, 0x00f8, 0x0109,
		/* 16 */
		0x011a, 0x012b, 0x013c, 0x014d, 0x015e, 0x016f, 0x0180, 0x0190,
		/* 24 */
		0x01a1, 0x01b1, 0x01c1, 0x01d1, 0x01e1, 0x01f0, 0x0200, 0x020f,
		/* 32 */
		0x021f, 0x022e, 0x023d, 0x024b, 0x025a, 0x0268, 0x0276, 0x0284,
		/* 40 */
		0x0292, 0x02a0, 0x02ad, 0x02ba, 0x02c7, 0x02d4, 0x02e1, 0x02ed,
		/* 48 */
		0x02f9, 0x0305, 0x0310, 0x031c, 0x0327, 0x0332, 0x033c, 0x0347,
		/* 56 */
		0x0351, 0x035b, 0x0364, 0x036e, 0x0377, 0x0380, 0x0388, 0x0390,
		/* 64 */
		0x0398, 0x03a0, 0x03a8, 0x03af, 0x03b5, 0x03bc, 0x03c2, 0x03c8,
		/* 72 */
		0x03ce, 0x03d3, 0x03d8, 0x03dd, 0x03e2, 0x03e6, 0x03ea, 0x03ed,
		/* 80 */
		0x03f0, 0x03f3, 0x03f6, 0x03f8, 0x03fa, 0x03fc, 0x03fe, 0x03ff,
		/* 88 */
		0x03ff, 0x0400, 0x0400 };
	
	private static short[] ATLTABLE = {
		/* 0 */
		0x0011, 0x0023, 0x0035, 0x0047, 0x0059, 0x006B, 0x007D, 0x008F,
		/* 8 */
		0x00A2, 0x00B4, 0x00C7, 0x00D9, 0x00EC, 0x00FF, 0x0112, 0x0125,
		/* 16 */
		0x0139, 0x014C, 0x0160, 0x0174, 0x0189, 0x019D, 0x01B2, 0x01C7,
		/* 24 */
		0x01DD, 0x01F3, 0x0209, 0x0220, 0x0237, 0x024F, 0x0267, 0x027F,
		/* 32 */
		0x0298, 0x02B2, 0x02CD, 0x02E7, 0x0303, 0x0320, 0x033D, 0x035B,
		/* 40 */
		0x037A, 0x039A, 0x03BA, 0x03DC, 0x0400 };
	
	/**
	 * '|' is the default forced line break.
	 */
	public static String[] wrapText(String source, Font font, int lineWidth)
	{
		return wrapText(source, font, '|', lineWidth);
	}

	/**
	 * Splits source into lines measured with font.charWidth. A line breaks before the character
	 * that would bring its width to lineWidth, and customNewline forces a break and is dropped.
	 * Back-to-back breaks give empty strings, and an empty source gives one empty string.
	 */
	public static String[] wrapText(String source, Font font, char customNewline, int lineWidth)
	{
		Vector items = new Vector();
		int totalChars = source.length();
		int currentLength = 0;
		StringBuffer buffer = new StringBuffer ();
		
		for (int i = 0; i < totalChars; i++)
		{
			char current = source.charAt(i);
			int characterWidth = font.charWidth(current);

			if (currentLength + characterWidth >= lineWidth || current == customNewline)
			{
				currentLength = 0;
				items.addElement(buffer.toString());
				buffer = new StringBuffer();
			}

			if (current != customNewline)
			{
				buffer.append(current);
				currentLength += characterWidth;
			}
		}
		
		items.addElement(buffer.toString());
		
		String[] result = new String[items.size()];
		
		for (int i = 0; i < result.length; i++) {
			result[i] = (String) items.elementAt(i);
		}
		
		return result;		
	}	
}
