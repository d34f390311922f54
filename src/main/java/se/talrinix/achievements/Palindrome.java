/*
 * Unlocks on a turn whose answered word reads the same reversed.
 */
package se.talrinix.achievements;

import se.talrinix.entity.GameTurn;

public class Palindrome extends Achievement {

    @Override
    public final boolean checkTurn(GameTurn turn) {
        if (turn != null) {
            if (turn.getMyAnswer() != null) {
                // Only positive answer ids are looked at.
                if (turn.getMyAnswer() > 0) {
                    String word = turn.getIdToWords().get(turn.getMyAnswer());
                    if (word != null) {
                        // Comparison is case-sensitive, so level passes but Level does not; a
                        // one-letter word always passes.
                        if (word.equals(new StringBuilder(word).reverse().toString())) {
                            unlocked = true;
                        }
                    }
                }
            }
        }
        return unlocked;
    }
}
