/*
 * Unlocks on a turn whose answered word has ten or more characters; the flag then stays set.
 */
package se.talrinix.achievements;

import se.talrinix.entity.GameTurn;

public class Worm extends Achievement {

    @Override
    public final boolean checkTurn(GameTurn turn) {
        if(AchievementHelper.getInstance().hasWordOfLength(turn, 10)) {
            unlocked = true;
        }
        return unlocked;
    }

}
