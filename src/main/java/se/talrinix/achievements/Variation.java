/*
 * Unlocks once games against ten distinct opponents have been checked, won or not; the id set
 * drops repeats.
 */
package se.talrinix.achievements;

import java.util.HashSet;

import se.talrinix.entity.Game;

public class Variation extends Achievement {

    HashSet variations = new HashSet();

    @Override
    public final boolean checkGame(Game game) {
        variations.add(game.getOpponent().getId());
        if(variations.size() >= 10) {
            unlocked = true;
        }
        return unlocked;
    }

}
