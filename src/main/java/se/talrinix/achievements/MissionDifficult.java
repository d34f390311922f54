/*
 * Unlocks on a game in which my current total reaches 65 points or more, whatever the opponent
 * scored.
 */
package se.talrinix.achievements;

import se.talrinix.avatar.GameManager;
import se.talrinix.avatar.GameTotals;
import se.talrinix.entity.Game;

public class MissionDifficult extends Achievement {
  @Override
  public final boolean checkGame(Game game) {
    GameTotals totals = GameManager.getInstance().computeCurrentTotals(game);
    if (totals.myPoints >= 65) {
      unlocked = true;
    }
    return unlocked;
  }
}
