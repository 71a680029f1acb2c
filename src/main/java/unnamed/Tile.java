/*
 * Holds an item code and a rolled number and turns them into per-category amounts, text and
 * colours. Codes 0 to 62 fall into triples that the category getters test for. forIndex rolls a
 * random value between the item entry's x and y bounds times the code's multiplier, and getLabel
 * divides that multiplier back out for display. Each getCategory method returns a fixed amount for
 * certain codes of 63 or above, the rolled value when the code lies in its own range, and 0
 * otherwise. A negative code means no item: it draws nothing and its label is empty.
 */
package unnamed;

import unnamed.Saveable;

public final class Tile implements Saveable
{
	// scale applied to random values in forIndex and divided out again in getLabel
	private static final byte[] multipliers =
	{
		100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100,
		100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 1, 1, 1, 100, 100, 100, 100, 100, 100, 100, 100, 100,
		100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 1, 1, 1, 100, 100, 100, 100, 100, 100, 100, 100,
		100
	};
	
	// item code; negative means none
	private byte code;
			
	// value used for the code's own stat group
	private int value;
	
	/**
	 * i must index multipliers, so it must be 0 to 62. Example: bounds of 2 and 5 with multiplier
	 * 100 roll between 200 and 500, and a roll of 347 is shown as 3 by getLabel.
	 */
	public static final Tile forIndex( int i )
	{
		return new Tile( i, MathUtils.randomRange( ArrayRegistry.itemFixes[i].x * multipliers[i], ArrayRegistry.itemFixes[i].y * multipliers[i] ) );
	}
	
	/**
	 * Code -1 makes an empty tile with value 0.
	 */
	public Tile()
	{
		this( -1, 0 );
	}
	
	public Tile( int code, int value )
	{
		this.code = (byte)code;
		this.value = value;
	}
	
	public Tile( Tile other )
	{
		copyFrom( other );
	}
	
	public final boolean isInGroup( int id )
	{
		// Rounds id down to the start of its triple: id 7 gives 6, so codes 6, 7 and 8 match.
		int index = id - (id % 3);
		if ( ( code >= index ) && ( code <= index + 2 ))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public final boolean isNone()
	{
		return code < 0;
	}
	
	public final void copyFrom( Tile other )
	{
		this.code = other.code;
		this.value = other.value;
	}
		
	/**
	 * Listed codes return a fixed amount; codes 3 to 5 return the rolled value, so code 4 with
	 * value 350 gives 350 and code 77 gives 5000; every other code gives 0.
	 */
	public final int getCategoryA()
	{
		switch ( code )
		{
		case 77:
			return 5000;
		case 69:
			return 2800;
		case 65:
			return 6000;
		case 71:
			return 4000;
		case 90:
			return 9000;
		default:
			break;
		}
		return ( code >= 3 && code <= 5 )? value : 0;
	}
	
	/**
	 * Same scheme, with the rolled value for codes 0 to 2; code 64 also has amounts in other
	 * getters, so one code can feed several categories.
	 */
	public final int getCategoryB()
	{
		switch ( code )
		{
		case 76:
			return 3800;
		case 66:
			return 6800;
		case 64:
			return 4000;
		case 70:
			return 4500;
		case 78:
			return 7500;
		default:
			break;
		}
		return ( code >= 0 && code <= 2 )? value : 0;
	}
	
	/**
	 * Rolled value for codes 6 to 8.
	 */
	public final int getCategoryC()
	{
		switch ( code )
		{
		case 63:
			return 3000;
		case 64:
			return 6700;
		default:
			break;
		}
		return ( code >= 6 && code <= 8 )? value : 0;
	}
	
	/**
	 * Codes 70 and 71 share the 6000 case; codes 9 to 11 use the rolled value.
	 */
	public final int getCategoryD()
	{ 
		switch ( code )
		{
		case 71:
		case 70:
			return 6000;
		case 110:
			return 8000;
		case 77:
			return 6000;
		case 63:
			return 4000;
		case 75:
			return 3000;
		case 65:
			return 5600;
		case 79:
			return 9000;
		case 78:
			return 5600;
		case 66:
			return 6000;
		case 64:
			return 6700;
		case 73:
			return 10000;
		case 72:
			return 8000;
		case 80:
			return 13000;
		case 68:
			return 14500;
		case 67:
			return 8000;
		case 74:
			return 13500;
		default:
			break;
		}
		return (code >= 9 && code <= 11)? value : 0;
	}
	
	/**
	 * Rolled value for codes 12 to 14.
	 */
	public final int getCategoryE()
	{ 
		switch ( code )
		{
		case 70:
			return 4500;
		case 76:
			return 4000;
		case 79:
			return 7000;
		case 68:
			return 9000;
		case 66:
			return 7000;
		case 80:
			return 13000;
		case 67:
			return 7000;
		default:
			break;
		}
		return (code >= 12 && code <= 14)? value : 0;
	}
	
	/**
	 * Rolled value for codes 15 to 17.
	 */
	public final int getCategoryF()
	{
		switch ( code )
		{
		case 68:
			return 6000;
		case 64:
			return 4500;
		case 69:
			return 2500;
		case 75:
			return 2500;
		default:
			break;
		}
		return (code >= 15 && code <= 17)? value : 0;
	}
	
	/**
	 * The only getter with two rolled ranges, 18 to 20 and 48 to 50.
	 */
	public final int getCategoryG()
	{ 
		switch ( code )
		{
		case 63:
			return 600;
		case 65:
			return 800;
		case 67:
			return 1200;
		case 69:
			return 600;
		case 70:
			return 800;
		case 72:
			return 1200;
		case 73:
			return 1200;
		case 74:
			return 1500;
		case 78:
			return 1000;
		case 80:
			return 1000;
		case 85:
			return 600;
		case 89:
			return 900;
		case 94:
			return 800;
		case 98:
			return 1700;
		case 103:
			return 600;
		case 107:
			return 900;
		case 111:
			return 1500;
		case 112:
			return 1000;
		case 113:
			return 1000;
		default:
			break;
		}
		return ((code >= 18 && code <= 20) || ( code >= 48 && code <= 50 ))? value : 0;
	}
	
	/**
	 * Rolled value for codes 21 to 23.
	 */
	public final int getCategoryH()
	{
		switch ( code )
		{
		case 64:
			return 800;
		case 66:
			return 1000;
		case 68:
			return 1500;
		case 71:
			return 800;
		case 72:
			return 1000;
		case 74:
			return 1400;
		case 77:
			return 800;
		case 79:
			return 1300;
		default:
			break;
		}
		return (code >= 21 && code <= 23)? value : 0;
	}
	
	/**
	 * Rolled value for codes 24 to 26.
	 */
	public final int getCategoryI()
	{
		switch ( code )
		{
		case 67:
			return 5000;
		case 113:
			return 2500;
		case 72:
			return 6000;
		case 71:
			return 4000;
		case 76:
			return 5500;
		case 73:
			return 5500;
		case 112:
			return 1000;
		case 116:
			return 2500;
		default:
			break;
		}
		return (code >= 24 && code <= 26)? value : 0;
	}
	
	/**
	 * Fixed amounts here are 1 to 3 rather than hundreds. Codes 27 to 29 use the rolled value, and
	 * their multiplier is 1, so getLabel shows the roll unchanged.
	 */
	public final int getCategoryJ()
	{
		switch ( code )
		{
		case 65:
			return 2;
		case 67:
			return 2;
		case 68:
			return 3;
		case 73:
			return 2;
		case 74:
			return 3;
		case 75:
			return 1;
		case 76:
			return 1;
		case 77:
			return 1;
		case 78:
			return 2;
		case 79:
			return 2;
		case 80:
			return 3;
		case 81:
			return 1;
		case 86:
			return 3;
		case 90:
			return 1;
		case 95:
			return 3;
		case 99:
			return 1;
		case 104:
			return 3;
		case 109:
			return 2;
		case 110:
			return 2;
		case 113:
			return 2;
		case 114:
			return 2;
		case 115:
			return 2;
		case 116:
			return 2;
		default:
			break;
		}
		return (code >= 27 && code <= 29)? value : 0;
	}
	
	/**
	 * Rolled value for codes 30 to 32.
	 */
	public final int getCategoryK()
	{
		switch ( code )
		{
		case 63:
			return 500;
		case 69:
			return 500;
		case 73:
			return 1000;
		case 74:
			return 1000;
		case 75:
			return 500;
		case 79:
			return 1000;
		case 80:
			return 1300;
		default:
			break;
		}
		return (code >= 30 && code <= 32)? value : 0;
	}
	
	/**
	 * Rolled value for codes 33 to 35.
	 */
	public final int getCategoryL()
	{
		switch ( code )
		{
		case 81:
			return 7000;
		case 83:
			return 14000;
		case 84:
			return 10000;
		case 85:
			return 12000;
		case 86:
			return 16000;
		case 87:
			return 20000;
		case 88:
			return 14000;
		case 89:
			return 15000;
		case 90:
			return 6600;
		case 92:
			return 12000;
		case 93:
			return 9000;
		case 94:
			return 12000;
		case 95:
			return 15000;
		case 96:
			return 20000;
		case 97:
			return 13000;
		case 98:
			return 18000;
		case 101:
			return 10000;
		case 102:
			return 11000;
		case 103:
			return 8000;
		case 105:
			return 18000;
		case 106:
			return 14000;
		case 107:
			return 15000;
		default:
			break;
		}
		return (code >= 33 && code <= 35)? value : 0;
	}
	
	/**
	 * Rolled value for codes 36 to 38.
	 */
	public final int getCategoryM()
	{
		switch ( code )
		{
		case 82:
			return 5000;
		case 83:
			return 7500;
		case 87:
			return 10000;
		case 91:
			return 4500;
		case 92:
			return 7500;
		case 96:
			return 8000;
		case 100:
			return 4000;
		case 101:
			return 6000;
		case 105:
			return 7000;
		case 110:
			return 4000;
		default:
			break;
		}
		return (code >= 36 && code <= 38)? value : 0;
	}
			
	
	/**
	 * Rolled value for codes 39 to 41.
	 */
	public final int getCategoryN()
	{
		switch ( code )
		{
		case 83:
			return 2000;
		case 87:
			return 3000;
		case 91:
			return 1000;
		case 100:
			return 1000;
		case 101:
			return 2000;
		case 105:
			return 3000;
		default:
			break;
		}
		return (code >= 39 && code <= 41)? value : 0;
	}
	
	/**
	 * Rolled value for codes 42 to 44.
	 */
	public final int getCategoryO()
	{
		switch ( code )
		{
		case 82:
			return 1000;
		case 91:
			return 1000;
		case 100:
			return 1000;
		default:
			break;
		}
		return (code >= 42 && code <= 44)? value : 0;
	}
	
	/**
	 * Rolled value for codes 45 to 47.
	 */
	public final int getCategoryP()
	{
		switch ( code )
		{
		case 81:
			return 1000;
		case 84:
			return 2000;
		case 86:
			return 3000;
		case 88:
			return 3000;
		case 89:
			return 2500;
		case 90:
			return 1000;
		case 93:
			return 2000;
		case 95:
			return 2500;
		case 97:
			return 2500;
		case 99:
			return 1000;
		case 102:
			return 2000;
		case 106:
			return 3000;
		case 107:
			return 2500;
		case 108:
			return 3000;
		default:
			break;
		}
		return (code >= 45 && code <= 47)? value : 0;
	}
	
	/**
	 * Rolled value for codes 51 to 53, another triple whose multiplier is 1.
	 */
	public final int getCategoryQ()
	{
		switch ( code )
		{
		case 99:
			return 2000;
		case 104:
			return 4000;
		case 116:
			return 5000;
		default:
			break;
		}
		return (code >= 51 && code <= 53)? value : 0;
	}
	
	/**
	 * Uses the same fixed codes, amounts and rolled range, 54 to 56, as getCategoryS and
	 * getCategoryT.
	 */
	public final int getCategoryR()
	{
		switch ( code )
		{
		case 85:
			return 1500;
		case 103:
			return 1500;
		case 104:
			return 2500;
		default:
			break;
		}
		return (code >= 54 && code <= 56)? value : 0;
	}
	
	public final int getCategoryS()
	{
		switch ( code )
		{
		case 85:
			return 1500;
		case 103:
			return 1500;
		case 104:
			return 2500;
		default:
			break;
		}
		return (code >= 54 && code <= 56)? value : 0;
	}
	
	public final int getCategoryT()
	{
		switch ( code )
		{
		case 85:
			return 1500;
		case 103:
			return 1500;
		case 104:
			return 2500;
		default:
			break;
		}
		return (code >= 54 && code <= 56)? value : 0;
	}
	
	/**
	 * Rolled value for codes 57 to 59.
	 */
	public final int getCategoryU()
	{
		switch( code )
		{
		case 82:
			return 300;
		case 84:
			return 500;
		case 88:
			return 700;
		case 92:
			return 500;
		case 93:
			return 500;
		case 94:
			return 500;
		case 96:
			return 700;
		case 97:
			return 700;
		case 98:
			return 700;
		case 102:
			return 500;
		case 106:
			return 700;
		default:
			break;
		}
		return ( code >= 57 && code <= 59 ) ?value : 0;
	}
	
	/**
	 * Has no fixed codes; it returns only the rolled value for codes 60 to 62, the last entries
	 * covered by multipliers.
	 */
	public final int getCategoryV()   
	{
		return ( code >= 60 && code <= 62 ) ?value : 0;
	}
	
	/**
	 * Changes only the code; the value rolled for the old code is kept.
	 */
	public final void setCode( int t )
	{
		code = (byte)t;
	}
	
	public final void draw( Painter g, int x, int y, int anchor )
	{
		if ( !isNone() )
		{
			// Only drawn when a code is set, since a negative code would index itemFixes out of
			// range.
			g.drawOutlinedText( ArrayRegistry.itemFixes[code].name, x, y, anchor,getBackColor(),getFrontColor() );
		}
	}
	
	/**
	 * Shows getLabel(true), so the rolled number is substituted into the text.
	 */
	public final void draw( Painter g, int x, int y )
	{
		if ( !isNone() )
		{
			g.drawOutlinedText( getLabel( true ), x, y, 20,getBackColor(),getFrontColor() );
		}
	}
	
	public final byte getCode()
	{
		return code;
	}
	
	public final int getValue()
	{
		return value;
	}

	/**
	 * With currentOnly false, the raw description is returned with its placeholders; an empty tile
	 * gives an empty string.
	 */
	public final String getLabel( boolean currentOnly )
	{
		String ret = null;

		if ( isNone() )
		{
			ret = "";
		}
		else
		{
			if ( currentOnly )
			{
				// "|v" in the description is replaced by the unscaled value
				final StringBuffer sb = new StringBuffer();
				final char[] descStr = ArrayRegistry.itemFixes[code].description.toCharArray();
				for ( int i = 0; i < descStr.length ; ++i )
				{
					if( descStr[i] == '|' )
					{
						// The character after '|' is consumed; only 'v' adds text, and any other
						// character is dropped along with the bar.
						++i;
						switch ( descStr[i] )
						{
						case 'v':
							// Integer division drops the fraction, so 347 over 100 shows 3; codes
							// with multiplier 1 show the value as it is.
							sb.append( value / multipliers[code] );
							break;
						}
					}
					else
					{
						sb.append( descStr[i] );
					}
				}

				ret = sb.toString();
			}
			else
			{
				ret = ArrayRegistry.itemFixes[code].description;
			}
		}

		return ret;
	}
	
	/**
	 * code % 3 gives the position within the triple, so the colour index runs from 1 to 3 for
	 * codes of 0 or more; code 7 picks index 2.
	 */
	private int getBackColor()
	{
		return Gear.tierColorDark[((code%3)+1)];
	}
	private int getFrontColor()
	{
		return Gear.tierColorLight[((code%3)+1)];
	}
}
