/*
 * Builds four menu buttons and fills the three option labels from the database. A click either
 * leaves for world select or flips one stored option and then rereads every label, so the labels
 * always show what the database holds.
 */
package com.dordatix.dodgeballs_lite.gp;

/**
 * Title screen: Start goes to world select, and the three option buttons toggle the stored
 * sound, graphic and color options and show their current values.
 */
public class IntroState extends MenuState
{
	ButtonRect start, sound, graphic, color;
	
	public IntroState()
	{
		start = addButton("Start", 400, 100, 300);
		sound = addButton("", 400, 190, 300);
		graphic = addButton("", 400, 260, 300);
		color = addButton("", 400, 330, 300);
		setLabels();
	}
	
	void setLabels()
	{
		// A stored sound of 0 is on; a graphic of 1 draws the grid; a color of 1 is the second
		// palette.
		sound.str = "Sound : " + (db.selectSound(db)==0 ? "On" : "Off");
		graphic.str = "Graphic : " + (db.selectGraphic(db)==1 ? "On" : "Off");
		color.str = "Color : " + (db.selectColor(db)==1 ? "Red" : "Blue");
	}
	
	@Override
	void onClick(int index)
	{
		switch(index)
		{
		case 0:
			// Returning here skips setLabels, because this screen is being replaced.
			go(1);
			return;
		case 1:
			db.changeSoundOption(db);
			break;
		case 2:
			db.changeGraphicOption(db);
			break;
		case 3:
			db.changeColorOption(db);
			break;
		}
		// The labels are read back from the store rather than flipped locally, so they cannot
		// drift from the saved value.
		setLabels();
	}
}
