/*
 * Unlocks when my word beats the opponent's in length on at least four turns in a row from the
 * start of the game.
 */
package se.talrinix.achievements;

import se.talrinix.entity.Game;
import se.talrinix.entity.GameTurn;

public class Domination extends Achievement {

	@Override
	public final boolean checkGame(Game game) {
		int wonTurnsCounter = 0;
        for (int i = 0; i < game.getGameTurns().size(); i++) {
            GameTurn turn = game.getGameTurns().get(i);
            // Turns missing either answer are skipped without ending the run; the first tie or
            // loss ends it, so 6>4, 7>5, 5=5 counts only 2.
            if(turn.getMyAnswer() != null && turn.getOpponentAnswer() != null) {
                if(turn.myWordLength() > turn.opponentWordLength()) {
                    wonTurnsCounter++;
                }
                else break;
            }
        }
        
        if(wonTurnsCounter >= 4) {
        	unlocked = true;
        }
        
        return unlocked;
	}

}
