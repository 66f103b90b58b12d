/*
 * GameState in world 2: emitters on row 5, a middle line is drawn, and clears are saved through
 * setClear_t.
 */
package com.dordatix.dodgeballs_lite.gp;

/**
 * The second floor world: GameState's levels with the emitters on the middle line, kept in table
 * Stage_t.
 */
public class GameState_SecondFloor extends GameState
{
	public GameState_SecondFloor(int _stage)
	{
		super(_stage, 2);
	}
}
