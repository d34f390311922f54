/*
 * Unlocks on a game in which my current total reaches 80 points or more, regardless of the
 * opponent's score or of winning.
 */
package se.talrinix.achievements;

import se.talrinix.avatar.GameManager;
import se.talrinix.avatar.GameTotals;
import se.talrinix.entity.Game;

public class MissionImpossible extends Achievement {


    @Override
    public final boolean checkGame(Game game) {
        GameTotals totals = GameManager.getInstance().computeCurrentTotals(game);
        if(totals.myPoints >= 80) {
            unlocked = true;
        }
        return unlocked;
    }
}
