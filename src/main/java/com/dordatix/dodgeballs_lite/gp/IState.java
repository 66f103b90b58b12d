/*
 * Contract every screen implements. init has an empty default, so only screens that need setup
 * after the switch override it; the other four methods must be written.
 */
package com.dordatix.dodgeballs_lite.gp;

import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * Base of every screen that GameView runs. GameView calls init() once the state replaces the old
 * one, then update() and render() every frame, and destroy() when the next state takes over.
 */
public abstract class IState
{
	public int status;
	
	public void init()
	{
	}
	
	public abstract void update();
	
	public abstract void render(Canvas canvas);
	
	public abstract boolean onTouchEvent(MotionEvent event);
	
	public abstract void destroy();
}
