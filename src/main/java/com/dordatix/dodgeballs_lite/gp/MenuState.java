/*
 * Supplies the shared menu frame. Subclasses add buttons in their constructors with addButton, the
 * order of adding becomes the index, and onTouchEvent passes that index to onClick. go switches
 * state with stage 0. destroy empties the list and drops the database reference, so the screen
 * must not be used after it.
 */
package com.dordatix.dodgeballs_lite.gp;

import java.util.ArrayList;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

/**
 * Base of the menu screens. It draws back_rect and the buttons in EndingState's palette, a locked
 * button darker, and hands the index of a clicked button to onClick.
 */
public abstract class MenuState extends IState
{
	DBManager db;
	ArrayList<ButtonRect> buttons = new ArrayList<ButtonRect>();
	Paint pt_bg_fill, pt_bg_stroke, pt_title, pt_locked, pt_title_shadow, pt_text;
	
	public MenuState()
	{
		// A GameView must already be registered in AppManager. This constructor runs before the
		// subclass constructors, so db is set when IntroState calls setLabels.
		db = AppManager.getInstance().getGameView().sqlDB;
		
		pt_bg_fill = fill(Color.rgb(6,4,33));
		pt_title = fill(Color.rgb(77,89,140));
		pt_locked = fill(Color.rgb(30,30,50));
		pt_title_shadow = fill(Color.BLACK);
		// The shadow's blur and offset scale with the screen, like the button sizes.
		pt_title_shadow.setShadowLayer(4*GameView.scaleRate_Rect, 0, 2*GameView.scaleRate_Rect, Color.BLACK);
		pt_text = fill(Color.rgb(0,255,255));
		pt_text.setAntiAlias(true);
		pt_text.setTextAlign(Paint.Align.CENTER);
		
		pt_bg_stroke = new Paint();
		pt_bg_stroke.setColor(Color.rgb(77,89,140));
		pt_bg_stroke.setStyle(Paint.Style.STROKE);
		pt_bg_stroke.setStrokeWidth(GameView.BACK_STROKE_WIDTH);
	}
	
	static Paint fill(int color)
	{
		Paint paint = new Paint();
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
		return paint;
	}
	
	ButtonRect addButton(String str, float centerX, float centerY, float width)
	{
		// Every menu button is 60 units high with text size 30; only the position, width and label
		// vary.
		ButtonRect button = new ButtonRect(str, centerX, centerY, width, 60, 30, true);
		buttons.add(button);
		return button;
	}
	
	abstract void onClick(int index);
	
	@Override
	public void update()
	{
	}
	
	@Override
	public void render(Canvas canvas)
	{
		canvas.drawRect(GameView.back_rect, pt_bg_fill);
		for(ButtonRect button : buttons)
			button.draw(canvas, button.able ? pt_title : pt_locked, pt_title_shadow, pt_text);
		canvas.drawRect(GameView.back_rect, pt_bg_stroke);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Only ACTION_DOWN is checked, so a button acts on press, not on release.
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			// The first button that contains the point wins, so where buttons overlap the lower
			// index takes the click.
			for(int i=0; i<buttons.size(); i++)
			{
				if(buttons.get(i).isClick(event.getX(), event.getY()))
				{
					onClick(i);
					break;
				}
			}
		}
		// true is returned even when no button was hit, so the menu consumes every touch.
		return true;
	}
	
	void go(int dest)
	{
		AppManager.getInstance().getGameView().checkChangeState(dest, 0);
	}
	
	@Override
	public void destroy()
	{
		buttons.clear();
		db = null;
	}
}
