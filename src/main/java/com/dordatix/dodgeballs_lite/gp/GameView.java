/*
 * Hosts the game on a SurfaceView. The constructor reads the display size, fits a 5:3 area,
 * derives the static rectangles, scale factors and grid path that states read, applies the stored
 * sound setting and starts with IntroState. A GameViewThread is created with the holder and this
 * view, started when the surface is created and joined when it is destroyed. update runs the
 * current state and then applies any change recorded by checkChangeState, so a state is never
 * swapped during its own update. onDraw renders the state and then blacks out everything outside
 * back_rect; exit clears the shared statics.
 */
package com.dordatix.dodgeballs_lite.gp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

public class GameView extends SurfaceView implements SurfaceHolder.Callback 
{
	public Context context;
	public static float nWidth;
	public static float nHeight;
	/**
	 * Field rectangle in pixels; its bottom is EMPTY_HEIGHT above the bottom of the fitted 5:3
	 * area.
	 */
	public static RectF back_rect;
	public static RectF start_rect;
	public static RectF end_rect;
	float my_width;
	float my_height;
	float EMPTY_HEIGHT;
	float START_SIZE;
	float END_SIZE;
	public static float scaleRate_Device;
	/**
	 * Pixels per unit of an 800-unit-wide layout; both rates are equal because back_rect spans
	 * my_width.
	 */
	public static float scaleRate_Rect;
	public static float midLineY;
	public static float BACK_STROKE_WIDTH;
	float stand_axis;
	public IState state;
	public static Path path;
	public DBManager sqlDB;
	Paint eraser;
	GameViewThread gameThread;
	/**
	 * Pending state request: checkChangeState sets it with dest and stage, checkChange applies and
	 * clears it.
	 */
	boolean change = false;
	int stage = 0;
	int dest = 0;
	Path erase_path = new Path();
	SoundManager sm;
	
	public GameView(Context context)
	{
		super(context);
		
		path = new Path();
		
		this.context = context;
		getHolder().addCallback(this);
        setFocusable(true);
        sqlDB = new DBManager(context);
        back_rect = new RectF();
        start_rect = new RectF();
        end_rect = new RectF();
        eraser = new Paint();
        sm = new SoundManager();
        sm.init(context);
        // Stored 1 mutes and 0 enables; any other value leaves sm.sound unchanged.
        int _sound = sqlDB.selectSound(sqlDB);
        if(_sound==1)
        	sm.sound = false;
        else if(_sound==0)
        	sm.sound = true;
        sm.addSound(1, R.raw.click);
        sm.changeState_sound();
        
        
        nXY(context);
        
        // fit a 5:3 play area into the screen
        if(nHeight*(5/3.f)>nWidth)
        {
        	// Width limits when the screen is narrower than 5:3, e.g. 1080×1080 gives 1800 > 1080,
        	// so 1080×648; 1920×1080 takes the other branch with 1800×1080.
        	stand_axis = nWidth;
        	my_width = nWidth;
        	my_height = my_width*(3/5.f);
        }
        else
        {
        	stand_axis = nHeight;
        	my_height = nHeight;
        	my_width = my_height*(5/3.f);
        }        
        // For a 1800-pixel-wide area the rate is 2.25 and EMPTY_HEIGHT is 180 pixels.
        scaleRate_Device = my_width/800.f;
        EMPTY_HEIGHT = 80*scaleRate_Device;
        
        
        back_rect.left = nWidth/2.f-my_width/2.f;
        back_rect.right = nWidth/2.f+my_width/2.f;
        back_rect.top = nHeight/2.f-my_height/2.f;
        back_rect.bottom = nHeight/2.f+my_height/2.f-EMPTY_HEIGHT;
        scaleRate_Rect = (back_rect.right - back_rect.left)/800.f;
        midLineY = back_rect.top + (back_rect.bottom - back_rect.top)/2.f;
    
        eraser.setColor(Color.BLACK);
        eraser.setStyle(Paint.Style.FILL);
        eraser.setStrokeWidth(1*scaleRate_Rect);
        
        BACK_STROKE_WIDTH = 7*scaleRate_Rect;
        START_SIZE = 80*scaleRate_Rect;
        END_SIZE = 40*scaleRate_Rect;
        // If centring left an edge off screen, the field is shifted so that edge is at 0, keeping
        // its size.
        if(back_rect.left<0)
        {

            float temp = 0 - back_rect.left;
            back_rect.left += temp;
            back_rect.right += temp;
        }
        if(back_rect.top<0)
        {
        	float temp = 0 - back_rect.top;
        	back_rect.top += temp;
        	back_rect.bottom += temp;
        }
        
        // Start is a START_SIZE square in the field's bottom-left corner and end an END_SIZE
        // square in the bottom-right, e.g. 180 and 90 pixels at rate 2.25.
        start_rect.left = back_rect.left;
        start_rect.right = start_rect.left + START_SIZE;
        start_rect.bottom = back_rect.bottom;
        start_rect.top = start_rect.bottom - START_SIZE;
        
        end_rect.right = back_rect.right;
        end_rect.left = end_rect.right - END_SIZE;
        end_rect.bottom = back_rect.bottom;
        end_rect.top = end_rect.bottom - END_SIZE;
        
        RectF left = new RectF();
        RectF right = new RectF();
        RectF top = new RectF();
        RectF bottom = new RectF();
        
        // These four rectangles cover the whole screen outside back_rect, including the strip
        // below its shortened bottom.
        left.left = 0;
        left.right = back_rect.left;
        left.top = 0;
        left.bottom = nHeight;
        
        right.left = back_rect.right;
        right.right = nWidth;
        right.top = 0;
        right.bottom = nHeight;
        
        top.left = back_rect.left;
        top.right = back_rect.right;
        top.top = 0;
        top.bottom = back_rect.top;
        
        bottom.left = back_rect.left;
        bottom.right = back_rect.right;
        bottom.top = back_rect.bottom;
        bottom.bottom = nHeight;
        
        erase_path.addRect(left, Path.Direction.CW);
        erase_path.addRect(right, Path.Direction.CW);
        erase_path.addRect(top, Path.Direction.CW);
        erase_path.addRect(bottom, Path.Direction.CW);
        
          
        // The field is 20×10 cells of 40 units (800 by 480-80 units), so setPath adds 19 vertical
        // and 9 horizontal inner lines to the static path.
        setPath();
		
		
		// Registered before the first state is built, so states can reach this view through
		// AppManager, as EndingState does.
		AppManager.getInstance().setGameView(this);
		AppManager.getInstance().setResources(getResources());
		
		// surfaceCreated builds a new thread only when this one is null; surfaceDestroyed nulls it
		// after join, since a Java thread cannot be started twice.
		gameThread = new GameViewThread(getHolder(),this);
		
		changeGameState(new IntroState());
		
	}
	
	public void update()
	{
		
		state.update();
		// Applied after the state's update returns, so the old state finishes its frame before
		// destroy runs.
		if(change) checkChange();
		
	}
	
	public boolean onTouchEvent(MotionEvent event)
	{
		return state.onTouchEvent(event);
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		state.render(canvas);
		// Painting the margins black after the state hides anything it drew outside the field.
		canvas.drawPath(erase_path, eraser);
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		if(gameThread == null)
			gameThread = new GameViewThread(getHolder(),this);
		
		gameThread.setRunning(true);
		gameThread.start();
		
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		if(gameThread!=null)
		{
			// join is retried until it returns without interruption, so the thread has stopped
			// before the reference is dropped.
			boolean retry = true;
			gameThread.setRunning(false);
			
			while(retry)
			{
				try
				{
					gameThread.join();
					retry = false;
				}
				catch (InterruptedException e)
				{
				}
			}
			gameThread = null;
		}
	}

	
	/**
	 * Only records the request and always returns false; if called twice before checkChange, the
	 * later dest and stage win.
	 */
	public boolean checkChangeState(int _dest, int _stage)
	{
		dest = _dest;
		stage = _stage;
		change = true;
		return false;
	}
	
	/**
	 * The old state is destroyed before the new one's init, and state points to the new one only
	 * after init finishes.
	 */
	private boolean changeGameState(IState _state)
	{
		if(state!=null)
		{
			state.destroy();
		}
		
		_state.init();
		state = _state;
		
		return false;
	}
	
	public void setPath()
	{
		float cellSize = 40*scaleRate_Rect;
		for(int i=1; i<20; i++)
		{
			path.moveTo(back_rect.left + (cellSize*i), back_rect.top);
			path.lineTo(back_rect.left + (cellSize*i), back_rect.bottom);
		}
		for(int i=1; i<10; i++)
		{
			path.moveTo(back_rect.left, back_rect.top + (cellSize*i));
			path.lineTo(back_rect.right, back_rect.top + (cellSize*i));
		}
	}
	
	public void nXY(Context context) 
    {
		DisplayMetrics info = new DisplayMetrics();
		WindowManager mgr = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		mgr.getDefaultDisplay().getMetrics(info);
		nWidth = info.widthPixels;
		nHeight = info.heightPixels;

	}
	
	public void exit()
	{
		surfaceDestroyed(getHolder());
		AppManager.getInstance().onDestroyed();
		sm.onDestroyed();
		
		path.reset();
		path = null;
		back_rect = null;
		start_rect = null;
		end_rect = null;
		erase_path = null;
		sm = null;
		eraser = null;
		state = null;
		sqlDB = null;
		
		BACK_STROKE_WIDTH = 0;
		scaleRate_Device = 0;
		scaleRate_Rect = 0;
		nHeight = 0;
		nWidth = 0;
		midLineY = 0;
	}
	
	/**
	 * dest 2, 3 and 4 map to StageState 0, 1 and 2; 22, 33, 44 and 100 pass the stored stage; any
	 * unknown dest falls back to IntroState.
	 */
	public void checkChange()
	{
		switch (dest) {
		case 0:
			changeGameState(new IntroState());
			break;
		case 1:
			changeGameState(new WorldSelect());
			break;
		case 2:
			changeGameState(new StageState(0));
			break;
		case 3:
			changeGameState(new StageState(1));
			break;
		case 4:
			changeGameState(new StageState(2));
			break;
		case 22:
			changeGameState(new GameState(stage));
			break;
		case 33:
			changeGameState(new GameState_Extreme(stage));
			break;
		case 44:
			changeGameState(new GameState_SecondFloor(stage));
			break;
		case 100:
			changeGameState(new EndingState(stage));
			break;
		default:
			changeGameState(new IntroState());
			break;
		}
		
		change = false;
	}
	
	
	public void goMarket() {
		
			goAndroidMarket("com.dordatix.dodgeballs_premium.gp");
			
	}
	
	/**
	 * Builds an ACTION_VIEW intent for the store's details page of the given package and starts it
	 * from this view's context.
	 */
	public boolean goAndroidMarket(String packageName) {
		Intent myIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + packageName));
		context.startActivity(myIntent);
		return true;
	}
	

}
