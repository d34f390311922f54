/*
 * Unlocks on a turn whose answered word is at least 15 characters long, then stays unlocked.
 */
package se.talrinix.achievements;

import se.talrinix.entity.GameTurn;

public class Snake extends Achievement {

    @Override
    public final boolean checkTurn(GameTurn turn) {
        if(AchievementHelper.getInstance().hasWordOfLength(turn, 15)) {
            unlocked = true;
        }
        return unlocked;
    }

}
