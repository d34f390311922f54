/*
 * Unlocks on a game whose current totals for both players add up to 100 or more, e.g. 45 plus 55.
 */
package se.talrinix.achievements;

import se.talrinix.avatar.GameManager;
import se.talrinix.avatar.GameTotals;
import se.talrinix.entity.Game;

public class Teamwork extends Achievement {

	@Override
	public final boolean checkGame(Game game) {
		GameTotals totals = GameManager.getInstance().computeCurrentTotals(game);

        if(totals.myPoints + totals.opponentPoints >= 100) {
            unlocked = true;
        }
        return unlocked;
    }
}
