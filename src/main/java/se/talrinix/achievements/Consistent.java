/*
 * Unlocks when the answered turns of a game all have words of one length and the last turn is
 * answered.
 */
package se.talrinix.achievements;

import se.talrinix.entity.Game;
import se.talrinix.entity.GameTurn;

public class Consistent extends Achievement {

	@Override
	public final boolean checkGame(Game game) {
		int previousWordLength = -1;
        for (int i = 0; i < game.getGameTurns().size(); i++) {
            GameTurn turn = game.getGameTurns().get(i);
            // Unanswered turns are skipped without ending the scan; a missing or empty word stops
            // it.
            if(turn.getMyAnswer() != null) {
                String word = turn.getIdToWords().get(turn.getMyAnswer());
                if(word != null && word.length() != 0) {
                    if(previousWordLength == -1 || word.length() == previousWordLength) {
                        previousWordLength = word.length();
                        // Only reaching the last turn unlocks: lengths 5,5,5 unlock at index 2,
                        // while 5,6 breaks at index 1.
                        if(i == game.getGameTurns().size()-1) {
                            unlocked = true;
                        }
                }
                else break;
                }
                else break;
            }
        }

		return unlocked;
	}

}
