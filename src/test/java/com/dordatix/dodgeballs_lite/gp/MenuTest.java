/*
 * Drives the menus by clicking button centres. Each test checks both the screen reached and what
 * the database and SoundManager hold afterwards.
 */
package com.dordatix.dodgeballs_lite.gp;

import static org.junit.Assert.*;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSoundPool;

public class MenuTest extends GameTestBase
{
	@Test
	public void startLeadsToWorldSelect()
	{
		click(((IntroState) gv.state).start);
		assertTrue(gv.state instanceof WorldSelect);
	}
	
	@Test
	public void soundTogglesTheStoreAndTheClick()
	{
		IntroState intro = (IntroState) gv.state;
		ShadowSoundPool pool = Shadows.shadowOf(gv.sm.pool);
		click(intro.sound);
		// The click sound plays under the old setting. Turning sound off still plays it, while
		// turning it back on, checked below, does not.
		assertTrue(pool.wasResourcePlayed(R.raw.click));
		assertEquals(1, gv.sqlDB.selectSound(gv.sqlDB));
		assertFalse(gv.sm.sound);
		assertEquals("Sound : Off", intro.sound.str);
		
		// The record of played sounds is cleared so that the second click is judged alone.
		pool.clearPlayed();
		click(intro.sound);
		assertFalse(pool.wasResourcePlayed(R.raw.click));
		assertEquals(0, gv.sqlDB.selectSound(gv.sqlDB));
		assertTrue(gv.sm.sound);
	}
	
	@Test
	public void graphicAndColorToggle()
	{
		IntroState intro = (IntroState) gv.state;
		click(intro.graphic);
		click(intro.color);
		// One click each flips the defaults of graphic 1 and color 0 that DBManagerTest expects.
		assertEquals(0, gv.sqlDB.selectGraphic(gv.sqlDB));
		assertEquals(1, gv.sqlDB.selectColor(gv.sqlDB));
		assertEquals("Color : Red", intro.color.str);
	}
	
	@Test
	public void worldButtonOpensItsStages()
	{
		go(1, 0);
		click(((WorldSelect) gv.state).buttons.get(1));
		assertEquals(1, ((StageState) gv.state).world);
	}
	
	@Test
	public void onlyAnOpenLevelStartsTheWorldsGame()
	{
		// State 3 is the extreme world's level select. On a fresh database its button 1, level 2,
		// is locked.
		go(3, 0);
		IState stages = gv.state;
		click(((StageState) stages).buttons.get(1));
		// assertSame requires the very same screen object, so the locked click caused no switch at
		// all.
		assertSame(stages, gv.state);
		
		click(((StageState) stages).buttons.get(0));
		assertEquals(GameState_Extreme.class, gv.state.getClass());
		assertEquals(1, ((GameState) gv.state).stage);
	}
}
