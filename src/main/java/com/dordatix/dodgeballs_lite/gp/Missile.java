/*
 * Holds a ball's position, velocity and radius in pixels. Its emitter builds it already scaled,
 * and each update moves it and removes it from AppManager.misList once it is off the field.
 */
package com.dordatix.dodgeballs_lite.gp;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A ball fired by a PointMaru. It moves by (vx, vy) pixels a frame and takes itself out of
 * AppManager.misList once it has wholly left back_rect.
 */
public class Missile
{
	public float x;
	public float y;
	public float radius;
	float vx;
	float vy;
	Paint paint = new Paint();
	
	public Missile(float _x, float _y, float _vx, float _vy, float _radius, int color)
	{
		x = _x;
		y = _y;
		vx = _vx;
		vy = _vy;
		radius = _radius;
		paint.setAntiAlias(true);
		paint.setColor(color);
	}
	
	public void update()
	{
		x += vx;
		y += vy;
		// A ball counts as gone only when its near edge is past a side. With radius 5, a ball at x
		// = left-6 is removed, but one at left-4 is still drawn.
		if(x + radius < GameView.back_rect.left || x - radius > GameView.back_rect.right
				|| y + radius < GameView.back_rect.top || y - radius > GameView.back_rect.bottom)
			AppManager.getInstance().misList.remove(this);
	}
	
	public void draw(Canvas canvas)
	{
		canvas.drawCircle(x, y, radius, paint);
	}
}
