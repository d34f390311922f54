/*
 * Builds rounds and finished games directly from GameTurn and Game, with no Robolectric, and feeds
 * them to achievement checks. The same achievement instance is reused where its state over several
 * calls is under test.
 */
package se.talrinix.achievements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;

import se.talrinix.entity.Account;
import se.talrinix.entity.Game;
import se.talrinix.entity.GameState;
import se.talrinix.entity.GameTurn;

/** The rules by which rounds and finished games unlock achievements. */
public class AchievementRulesTest {

    /** A round of these words; my answer and theirs name a word ("" none found, null none given). */
    private static GameTurn round(String mine, String theirs, String... others) {
        // Ids go 1, 2, ... in the order others, mine, theirs, skipping null, empty and repeated
        // words; round("hund", null, "hundar") gives hundar=1 and hund=2.
        HashMap<String, Integer> ids = new HashMap<>();
        HashMap<Integer, String> words = new HashMap<>();
        ArrayList<String> all = new ArrayList<>(Arrays.asList(others));
        all.add(mine);
        all.add(theirs);
        for (String word : all) {
            if (word != null && !word.isEmpty() && !ids.containsKey(word)) {
                ids.put(word, ids.size() + 1);
                words.put(ids.size(), word);
            }
        }
        GameTurn turn = new GameTurn();
        turn.setWordsToId(ids);
        turn.setIdToWords(words);
        // An empty word is not in the map, so it becomes answer 0, while null stays null:
        // round("", "") has no words and both answers 0.
        turn.setMyAnswer(mine == null ? null : ids.getOrDefault(mine, 0));
        turn.setOpponentAnswer(theirs == null ? null : ids.getOrDefault(theirs, 0));
        return turn;
    }

    /** A finished game against this opponent: my word lengths and theirs, round by round. */
    private static Game game(long opponent, int[] mine, int[] theirs) {
        ArrayList<GameTurn> turns = new ArrayList<>();
        for (int i = 0; i < mine.length; i++) {
            // Each length n becomes one letter repeated n times, 3 giving "mmm" and 5 giving
            // "ttttt", so the two words in a round differ only in letter and length.
            turns.add(round("m".repeat(mine[i]), "t".repeat(theirs[i])));
        }
        Game game = new Game(GameState.GameEnded);
        game.setGameTurns(turns);
        // Points currentRound at the last index, which is 3 for four rounds.
        game.setCurrentRound(turns.size() - 1);
        Account account = new Account();
        account.setId(opponent);
        game.setOpponent(account);
        return game;
    }

    @Test
    public void roundsUnlockByTheWordFound() {
        // Nine letters fail and ten pass.
        assertFalse(new Worm().checkTurn(round("a".repeat(9), null)));
        Worm worm = new Worm();
        assertTrue(worm.checkTurn(round("a".repeat(10), null)));
        assertTrue("an unlocked achievement stays unlocked", worm.checkTurn(round("kort", null)));

        assertTrue(new Genious().checkTurn(round("hundar", null, "hund", "handla")));
        assertFalse(new Genious().checkTurn(round("hund", null, "hundar")));
        assertTrue(new Mouse().checkTurn(round("hund", null, "hand", "hundar")));
        assertFalse(new Mouse().checkTurn(round("hundar", null, "hund")));

        assertTrue(new Twin().checkTurn(round("hund", "hund")));
        assertFalse("no word found by either is no twin", new Twin().checkTurn(round("", "")));
        assertTrue(new Palindrome().checkTurn(round("kajak", null)));
        assertTrue(new Triplet().checkTurn(round("ananas", null)));
        assertFalse(new Quadruple().checkTurn(round("ananas", null)));
        assertTrue(new Quadruple().checkTurn(round("kakaokaka", null)));
        assertTrue(new Zorro().checkTurn(round("zebra", null)));
    }

    @Test
    public void finishedGamesUnlockByTheirScores() {
        // Totals are 24 to 16; after two rounds the score is 6 to 10, the deficit the Comeback
        // message refers to.
        Game won = game(1, new int[] {3, 3, 9, 9}, new int[] {5, 5, 3, 3});
        assertTrue(new Winner().checkGame(won));
        assertFalse(new Draw().checkGame(won));
        assertTrue("behind after two rounds, then won", new Comeback().checkGame(won));
        assertFalse(new Domination().checkGame(won));

        // Both sides total 20, a draw, and every one of my rounds is 5.
        Game draw = game(1, new int[] {5, 5, 5, 5}, new int[] {6, 4, 5, 5});
        assertFalse(new Winner().checkGame(draw));
        assertTrue(new Draw().checkGame(draw));
        assertTrue(new Consistent().checkGame(draw));
        assertFalse(new Comeback().checkGame(draw));

        // 50 to 46 with every round above 10 letters; Teamwork passes only in the next game, where
        // each of my rounds equals the opponent's.
        Game big = game(1, new int[] {12, 13, 14, 11}, new int[] {11, 12, 13, 10});
        assertTrue(new Domination().checkGame(big));
        assertTrue(new FantasticFour().checkGame(big));
        assertTrue(new MissionPossible().checkGame(big));
        assertFalse(new Consistent().checkGame(big));
        assertFalse(new Teamwork().checkGame(big));
        assertTrue(new Teamwork().checkGame(game(1, new int[] {12, 13, 14, 11}, new int[] {12, 13, 14, 11})));
    }

    @Test
    public void streaksAndOpponentsCountOverGames() {
        Hattrick hattrick = new Hattrick();
        // Win, win, a 5 to 5 tie, then three wins; the tie breaks the first streak, so only the
        // sixth game completes three wins in a row.
        int[][] results = {{9}, {9}, {5}, {9}, {9}, {9}};
        boolean[] unlocked = new boolean[results.length];
        for (int i = 0; i < results.length; i++) {
            unlocked[i] = hattrick.checkGame(game(1, results[i], new int[] {5}));
        }
        assertEquals("[false, false, false, false, false, true]", Arrays.toString(unlocked));

        Professional professional = new Professional();
        // Wins over nine different opponents, ids 1 to 9, all leave it locked.
        for (long opponent = 1; opponent <= 9; opponent++) {
            assertFalse(professional.checkGame(game(opponent, new int[] {9}, new int[] {5})));
        }
        assertFalse("the same opponent again", professional.checkGame(game(9, new int[] {9}, new int[] {5})));
        assertFalse("a loss", professional.checkGame(game(10, new int[] {3}, new int[] {5})));
        // Beating a tenth different opponent unlocks it; the repeat win over 9 and the loss to 10
        // did not count.
        assertTrue(professional.checkGame(game(10, new int[] {9}, new int[] {5})));
    }
}
