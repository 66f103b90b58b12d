/*
 * Drives one emitter. The constructor registers it and makes num empty slots, MissileSetting fills
 * each slot and addPoint appends path legs. Each update then moves it one frame along the current
 * leg and counts toward the next volley. Positions stay in grid cells, possibly fractional, and
 * become pixels only in getX, getY, fire and draw. Every slot must be set before the first volley,
 * because fire reads each slot.
 */
package com.dordatix.dodgeballs_lite.gp;

import java.util.ArrayList;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * An emitter on GameView's 20x10 grid (a cell is 40 units, and gy 0 is back_rect's top edge). It
 * walks its list of points and fires a volley of num balls into AppManager.misList every period
 * frames. It registers itself in AppManager.pmList.
 */
public class PointMaru
{
	static final float CELL = 40;
	boolean loop;
	public int num;
	int timer;
	int period;
	float gx, gy;
	float fromX, fromY;
	int size;
	Paint paint = new Paint();
	int[][] missiles;
	ArrayList<int[]> points = new ArrayList<int[]>();
	int point;
	int step;
	
	/** (restart the points after the last, balls per volley, frames added before the first volley, frames between volleys, start gx, start gy, side in cells, colour) */
	public PointMaru(boolean _loop, int _num, int delay, int _period, int _gx, int _gy, int _size, int color)
	{
		loop = _loop;
		num = _num;
		// The timer starts negative, so the first volley comes after delay+period updates. With
		// delay 10 and period 60 that is the 70th update.
		timer = -delay;
		period = _period;
		gx = fromX = _gx;
		gy = fromY = _gy;
		size = _size;
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
		missiles = new int[num][];
		AppManager.getInstance().pmList.add(this);
	}
	
	/** Ball i of each volley: (speed in units a frame, direction in quarter turns clockwise from up, speed multiplier, speed divisor, degrees added clockwise, radius in units, x offset in units) */
	public void MissileSetting(int i, int speed, int direction, int multiplier, int divisor, int angle, int radius, int offsetX)
	{
		missiles[i] = new int[]{speed, direction, multiplier, divisor, angle, radius, offsetX};
	}
	
	/** Appends a point: (1 holds fire on the way and 0 fires as usual, gx, gy, frames to move there, frames to wait there) */
	public void addPoint(int hold, int _gx, int _gy, int frames, int wait)
	{
		points.add(new int[]{hold, _gx, _gy, frames, wait});
	}
	
	float getX()
	{
		// With gx 3 and scale 1 this is left+120. A fractional gx in the middle of a leg gives a
		// position between cells.
		return GameView.back_rect.left + gx*CELL*GameView.scaleRate_Rect;
	}
	
	float getY()
	{
		return GameView.back_rect.top + gy*CELL*GameView.scaleRate_Rect;
	}
	
	public void update()
	{
		boolean hold = false;
		// Once the points run out without loop, point stays at points.size(). The emitter then
		// stands still but keeps firing.
		if(point < points.size())
		{
			int[] p = points.get(point);
			hold = p[0] != 0;
			step++;
			// t is the fraction of the leg done. With 28 frames, step 14 gives t 0.5, halfway. A
			// leg of 0 frames is treated as 1, so the emitter jumps there at once.
			float t = Math.min(1, step/(float)Math.max(1, p[3]));
			gx = fromX + (p[1] - fromX)*t;
			gy = fromY + (p[2] - fromY)*t;
			// A leg lasts frames+wait updates. Its target then becomes the start of the next leg,
			// so the emitter moves without drift.
			if(step >= p[3] + p[4])
			{
				fromX = p[1];
				fromY = p[2];
				step = 0;
				point++;
				if(loop && point == points.size()) point = 0;
			}
		}
		
		// Hold does not delay a volley. The timer still resets, so a volley due during a held leg
		// is lost.
		if(++timer >= period)
		{
			timer = 0;
			if(!hold) fire();
		}
	}
	
	void fire()
	{
		float scale = GameView.scaleRate_Rect;
		for(int[] m : missiles)
		{
			// The angle is direction times 90 plus the extra degrees. Direction 1 is 90 degrees:
			// sin is 1, so the ball moves right. -cos makes 0 point up on a screen whose y grows
			// downward.
			double angle = Math.toRadians(m[1]*90 + m[4]);
			// The cast makes the division a float division: speed 3, multiplier 1 and divisor 2
			// give 1.5 units a frame, not 1.
			float speed = m[0]*m[2]/(float)m[3]*scale;
			// The offset moves only x. Every ball starts at the emitter's vertical centre.
			AppManager.getInstance().misList.add(new Missile(getX() + m[6]*scale, getY(),
					(float)Math.sin(angle)*speed, (float)-Math.cos(angle)*speed, m[5]*scale, paint.getColor()));
		}
	}
	
	public void draw(Canvas canvas)
	{
		// Size 1 draws a square 40 units wide, 20 units each side of the centre.
		float half = size*CELL*GameView.scaleRate_Rect/2;
		canvas.drawRect(getX() - half, getY() - half, getX() + half, getY() + half, paint);
	}
}
