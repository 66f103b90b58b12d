/*
 * Keeps one shared AppManager, made on the first getInstance call, so states, emitters and balls
 * all reach the same GameView, Resources and play lists. Each PointMaru adds itself to pmList when
 * built, and each Missile removes itself from misList once it is off the field. resetList empties
 * both lists, and onDestroyed also drops the view and resources, so getGameView returns null
 * afterwards.
 */
package com.dordatix.dodgeballs_lite.gp;

import java.util.ArrayList;

import android.content.res.Resources;

/**
 * Singleton that hands the GameView, its resources and the lists of live play objects to the
 * states. pmList holds the PointMaru emitters and misList the balls they fire.
 */
public class AppManager
{
	private static AppManager s_instance;
	private GameView gameView;
	private Resources resources;
	public ArrayList<PointMaru> pmList = new ArrayList<PointMaru>();
	public ArrayList<Missile> misList = new ArrayList<Missile>();
	
	public static AppManager getInstance()
	{
		if(s_instance == null)
			s_instance = new AppManager();
		return s_instance;
	}
	
	public void setGameView(GameView _gameView)
	{
		gameView = _gameView;
	}
	
	public GameView getGameView()
	{
		return gameView;
	}
	
	public void setResources(Resources _resources)
	{
		resources = _resources;
	}
	
	public Resources getResources()
	{
		return resources;
	}
	
	public void resetList()
	{
		pmList.clear();
		misList.clear();
	}
	
	public void onDestroyed()
	{
		resetList();
		gameView = null;
		resources = null;
	}
}
