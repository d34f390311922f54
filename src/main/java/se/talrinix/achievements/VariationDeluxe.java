/*
 * Unlocks after games against 50 distinct opponents, with any result; opponent ids are collected
 * in a set that ignores repeats.
 */
package se.talrinix.achievements;

import java.util.HashSet;

import se.talrinix.entity.Game;

public class VariationDeluxe extends Achievement {

    HashSet deluxeVariations = new HashSet();

    @Override
    public final boolean checkGame(Game game) {
        deluxeVariations.add(game.getOpponent().getId());
        if(deluxeVariations.size() >= 50) {
            unlocked = true;
        }
        return unlocked;
    }

}
