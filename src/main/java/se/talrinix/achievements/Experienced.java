/*
 * Counts each checkGame call as a played game and unlocks at 100, so each game must be checked
 * once.
 */
package se.talrinix.achievements;

import se.talrinix.entity.Game;

public class Experienced extends Achievement {

    public int gamesPlayed = 0;

    @Override
    public final boolean checkGame(Game game) {
        gamesPlayed++;
        if(gamesPlayed >= 100) {
            unlocked = true;
        }
        return unlocked;
    }

}
