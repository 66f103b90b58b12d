/*
 * Each test starts from a fresh MainActivity set up by Robolectric, which opens on the intro.
 * Every helper changes state or feeds input and then runs one gv.update. The assertions that
 * follow rely on that frame to see the result.
 */
package com.dordatix.dodgeballs_lite.gp;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import android.view.MotionEvent;

/** Starts MainActivity and drives the GameView it builds, as the game loop and a finger would. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase
{
	ActivityController<MainActivity> controller;
	MainActivity activity;
	GameView gv;
	
	@Before
	public void start()
	{
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		gv = activity.gameView;
	}
	
	void go(int dest, int stage)
	{
		gv.checkChangeState(dest, stage);
		gv.update();
	}
	
	void touch(int action, float x, float y)
	{
		// The event has down time 0, event time 0 and meta state 0. Only the action and position
		// matter to the game.
		gv.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}
	
	void click(ButtonRect button)
	{
		// The centre of the rect is always inside the button, whatever its size.
		touch(MotionEvent.ACTION_DOWN, button.rect.centerX(), button.rect.centerY());
		gv.update();
	}
	
	HeroMaru hero()
	{
		return ((EndingState) gv.state).hero;
	}
	
	void reachEnd()
	{
		// Puts the hero's centre in end_rect so that the next frame's checkEnd sees it there.
		hero().setPostion_Direct(GameView.end_rect.centerX(), GameView.end_rect.centerY());
		gv.update();
	}
	
	/** Puts a still ball on the hero, away from start_rect, and runs one frame. */
	void hitHero()
	{
		// The hero rests on the floor in the middle of the field. The ball has speed 0, so it
		// stays on the hero for the whole frame.
		hero().setPostion_Direct(GameView.back_rect.centerX(), GameView.back_rect.bottom - hero().radius);
		AppManager.getInstance().misList.add(new Missile(hero().x, hero().y, 0, 0, 5*GameView.scaleRate_Rect, 0));
		gv.update();
	}
}
