/*
 * Builds and runs one level of a world. The constructor reads the stored graphic and color
 * options, recolors the inherited paints and creates 1+stage/2 PointMaru emitters, which register
 * themselves in AppManager.pmList. render draws the field, emitters, balls and hero, and then the
 * border on top. Touches go to Back first and otherwise to EndingState. checkEnd records the next
 * level as cleared in the world's own table before it switches state, so the level that follows,
 * or a later StageState, finds that level open.
 */
package com.dordatix.dodgeballs_lite.gp;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

/**
 * A level of the normal world (world 0); GameState_Extreme (1) and GameState_SecondFloor (2) are
 * the other worlds. It keeps EndingState's hero, paints, touch rules, hit check and update, and
 * builds its emitters on one row: more of them, firing faster, as the level rises. A hit reloads
 * the level, and reaching end_rect opens and starts the next one, or the ending after level 10.
 */
public class GameState extends EndingState
{
	int world;
	int graphic;
	ButtonRect title, back;
	Paint pt_grid;
	
	public GameState(int _stage)
	{
		this(_stage, 0);
	}
	
	GameState(int _stage, int _world)
	{
		super(0);
		// The level number replaces the 0 that was passed to super.
		stage = _stage;
		world = _world;
		// This world's game (22, 33 and 44 start worlds 0, 1 and 2 at the given level): a hit
		// reloads the level in it, and reaching the end starts the next level in it.
		reloadDest = 22 + 11*world;
		db = AppManager.getInstance().getGameView().sqlDB;
		graphic = db.selectGraphic(db);
		
		pt_grid = new Paint();
		pt_grid.setColor(Color.rgb(30,30,70));
		pt_grid.setStyle(Paint.Style.STROKE);
		
		// The second palette is red where the first is blue.
		if(db.selectColor(db)==1)
		{
			pt_bg_fill.setColor(Color.rgb(33,6,4));
			pt_start.setColor(Color.rgb(140,89,77));
			pt_end.setColor(Color.rgb(140,89,77));
			pt_bg_stroke.setColor(Color.rgb(140,89,77));
			pt_text.setColor(Color.rgb(255,160,0));
			pt_grid.setColor(Color.rgb(70,30,30));
		}
		
		// The second floor's emitters stand on the middle row (GameView.midLineY), the others on
		// the top row. Level 1 has one emitter and level 10 six, each patrolling one cell either
		// side of its own column.
		int row = world==2 ? 5 : 0;
		// Emitter k stands at column 3+3k, so level 4 gets three emitters, at columns 3, 6 and 9.
		for(int k=0; k<1+stage/2; k++)
		{
			int gx = 3 + k*3;
			// The timer starts at -k*10, so emitter k fires its first volley k*10 frames after
			// emitter 0. The period falls from 60 frames at level 1 to 24 at level 10.
			PointMaru pmaru = new PointMaru(true, 1, k*10, 64 - 4*stage, gx, row, 1, pt_text.getColor());
			// Direction 2 is 180 degrees, so fire gives vx 0 and vy +speed, which is straight
			// down. Multiplier 2 doubles the ball speed from 3 to 6 units a frame in the extreme
			// world.
			for(int i=0;i<pmaru.num;i++)
				pmaru.MissileSetting(i, 3, 2, world==1 ? 2 : 1, 1, 0, 5, 0);
			
			// Four legs of 28 frames each with no wait (right, back, left, back) make one
			// 112-frame patrol. The emitter is built with loop true, so the patrol repeats, and
			// hold 0 lets it fire while moving.
			pmaru.addPoint(0, gx+1, row, 28, 0);
			pmaru.addPoint(0, gx, row, 28, 0);
			pmaru.addPoint(0, gx-1, row, 28, 0);
			pmaru.addPoint(0, gx, row, 28, 0);
		}
		
		title = new ButtonRect("Stage " + stage, 400, 55, 0,0, 24, false);
		back = new ButtonRect("Back", 60, 50, 100, 40, 24, true);
	}
	
	@Override
	public void render(Canvas canvas)
	{
		// The fill clears the previous frame first. The stroke comes last so that the border
		// covers balls crossing the edge.
		canvas.drawRect(GameView.back_rect, pt_bg_fill);
		if(graphic==1)
			canvas.drawPath(GameView.path, pt_grid);
		if(world==2)
			canvas.drawLine(GameView.back_rect.left, GameView.midLineY, GameView.back_rect.right, GameView.midLineY, pt_bg_stroke);
		canvas.drawRect(GameView.start_rect, pt_start);
		canvas.drawRect(GameView.end_rect, pt_end);
		
		for(PointMaru pmaru : AppManager.getInstance().pmList)
			pmaru.draw(canvas);
		for(Missile missile : AppManager.getInstance().misList)
			missile.draw(canvas);
		hero.draw(canvas);
		
		canvas.drawRect(GameView.back_rect, pt_bg_stroke);
		title.draw(canvas, pt_text);
		back.draw(canvas, pt_end, pt_end, pt_text);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Back goes to this world's StageState (2 to 4 in GameView.checkChange).
		if(event.getAction()==MotionEvent.ACTION_DOWN && back.isClick(event.getX(), event.getY()))
		{
			AppManager.getInstance().getGameView().checkChangeState(2 + world, 0);
			return true;
		}
		return super.onTouchEvent(event);
	}
	
	@Override
	public void checkEnd()
	{
		// Only the hero's centre has to be inside end_rect, and its coordinates are truncated to
		// int.
		if(GameView.end_rect.contains((int)hero.x,(int)hero.y))
		{
			if(world==0) db.setClear(db, stage+1);
			else if(world==1) db.setClear_e(db, stage+1);
			else db.setClear_t(db, stage+1);
			
			// For example, clearing level 3 of world 1 goes to 33 with stage 4. Clearing level 10
			// opens EndingState stage 1, as GameStateTest checks.
			if(stage==10) AppManager.getInstance().getGameView().checkChangeState(100, 1);
			else AppManager.getInstance().getGameView().checkChangeState(reloadDest, stage+1);
		}
	}
}
