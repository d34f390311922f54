/*
 * Unlocks when answered words reach at least ten characters on four turns in a row from the start.
 */
package se.talrinix.achievements;

import se.talrinix.entity.Game;
import se.talrinix.entity.GameTurn;

public class FantasticFour extends Achievement {
    @Override
    public final boolean checkGame(Game game) {
        int counter = 0;
        for (int i = 0; i < game.getGameTurns().size(); i++) {
            GameTurn turn = game.getGameTurns().get(i);
            // Unanswered turns are skipped; a word under ten characters or an id with no word ends
            // the run. Lengths 12,10,11,14 unlock, while 12,9,13,15 stop at one.
            if(turn.getMyAnswer() != null) {
                String word = turn.getIdToWords().get(turn.getMyAnswer());
                if(word != null) {
                    if(word.length() >= 10) {
                        counter++;
                    }
                    else break;
                }
                else {
                    break;
                }
            }
        }
        if(counter >= 4) {
            unlocked = true;
        }
        return unlocked;
    }
}
