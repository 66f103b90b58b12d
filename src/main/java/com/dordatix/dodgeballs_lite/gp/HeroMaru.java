/*
 * Moves and draws the player's ball. Its owner sets the position, speedX and bound, then calls
 * update once a frame before draw.
 */
package com.dordatix.dodgeballs_lite.gp;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * The player's ball. It moves sideways at its x speed, falls under gravity and bounces off
 * back_rect's floor with the vertical speed bound (negative is upwards). Sizes and speeds are in
 * design units; x, y and radius are in pixels.
 */
public class HeroMaru
{
	static final float GRAVITY = 0.2f;
	public float x;
	public float y;
	public float radius;
	public int bound;
	int speedX;
	float speedY;
	Paint paint = new Paint();
	
	public HeroMaru(int _radius)
	{
		// The radius is scaled once, here, so it uses scaleRate_Rect as it is at construction.
		radius = _radius*GameView.scaleRate_Rect;
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
	}
	
	public void settingColor(int r, int g, int b)
	{
		paint.setColor(Color.rgb(r, g, b));
	}
	
	public void setPostion_Direct(float _x, float _y)
	{
		x = _x;
		y = _y;
	}
	
	public void setSpeedX(int _speedX)
	{
		speedX = _speedX;
	}
	
	public void update()
	{
		// The clamp keeps the whole circle inside back_rect sideways. With scale 1 and radius 10,
		// x stays between left+10 and right-10.
		x = Math.max(GameView.back_rect.left + radius,
				Math.min(GameView.back_rect.right - radius, x + speedX*GameView.scaleRate_Rect));
		
		// Gravity adds 0.2 units a frame to the fall speed, so after 10 frames the ball falls 2
		// units a frame. Only the floor is checked, so the top of back_rect does not stop the
		// ball.
		speedY += GRAVITY*GameView.scaleRate_Rect;
		y += speedY;
		if(y + radius >= GameView.back_rect.bottom)
		{
			// The ball is snapped to the floor and restarts with speed bound, whatever speed it
			// hit with. A bound of -8 rises at 8 units a frame, and a bound of 0 rests on the
			// floor.
			y = GameView.back_rect.bottom - radius;
			speedY = bound*GameView.scaleRate_Rect;
		}
	}
	
	public void draw(Canvas canvas)
	{
		canvas.drawCircle(x, y, radius, paint);
	}
}
