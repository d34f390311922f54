/*
 * Unlocks on a turn where both players gave the same positive answer id.
 */
package se.talrinix.achievements;

import se.talrinix.entity.GameTurn;

public class Twin extends Achievement {

    @Override
    public final boolean checkTurn(GameTurn turn) {
        // The turn itself must be non-null; a missing answer on either side leaves the state
        // unchanged.
        if (turn.getMyAnswer() != null && turn.getOpponentAnswer() != null) {
            if (turn.getMyAnswer() > 0) {
                // Unboxing compares the id values, not Integer identity.
                if (turn.getMyAnswer().intValue() == turn.getOpponentAnswer().intValue()) {
                    unlocked = true;
                }
            }
        }
        return unlocked;
    }

}
