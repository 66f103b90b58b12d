/*
 * Makes one GameView the whole content of the activity and calls its exit in onDestroy, before the
 * activity's own teardown.
 */
package com.dordatix.dodgeballs_lite.gp;

import android.app.Activity;
import android.os.Bundle;

/**
 * The start: shows a GameView, which opens the intro, and ends it when the activity goes.
 */
public class MainActivity extends Activity
{
	GameView gameView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		gameView = new GameView(this);
		setContentView(gameView);
	}
	
	@Override
	protected void onDestroy()
	{
		// MainActivityTest checks that after exit AppManager holds no view and GameView.back_rect
		// is null.
		gameView.exit();
		super.onDestroy();
	}
}
