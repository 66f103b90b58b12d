/*
 * Runs the frame loop on its own thread until setRunning(false). Each pass locks the canvas, then
 * updates and draws the GameView while holding the holder's monitor. The canvas is always posted
 * in finally, even if update or draw throws. The pause after each frame is FRAME_TIME minus the
 * time the frame took.
 */
package com.dordatix.dodgeballs_lite.gp;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * Game loop: each frame updates and draws the GameView on the holder's canvas, then sleeps for
 * the rest of FRAME_TIME so that frames come at a steady rate.
 */
public class GameViewThread extends Thread
{
	static final long FRAME_TIME = 30;
	private SurfaceHolder surfaceHolder;
	private GameView gameView;
	private boolean running = false;
	
	public GameViewThread(SurfaceHolder _surfaceHolder, GameView _gameView)
	{
		surfaceHolder = _surfaceHolder;
		gameView = _gameView;
	}
	
	public void setRunning(boolean run)
	{
		running = run;
	}
	
	@Override
	public void run()
	{
		while(running)
		{
			long start = System.currentTimeMillis();
			// lockCanvas gives null while the surface can't be drawn on; the frame is skipped.
			Canvas canvas = surfaceHolder.lockCanvas();
			if(canvas != null)
			{
				try
				{
					// Any code that also synchronizes on surfaceHolder cannot interleave with a
					// frame's update and draw.
					synchronized (surfaceHolder)
					{
						gameView.update();
						gameView.onDraw(canvas);
					}
				}
				finally
				{
					surfaceHolder.unlockCanvasAndPost(canvas);
				}
			}
			// A frame that took 12 ms sleeps 18 ms. A frame that took 40 ms gives a negative wait,
			// so the next frame starts at once and the game runs slower instead of skipping
			// frames.
			long wait = FRAME_TIME - (System.currentTimeMillis() - start);
			if(wait > 0)
			{
				try
				{
					sleep(wait);
				}
				catch (InterruptedException e)
				{
				}
			}
		}
	}
}
