/*
 * GameState in world 1: every ball gets multiplier 2, and clears are saved through setClear_e.
 */
package com.dordatix.dodgeballs_lite.gp;

/**
 * The extreme world: GameState's levels with balls twice as fast, kept in table Stage_e.
 */
public class GameState_Extreme extends GameState
{
	public GameState_Extreme(int _stage)
	{
		super(_stage, 1);
	}
}
