package se.talrinix.achievements;

import se.talrinix.entity.Game;
import se.talrinix.entity.GameTurn;

public class Domination extends Achievement {

	@Override
	public final boolean checkGame(Game game) {
		// Counts turns from the start where my word is strictly longer. Turns missing either
		// answer are skipped, and the first tie or loss stops counting.
		int wonturnscounter = 0;
        for (int i = 0; i < game.getGameTurns().size(); i++) {
            GameTurn status = game.getGameTurns().get(i);
            if(status.getMyAnswer() != null && status.getOpponentAnswer() != null) {
                if(status.myWordLength() > status.opponentWordLength()) {
                    wonturnscounter++;
                }
                else break;
            }
        }
        
        // Four won turns suffice, not all turns.
        if(wonturnscounter >= 4) {
        	unlocked = true;
        }
        
        return unlocked;
	}

}
