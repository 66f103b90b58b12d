/*
 * Reads the world's stored page and lays out its ten levels in two rows of five. Each level button
 * is enabled only when the world's table marks it cleared (1). Back comes last, at index 10.
 */
package com.dordatix.dodgeballs_lite.gp;

/**
 * Level select of one world (0 normal, 1 extreme, 2 second floor): ten level buttons for the
 * stored page, where only cleared-open levels can be clicked, and Back to world select.
 */
public class StageState extends MenuState
{
	int world;
	int first;
	
	public StageState(int _world)
	{
		world = _world;
		int page = world==0 ? db.getPage(db) : world==1 ? db.getPage_e(db) : db.getPage_t(db);
		// Page 1 shows levels 1 to 10, and page 2 shows levels 11 to 20.
		first = (page-1)*10 + 1;
		for(int i=0; i<10; i++)
		{
			int level = first + i;
			// Button i=7 lands in column 2, row 1, at (400, 220).
			ButtonRect button = addButton("" + level, 160 + (i%5)*120, 110 + (i/5)*110, 100);
			int clear = world==0 ? db.getClear(db, level) : world==1 ? db.getClear_e(db, level) : db.getClear_t(db, level);
			// MenuTest shows that clicking a locked level leaves the screen unchanged.
			button.setAble(clear==1);
		}
		addButton("Back", 400, 340, 200);
	}
	
	@Override
	void onClick(int index)
	{
		// 22, 33 and 44 start the game of worlds 0, 1 and 2 at the given level.
		if(index < 10)
			AppManager.getInstance().getGameView().checkChangeState(22 + 11*world, first + index);
		else
			go(1);
	}
}
