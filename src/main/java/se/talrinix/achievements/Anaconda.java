/*
 * Unlocks on a turn whose answered word has 20 or more characters, and stays unlocked afterwards.
 */
package se.talrinix.achievements;

import se.talrinix.entity.GameTurn;

public class Anaconda extends Achievement {

    @Override
    public final boolean checkTurn(GameTurn turn) {
        if(AchievementHelper.getInstance().hasWordOfLength(turn, 20)) {
            unlocked = true;
        }
        return unlocked;
    }
}
