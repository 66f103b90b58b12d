/*
 * Wraps one SoundPool of up to four streams. init must run before addSound or play, since both use
 * pool. addSound records the pool's sample id under a caller-chosen index, and play looks that
 * index up.
 */
package com.dordatix.dodgeballs_lite.gp;

import java.util.HashMap;

import android.content.Context;
import android.media.SoundPool;

/**
 * Plays the game's short sounds through a SoundPool. Sounds are loaded under the caller's own
 * index, and play does nothing while sound is false.
 */
public class SoundManager
{
	public boolean sound = true;
	SoundPool pool;
	private Context context;
	private HashMap<Integer, Integer> soundIds = new HashMap<Integer, Integer>();
	
	public void init(Context _context)
	{
		context = _context;
		pool = new SoundPool.Builder().setMaxStreams(4).build();
	}
	
	public void addSound(int index, int resId)
	{
		// The load priority is 1. The id returned by the pool, not resId, is what play needs.
		soundIds.put(index, pool.load(context, resId, 1));
	}
	
	public void play(int index, float rate)
	{
		if(sound)
			pool.play(soundIds.get(index), 1, 1, 1, 0, rate);
	}
	
	public void changeState_sound()
	{
		// Call this after changing sound, so that streams already playing are paused or resumed to
		// match.
		if(sound)
			pool.autoResume();
		else
			pool.autoPause();
	}
	
	public void onDestroyed()
	{
		pool.release();
		pool = null;
		context = null;
		soundIds.clear();
	}
}
