/*
 * Lists the three worlds and then Back. MenuState passes the order of adding as the index, so
 * reordering these calls changes which state each button opens.
 */
package com.dordatix.dodgeballs_lite.gp;

/**
 * World select: normal, extreme and second floor open StageState 0 to 2, and Back goes to the
 * intro.
 */
public class WorldSelect extends MenuState
{
	public WorldSelect()
	{
		addButton("Normal", 400, 80, 300);
		addButton("Extreme", 400, 160, 300);
		addButton("Second Floor", 400, 240, 300);
		addButton("Back", 400, 340, 200);
	}
	
	@Override
	void onClick(int index)
	{
		// GameView.checkChange: 2 to 4 are StageState 0 to 2, and 0 is the intro.
		go(index < 3 ? index + 2 : 0);
	}
}
