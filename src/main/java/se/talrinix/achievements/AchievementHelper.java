/*
 * Shared helpers for achievement checks, reached through one eagerly created instance.
 */
package se.talrinix.achievements;

import se.talrinix.avatar.GameManager;
import se.talrinix.avatar.GameTotals;
import se.talrinix.entity.Game;
import se.talrinix.entity.GameTurn;

public class AchievementHelper {

    private static AchievementHelper instance = new AchievementHelper();

    private AchievementHelper() {

    }

    public static AchievementHelper getInstance() {
        return instance;
    }

    public static boolean isGameWon(Game game) {
      GameTotals gt = GameManager.getInstance().computeCurrentTotals(game);
      // Only strictly more points counts as a win; a tie is not won.
      return (gt.myPoints > gt.opponentPoints);
    }

    /**
     * Returns false for a null turn, a missing answer, or an answer id with no word.
     */
    public static boolean hasWordOfLength(GameTurn turn, int length) {
          if(turn != null) {
            if(turn.getMyAnswer() != null) {
                String word = turn.getIdToWords().get(turn.getMyAnswer());
                if(word != null) {
                        // The length is a minimum, not an exact match: a 12-letter word passes a
                        // check for 10.
                        if(word.length() >= length) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
}
