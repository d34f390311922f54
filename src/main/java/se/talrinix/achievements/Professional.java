/*
 * Unlocks once games have been won against ten distinct opponents.
 */
package se.talrinix.achievements;

import java.util.HashSet;

import se.talrinix.entity.Game;

public class Professional extends Achievement {

    HashSet professionalVariants = new HashSet();

    @Override
    public final boolean checkGame(Game game) {
        if(AchievementHelper.getInstance().isGameWon(game)) {
            // Opponent ids go into a set, so beating the same opponent again does not raise the
            // count.
            professionalVariants.add(game.getOpponent().getId());
        }
        if(professionalVariants.size() >= 10) {
            unlocked = true;
        }
        return unlocked;
    }


}
