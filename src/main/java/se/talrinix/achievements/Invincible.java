/*
 * Unlocks after ten consecutive won games; the streak lives in winStreak across calls and drops to
 * zero on any game not won.
 */
package se.talrinix.achievements;

import se.talrinix.entity.Game;

public class Invincible extends Achievement {

    int winStreak = 0;

    @Override
    public final boolean checkGame(Game game) {
        if(AchievementHelper.getInstance().isGameWon(game)) {
            winStreak++;
        } else {
            winStreak = 0;
        }
        if(winStreak >= 10) {
            unlocked = true;
        }
        return unlocked;
    }

}
