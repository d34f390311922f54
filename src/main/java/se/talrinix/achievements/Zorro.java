/*
 * Unlocks on a turn whose answered word contains the letter z in either case.
 */
package se.talrinix.achievements;

import se.talrinix.entity.GameTurn;

public class Zorro extends Achievement {

    @Override
    public final boolean checkTurn(GameTurn turn) {
        if (turn != null) {
            if (turn.getMyAnswer() != null) {
                String word = turn.getIdToWords().get(turn.getMyAnswer());
                if (word != null) {
                    // Both cases are checked because indexOf is case-sensitive; Pizza and ZOO both
                    // unlock.
                    if ((word.indexOf("Z") != -1) || (word.indexOf("z") != -1)) {
                        unlocked = true;
                    }
                }
            }
        }
        return unlocked;
    }
}
