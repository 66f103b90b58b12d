/*
 * Runs one screen of the ending sequence chosen by stage. The constructor builds paints from fixed
 * colours, puts the hero in the start area and creates that stage's text or moving objects. Each
 * update advances every entry of AppManager's pmList and misList, tests for a hit and for reaching
 * the end area, then moves the hero. A hit asks GameView to rebuild the state at reloadDest with
 * the same stage; reaching end_rect moves on to stage+1, or after stage 4 goes to the intro and
 * opens the store page. Touch input only sets the hero's horizontal speed, and state changes are
 * requests that GameView applies after update returns.
 */
package com.dordatix.dodgeballs_lite.gp;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.FloatMath;
import android.view.MotionEvent;

public class EndingState extends IState
{
	/**
	 * Selects what the constructor builds and render draws: 1 credits text, 2 an arrow row, 3 two
	 * scripted PointMaru objects, 4 a question with an arrow row; any other value shows only the
	 * field and the hero.
	 */
	int stage;
	DBManager db;
	ButtonRect produced, designed, bgm, no1, no2, no3, no4, no5, thx, way, ifyou;
	int HERO_SPEED;
	Paint pt_bg_fill, pt_bg_stroke, pt_start, pt_end, pt_text;
	int BG_COLOR_R, BG_COLOR_G, BG_COLOR_B;
	int FIRST_COLOR_R, FIRST_COLOR_G, FIRST_COLOR_B;
	int LAST_COLOR_R, LAST_COLOR_G, LAST_COLOR_B;
	HeroMaru hero;
	/**
	 * X of the first and second pointer, saved at their down events and truncated to whole pixels;
	 * they pick the direction when the other finger lifts.
	 */
	float fx, lx;
	int loop;
	// The state that a hit reloads: 100 is this ending; GameState sets its own world's.
	int reloadDest = 100;
	
	public EndingState(int _stage)
	{
		// Runs before case 3 builds its objects, which this class keeps in no field; update and
		// render reach such objects only through AppManager's pmList and misList.
		AppManager.getInstance().resetList();
		
		stage = _stage;
		HERO_SPEED = 3;
		
		pt_bg_fill = new Paint();
		pt_bg_stroke = new Paint();
		pt_start = new Paint();
		pt_end = new Paint();
		pt_text = new Paint();
		
		pt_text.setAntiAlias(true);
		pt_text.setStyle(Paint.Style.FILL);
		pt_text.setTextAlign(Paint.Align.CENTER);
		// Scaled so the stroke is 2 units of the 800-unit layout, e.g. 4.5 pixels when
		// scaleRate_Rect is 2.25.
		pt_text.setStrokeWidth(2*GameView.scaleRate_Rect);
		pt_text.setColor(Color.rgb(0,255,255));
		status = 0;
		
		BG_COLOR_R = 6;
		BG_COLOR_G = 4;
		BG_COLOR_B = 33;
		
		FIRST_COLOR_R = 77;
		FIRST_COLOR_G = 89;
		FIRST_COLOR_B = 140;
		
		hero = new HeroMaru(10);
		hero.settingColor(200, 200, 200);
		hero.bound = -3;
		
		
		pt_bg_fill.setAntiAlias(false);
		pt_bg_fill.setColor(Color.rgb(BG_COLOR_R,BG_COLOR_G,BG_COLOR_B));
		pt_bg_fill.setStyle(Paint.Style.FILL);
		
		pt_start.setAntiAlias(false);
		pt_start.setColor(Color.rgb(FIRST_COLOR_R,FIRST_COLOR_G,FIRST_COLOR_B));
		pt_start.setStyle(Paint.Style.STROKE);
		pt_start.setStrokeWidth(GameView.BACK_STROKE_WIDTH/2);
		
		pt_end.setAntiAlias(false);
		pt_end.setColor(Color.rgb(FIRST_COLOR_R,FIRST_COLOR_G,FIRST_COLOR_B));
		pt_end.setStyle(Paint.Style.FILL);

		pt_bg_stroke.setAntiAlias(false);
		pt_bg_stroke.setColor(Color.rgb(FIRST_COLOR_R,FIRST_COLOR_G,FIRST_COLOR_B));
		pt_bg_stroke.setStyle(Paint.Style.STROKE);
		pt_bg_stroke.setStrokeWidth(GameView.BACK_STROKE_WIDTH);
		
		// start_rect.left equals back_rect.left, so the hero starts centred horizontally over the
		// start square, on its top edge; with START_SIZE 80 units that is 40 units in from the
		// left.
		hero.setPostion_Direct(GameView.back_rect.left+((GameView.start_rect.right - GameView.start_rect.left)/2.f), GameView.start_rect.top);
		
		
		switch(_stage)
		{
		case 1:
			// Credit rows step down by 35 from 50 to 295; the closing line sits lower at 370 in a
			// larger size.
			produced = new ButtonRect("Produced by m.t.r", 400,50, 0,0, 20, false);
			designed = new ButtonRect("Designed by anna , tom , ben", 400,85, 0,0, 20, false);
			bgm = new ButtonRect("- BGM -", 400,120, 0,0, 20, false);
			no1 = new ButtonRect("Technical Progress - Ivan Petrov", 400,155, 0,0, 20, false);
			no2 = new ButtonRect("Robot World - Omar Said", 400,190, 0,0, 20, false);
			no3 = new ButtonRect("Nano Dance - Omar Said", 400,225, 0,0, 20, false);
			no4 = new ButtonRect("Digital Crysis - Omar Said", 400,260, 0,0, 20, false);
			no5 = new ButtonRect("Spaceport - Sam Blue", 400,295, 0,0, 20, false);
			thx = new ButtonRect("Thank you", 400,370, 0,0, 30, false);
			break;
		case 2:
			way = new ButtonRect("\u2192 \u2192 \u2192 \u2192 \u2192", 400,300, 0,0, 80, false);
			break;
		case 3:
			{
				// Each object is given 62 addPoint calls: two single calls, 12 from the first
				// loop, 28 from the second, one single, 18 from the nine-pass loop and a final
				// one.
				PointMaru pmaru = new PointMaru(true, 1, 0, 62, 1, 0, 1, Color.rgb(0,255,255));
				for(int i=0;i<pmaru.num;i++)
					pmaru.MissileSetting(i, 3, 2, 1, 1, 0, 5, 0);
				
				
				pmaru.addPoint(0, 1, 0, 70, 200);
				pmaru.addPoint(0, 8, 0, 196, 100);
				for(int i=0; i<6; i++)
				{
					pmaru.addPoint(0, 6-i, 0, 14, 0);
					pmaru.addPoint(0, 7-i, 0, 14, 0);
				}
				for(int i=0; i<14; i++)
				{
					pmaru.addPoint(0, i+2, 0, 14, 0);
					pmaru.addPoint(0, i+1, 0, 14, 0);
				}
				
				pmaru.addPoint(0, 8, 0, 70, 50);
				for(int i=0; i<9; i++)
				{
					pmaru.addPoint(0, 7, 0, 28, 0);
					pmaru.addPoint(0, 9, 0, 28, 0);
				}
				pmaru.addPoint(0, 18, 0, 140, 50);
				
				// Reassigning pmaru drops this method's only reference to the first object; the
				// second repeats the script with other position arguments, e.g. 19 for 1 and 12
				// for 8.
				pmaru = new PointMaru(true, 1, 0, 62, 19, 0, 1, Color.rgb(0,255,255));
				for(int i=0;i<pmaru.num;i++)
					pmaru.MissileSetting(i, 3, 2, 1, 1, 0, 5, 0);
				
				
				pmaru.addPoint(0, 19, 0, 70, 200);
				pmaru.addPoint(0, 12, 0, 196, 100);
				for(int i=0; i<6; i++)
				{
					pmaru.addPoint(0, 10-i, 0, 14, 0);
					pmaru.addPoint(0, 11-i, 0, 14, 0);
				}
				for(int i=0; i<14; i++)
				{
					pmaru.addPoint(0, i+6, 0, 14, 0);
					pmaru.addPoint(0, i+5, 0, 14, 0);
				}
				
				pmaru.addPoint(0, 12, 0, 70, 50);
				for(int i=0; i<9; i++)
				{
					pmaru.addPoint(0, 9, 0, 28, 0);
					pmaru.addPoint(0, 11, 0, 28, 0);
				}
				pmaru.addPoint(0, 20, 0, 140, 50);
			}
			break;
		case 4:
			ifyou = new ButtonRect("Do you want more stages?!", 400,200, 0,0, 50, false);
			way = new ButtonRect("\u2192 \u2192 yes \u2192 \u2192", 400,300, 0,0, 50, false);
			break;
		default:
			break;
		}
	}
	
	
	@Override
	public void update()
	{
		
		
		// Objects move before the collision test, so hits use their new positions; the hero moves
		// last, so it is tested where it stood before this frame's move.
		for(int i=0;i<AppManager.getInstance().pmList.size(); i++)
		{
			AppManager.getInstance().pmList.get(i).update();
		}
				
		for(int i=0;i<AppManager.getInstance().misList.size(); i++)
		{
			AppManager.getInstance().misList.get(i).update();
		}
		
		// Both checks may call checkChangeState in one frame; that call only stores dest and
		// stage, so a finish in the same frame overrides a hit.
		checkCollision();
		checkEnd();
		hero.update();
			
		
		loop++;
		
	}
	
	@Override
	public void render(Canvas canvas) {
		
		// Order: field fill, start outline, end fill, border; content and hero follow and the
		// border is drawn again at the end so it stays on top of them.
		canvas.drawRect(GameView.back_rect, pt_bg_fill);
		canvas.drawRect(GameView.start_rect, pt_start);
		canvas.drawRect(GameView.end_rect, pt_end);
		canvas.drawRect(GameView.back_rect, pt_bg_stroke);
		
		
		switch(stage)
		{
		default:
			break;
		case 1:
			produced.draw(canvas, pt_text);
			designed.draw(canvas, pt_text);
			bgm.draw(canvas, pt_text);
			no1.draw(canvas, pt_text);
			no2.draw(canvas, pt_text);
			no3.draw(canvas, pt_text);
			no4.draw(canvas, pt_text);
			no5.draw(canvas, pt_text);
			thx.draw(canvas, pt_text);
			break;
		case 2:
			way.draw(canvas, pt_text);
			break;
		case 3:
			for(int i=0;i<AppManager.getInstance().pmList.size(); i++)
			{
				AppManager.getInstance().pmList.get(i).draw(canvas);
			}
					
			for(int i=0;i<AppManager.getInstance().misList.size(); i++)
			{
				AppManager.getInstance().misList.get(i).draw(canvas);
			}
			break;
		case 4:
			ifyou.draw(canvas, pt_text);
			way.draw(canvas, pt_text);
			break;
		}
		
		hero.draw(canvas);
		
		canvas.drawRect(GameView.back_rect, pt_bg_stroke);
		
		
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		// ACTION_MASK strips the pointer-index bits, so pointer down and up events match whichever
		// finger caused them.
		switch(event.getAction()&MotionEvent.ACTION_MASK)
		{
		case MotionEvent.ACTION_DOWN:
			fx = (int)event.getX(0);
			// Direction comes from the half of the whole screen (nWidth), not of the field: a
			// touch left of centre gives -HERO_SPEED.
			if(fx < GameView.nWidth/2.f) hero.setSpeedX(-HERO_SPEED);
			else hero.setSpeedX(HERO_SPEED);
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// Index 1 is the second finger only while two are down; a third finger's down still
			// reads index 1.
			lx = (int)event.getX(1);
			if(lx < GameView.nWidth/2.f) hero.setSpeedX(-HERO_SPEED);
			else hero.setSpeedX(HERO_SPEED);
			break;
		case MotionEvent.ACTION_UP:
			// ACTION_UP ends the gesture, so the hero stops.
			hero.setSpeedX(0);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// the remaining finger decides the direction
			if(event.getActionIndex()==0)
			{
				if(lx < GameView.nWidth/2.f) hero.setSpeedX(-HERO_SPEED);
				else hero.setSpeedX(HERO_SPEED);
			}
			else
			{
				// When the lifted pointer is not index 0, the first finger's stored x decides.
				if(fx < GameView.nWidth/2.f) hero.setSpeedX(-HERO_SPEED);
				else hero.setSpeedX(HERO_SPEED);
			}
			break;
		}
		
		// Every event is consumed, so the view keeps receiving the rest of each gesture.
		return true;
	}	
	
	public void checkCollision()
	{
		// The start square is a safe zone: no hit is tested while the hero's centre, truncated to
		// whole pixels, lies inside it.
		if(GameView.start_rect.contains((int)hero.x,(int)hero.y)) return;
		
		
		for(int i=0;i<AppManager.getInstance().misList.size(); i++)
		{
			float dx;
			float dy;
			float length;
			
			dx = hero.x - AppManager.getInstance().misList.get(i).x;
			dy = hero.y - AppManager.getInstance().misList.get(i).y;
			// Circle overlap: a hit needs the centre distance strictly below the sum of radii,
			// e.g. radii 10 and 5 with centres 12 apart hit, 15 apart do not.
			length = FloatMath.sqrt(dx*dx + dy*dy);
			
			float sumRadius = hero.radius + AppManager.getInstance().misList.get(i).radius;
			
			
			if(length<sumRadius)
			{
				// Returning after the first hit keeps it to one change request per frame.
				AppManager.getInstance().getGameView().checkChangeState(reloadDest, stage);
				return;
			}
			
		}
		
	}
	
	public void checkEnd()
	{
		// Only the hero's centre point counts, so it must be inside end_rect, not just touching
		// it.
		if(GameView.end_rect.contains((int)hero.x,(int)hero.y))
		{
			// Stage 4 is last: it requests the intro and opens the store page. Other stages
			// request dest 100 with ++stage, so 1 leads to 2, 3 and 4, and this field is bumped
			// before the new EndingState replaces it.
			if(stage==4)
			{
				AppManager.getInstance().getGameView().checkChangeState(0, 0);
				AppManager.getInstance().getGameView().goMarket();
			}
			else AppManager.getInstance().getGameView().checkChangeState(100, ++stage);
		}
	}
	
	/**
	 * Converts r from degrees and turns (x,y) by -r in y-up axes; e.g. r=90 maps (1,0) to (0,-1),
	 * which is upward on a screen whose y grows downward.
	 */
	public float[] rotateVector(float r, float x, float y)
	{
		float px,py;
		px = (float)(x*Math.cos(r*(Math.PI/180.f))+y*Math.sin(r*(Math.PI/180.f)));
		py = (float)(-x*Math.sin(r*(Math.PI/180.f))+y*Math.cos(r*(Math.PI/180.f)));
		
		float[] result = {px, py};
		return result;
	}

	@Override
	public void destroy() {
		
		// Called by GameView.changeGameState just before the next state's init, dropping this
		// state's references.
		ifyou = null;
		produced = null;
		designed = null;
		bgm = null;
		no1 = null;
		no2 = null;
		no3 = null;
		no4 = null;
		no5 = null;
		thx = null;
		way = null;
		db = null;
		hero = null;
		pt_bg_fill = null;
		pt_bg_stroke = null;
		pt_start = null;
		pt_end = null;
		pt_text = null;
		
	}

	
}
