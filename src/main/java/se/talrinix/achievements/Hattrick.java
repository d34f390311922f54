/*
 * Unlocks after three won games in a row.
 */
package se.talrinix.achievements;

import se.talrinix.entity.Game;

public class Hattrick extends Achievement {
    
    /**
     * Streak kept across calls and serialized with the achievement; any draw or loss resets it to
     * zero.
     */
    int consecutiveWins = 0;

    @Override
    public final boolean checkGame(Game game) {
        if(AchievementHelper.getInstance().isGameWon(game)) {
            consecutiveWins++;
        } else {
            consecutiveWins = 0;
        }
        if(consecutiveWins >= 3) {
            unlocked = true;
        }
        return unlocked;
    }
}
