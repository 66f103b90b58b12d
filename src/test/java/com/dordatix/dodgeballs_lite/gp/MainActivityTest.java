/*
 * Exercises the activity's start and destroy, and the ending stages, through the same GameView
 * helpers.
 */
package com.dordatix.dodgeballs_lite.gp;

import static org.junit.Assert.*;

import org.junit.Test;
import org.robolectric.Shadows;

import android.view.MotionEvent;

public class MainActivityTest extends GameTestBase
{
	@Test
	public void startsOnTheIntro()
	{
		assertTrue(gv.state instanceof IntroState);
	}
	
	@Test
	public void destroyExitsTheGameView()
	{
		controller.destroy();
		assertNull(AppManager.getInstance().getGameView());
		assertNull(GameView.back_rect);
	}
	
	@Test
	public void heroHeldRightReachesTheEndOfEnding1()
	{
		go(100, 1);
		// The down event has no matching up, so the finger stays on the right half for every
		// following frame.
		touch(MotionEvent.ACTION_DOWN, GameView.nWidth*0.75f, GameView.nHeight/2);
		// The loop stops once the stage changes and is capped at 2000 frames, so a stuck hero
		// fails the assertions instead of hanging the test.
		for(int i=0; i<2000 && gv.state.getClass()==EndingState.class && ((EndingState) gv.state).stage==1; i++)
			gv.update();
		assertEquals(EndingState.class, gv.state.getClass());
		assertEquals(2, ((EndingState) gv.state).stage);
	}
	
	@Test
	public void hitInEnding3ReloadsItWithItsOwnEmitters()
	{
		go(100, 3);
		// 100 frames let the emitters move and fire, so the reload has balls and moved emitters to
		// replace.
		for(int i=0; i<100; i++)
			gv.update();
		IState old = gv.state;
		PointMaru oldEmitter = AppManager.getInstance().pmList.get(0);
		hitHero();
		assertNotSame(old, gv.state);
		assertEquals(3, ((EndingState) gv.state).stage);
		// Ending 3 builds two emitters. The reload must replace them rather than add to them, and
		// it must empty the ball list.
		assertEquals(2, AppManager.getInstance().pmList.size());
		assertFalse(AppManager.getInstance().pmList.contains(oldEmitter));
		assertTrue(AppManager.getInstance().misList.isEmpty());
	}
	
	@Test
	public void endOfEnding4GoesToIntroAndTheMarket()
	{
		go(100, 4);
		reachEnd();
		assertTrue(gv.state instanceof IntroState);
		// The last ending's end starts an activity that opens a store page; the shadow's next
		// started activity shows its data.
		assertEquals("market://details?id=com.dordatix.dodgeballs_premium.gp",
				Shadows.shadowOf(activity).getNextStartedActivity().getDataString());
	}
}
