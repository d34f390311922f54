/*
 * Unlocks on the first checked game with more points than the opponent; a draw does not count.
 */
package se.talrinix.achievements;

import java.io.Serializable;

import se.talrinix.entity.Game;

public class Winner extends Achievement implements Serializable {

    @Override
    public final boolean checkGame(Game game) {
        if(AchievementHelper.getInstance().isGameWon(game)) {
            unlocked = true;
        }
        return unlocked;
    }
}
