/*
 * Unlocks on a won game in which the totals from computeTotals with argument 2 had me behind the
 * opponent.
 */
package se.talrinix.achievements;

import se.talrinix.avatar.GameManager;
import se.talrinix.avatar.GameTotals;
import se.talrinix.entity.Game;

public class Comeback extends Achievement {

    @Override
    public final boolean checkGame(Game game) {
      GameTotals gt = GameManager.getInstance().computeTotals(game, 2);
      // A tie at that point does not count as behind.
      if(gt.myPoints < gt.opponentPoints)
        if(AchievementHelper.getInstance().isGameWon(game) ) {
            unlocked = true;
        }
    return unlocked;
    }
}
