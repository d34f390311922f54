/*
 * Plays one game against a local GameServer and checks that the statistics screen shows the
 * account's totals, its best scores and a per-friend row. It also checks that, without premium,
 * the screen only offers an upgrade. play() drives the signed-in account through ServerHandler and
 * the opponent through TestSupport.post, and returns the figures the screen should then show. The
 * first test needs the server started, a signed-in account, a friend, a registered device and
 * premium before the screen opens. texts() joins the shown labels with spaces, so a whole row can
 * be compared as one string.
 */
package se.talrinix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.StringJoiner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import se.talrinix.MainApplication;
import se.talrinix.R;
import se.talrinix.TestRunner;
import se.talrinix.TestSupport;
import se.talrinix.avatar.RequestSigner;
import se.talrinix.avatar.ServerHandler;
import se.talrinix.entity.Account;
import se.talrinix.entity.GameTurn;
import se.talrinix.server.GameServer;

@RunWith(TestRunner.class)
public class StatisticsActivityTest {

    /**
     * Plays a whole game against the opponent: the app's account answers each round's longest word
     * but the last (0, no word), the opponent answers 0 every round. Returns {longest word, points}.
     */
    private static String[] play(long opponent) throws Exception {
        ServerHandler server = ServerHandler.getInstance();
        long game = server.createGame(opponent).getLong("id");
        TestSupport.post("acceptGameInvite", "gameId", game, "user", opponent);
        List<GameTurn> turns = server.fetchGameTurns(game);
        String longest = "";
        int points = 0;
        // turns.get(round) needs at least four fetched turns, or the loop throws
        // IndexOutOfBoundsException.
        for (int round = 0; round < 4; round++) {
            // Only the length of the chosen word matters to the expected figures; among words of
            // equal length, the one picked depends on the key set's iteration order.
            String word = Collections.max(turns.get(round).getWordsToId().keySet(),
                    Comparator.comparing(String::length));
            server.sendAnswer(game, round, round == 3 ? 0 : turns.get(round).getWordsToId().get(word));
            if (round < 3) {
                // Points sum the lengths of the three answered words: words of 5, 7 and 6 letters
                // give 18.
                points += word.length();
                // Only a strictly longer word replaces the kept one, so on a tie the earlier
                // round's word stays.
                longest = word.length() > longest.length() ? word : longest;
            }
            // The t field signs the opponent id with "0" appended as a string: id 12 signs "120".
            TestSupport.post("answer", "gameId", game, "round", round, "qNr", 0, "answer", 0, "user", opponent,
                    "t", RequestSigner.sign(opponent + "0"));
        }
        return new String[] {longest, String.valueOf(points)};
    }

    private static String texts(View root, int... ids) {
        StringJoiner joined = new StringJoiner(" ");
        for (int id : ids) {
            joined.add(((TextView) root.findViewById(id)).getText());
        }
        return joined.toString();
    }

    @Test
    public void premiumShowsOwnFiguresAndAFriendRowComputedFromPlayedGames() throws Exception {
        GameServer.start();
        // getWritableDatabase makes the app's SQLite database be created or opened before the game
        // is played.
        MainApplication.getDatabase().getWritableDatabase();
        Account anna = TestSupport.signIn("anna");
        long bertil = TestSupport.registerOnServer("bertil");
        ServerHandler.getInstance().addFriend(anna.getId(), bertil);
        ServerHandler.getInstance().registerDevice(anna);
        String[] played = play(bertil);
        TestSupport.buyPremium();

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.premium_thanks).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.settings_upgrade).getVisibility());
        settings.findViewById(R.id.settings_stats).performClick();
        // The statistics screen is built from the intent that the settings click started, so it
        // gets whatever extras that intent carries.
        StatisticsActivity stats = Robolectric.buildActivity(StatisticsActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ListView friends = stats.findViewById(R.id.stats_list_view);
        View screen = stats.getWindow().getDecorView();
        // The condition covers both the friend row and the own figures, so neither is compared
        // while still empty.
        TestSupport.waitFor(() -> friends.getAdapter().getCount() == 1 && !texts(screen, R.id.stats_num_games).isEmpty());

        // One game is expected, counted as a win with no draws or losses. Three of the four rounds
        // got a word, and 3 / 4 is 75 %.
        assertEquals("1 1 0 0 75 %", texts(screen, R.id.stats_num_games, R.id.stats_num_win, R.id.stats_num_draw,
                R.id.stats_num_loss, R.id.stats_cleard));
        // The best turn is expected to equal the longest word's length: with played {"BANANER",
        // "18"}, the line reads "18 poäng 7 poäng BANANER".
        assertEquals(played[1] + " poäng " + played[0].length() + " poäng " + played[0], texts(screen,
                R.id.stats_high_score_game, R.id.stats_high_score_turn, R.id.stats_longest_word));
        // The single friend row is built with a null convertView and must name bertil, with the
        // one game counted as a win.
        assertEquals("bertil 1 1 0 0", texts(friends.getAdapter().getView(0, null, friends), R.id.stats_username,
                R.id.stats_played, R.id.stats_win, R.id.stats_draw, R.id.stats_loss));
    }

    @Test
    public void withoutPremiumTheDialogLeadsToTheUpgradeScreen() throws Exception {
        GameServer.start();
        TestSupport.signIn("cilla");
        StatisticsActivity stats = Robolectric.buildActivity(StatisticsActivity.class).setup().get();
        // Without premium, a dialog shows the upgrade_for_stats text instead of figures.
        assertEquals(stats.getString(R.string.upgrade_for_stats), TestSupport.dialogMessage());
        // The neutral button is expected to finish the screen and start UpgradeActivity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        TestSupport.waitFor(stats::isFinishing);
        assertEquals(UpgradeActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
    }
}
