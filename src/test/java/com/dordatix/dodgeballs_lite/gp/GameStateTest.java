/*
 * Runs each world's game through GameView state switches and checks what clearing a level or being
 * hit leads to. WORLDS is indexed by world, matching the 22 + 11*world destination, and clear
 * reads that world's own table.
 */
package com.dordatix.dodgeballs_lite.gp;

import static org.junit.Assert.*;

import org.junit.Test;

public class GameStateTest extends GameTestBase
{
	static final Class<?>[] WORLDS = {GameState.class, GameState_Extreme.class, GameState_SecondFloor.class};
	
	int clear(int world, int level)
	{
		DBManager db = gv.sqlDB;
		return world==0 ? db.getClear(db, level) : world==1 ? db.getClear_e(db, level) : db.getClear_t(db, level);
	}
	
	@Test
	public void clearingLevel1OpensLevel2OfThatWorldOnly()
	{
		for(int world=0; world<3; world++)
		{
			go(22 + 11*world, 1);
			reachEnd();
			assertEquals(WORLDS[world], gv.state.getClass());
			assertEquals(2, ((GameState) gv.state).stage);
			// The worlds run in order and their clears accumulate. After world 1's pass, worlds 0
			// and 1 have level 2 open but world 2 does not, which other<=world encodes.
			for(int other=0; other<3; other++)
				assertEquals(other<=world ? 1 : 0, clear(other, 2));
		}
	}
	
	@Test
	public void hitReloadsTheLevel()
	{
		for(int world=0; world<3; world++)
		{
			go(22 + 11*world, 3);
			IState old = gv.state;
			hitHero();
			// assertNotSame requires a new state object, not the old one reset.
			assertNotSame(old, gv.state);
			assertEquals(WORLDS[world], gv.state.getClass());
			assertEquals(3, ((GameState) gv.state).stage);
		}
	}
	
	@Test
	public void clearingLevel10StartsTheEnding()
	{
		for(int world=0; world<3; world++)
		{
			go(22 + 11*world, 10);
			reachEnd();
			assertEquals(EndingState.class, gv.state.getClass());
			assertEquals(1, ((EndingState) gv.state).stage);
		}
	}
}
