/*
 * Unlocks on a game in which my current total is at least 50 points; winning is not required.
 */
package se.talrinix.achievements;

import se.talrinix.avatar.GameManager;
import se.talrinix.avatar.GameTotals;
import se.talrinix.entity.Game;

public class MissionPossible extends Achievement {

	@Override
	public final boolean checkGame(Game game) {
		GameTotals totals = GameManager.getInstance().computeCurrentTotals(game);
		if(totals.myPoints >= 50) {
			unlocked = true;
		}
		return unlocked;
	}
}
