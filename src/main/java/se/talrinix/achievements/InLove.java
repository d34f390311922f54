/*
 * Counts each checkGame call as a game and unlocks at 500, so every game should be checked once.
 */
package se.talrinix.achievements;

import se.talrinix.entity.Game;

public class InLove extends Achievement {

    public int totalGames = 0;

    @Override
    public final boolean checkGame(Game game) {
        totalGames++;
        if (totalGames >= 500) {
            unlocked = true;
        }
        return unlocked;
    }

}
