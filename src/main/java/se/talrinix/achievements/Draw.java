/*
 * Unlocks on a game whose current totals are level, giving me exactly as many points as the
 * opponent.
 */
package se.talrinix.achievements;

import se.talrinix.avatar.GameManager;
import se.talrinix.avatar.GameTotals;
import se.talrinix.entity.Game;

public class Draw extends Achievement {

	@Override
	public final boolean checkGame(Game game) {
		GameTotals gt = GameManager.getInstance().computeCurrentTotals(game);
		if(gt.myPoints == gt.opponentPoints)
			unlocked = true;
		return unlocked;
	}
}
