/*
 * Empty interface that gives implementers the ImageConstants constants and nothing else.
 */
package game;

import unnamed.ImageConstants;

public interface GameListener extends ImageConstants
{
}
