/*
 * Unlocks once games have been won against 50 distinct opponents.
 */
package se.talrinix.achievements;

import java.util.HashSet;

import se.talrinix.entity.Game;

public class Master extends Achievement {

    HashSet masterVariants = new HashSet();

    @Override
    public final boolean checkGame(Game game) {
        if(AchievementHelper.getInstance().isGameWon(game)) {
            // The set holds opponent ids, so repeated wins over one opponent add nothing; it is
            // serialized with the achievement.
            masterVariants.add(game.getOpponent().getId());
        }
        if(masterVariants.size() >= 50) {
            unlocked = true;
        }
        return unlocked;
    }

}
