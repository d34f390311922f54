/*
 * Plays a complete game through the in-process game server between the signed-in account and a
 * second registered one. It then opens the ended game's summary, taps the Facebook button and
 * confirms the dialog. The checks cover the stored session token, a feed post whose message
 * carries the opponent's name and both scores, and achievement 1 unlocked in the account saved to
 * the file qaccount. The Facebook class exposes the last graph path and parameters as static
 * fields, which the test reads directly.
 */
package se.talrinix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.SharedPreferences;

import com.facebook.android.Facebook;

import java.io.ObjectInputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import se.talrinix.MainApplication;
import se.talrinix.R;
import se.talrinix.TestRunner;
import se.talrinix.TestSupport;
import se.talrinix.achievements.Achievement;
import se.talrinix.avatar.GameManager;
import se.talrinix.avatar.GameSession;
import se.talrinix.avatar.ServerHandler;
import se.talrinix.dao.AccountManager;
import se.talrinix.entity.Account;
import se.talrinix.entity.Game;
import se.talrinix.entity.GameState;
import se.talrinix.entity.GameTurn;
import se.talrinix.server.GameServer;

@RunWith(TestRunner.class)
public class FacebookShareTest {

    /**
     * Plays a whole game on the server: the app's account answers each round's first word, the
     * opponent answers no word. Returns the app's account's points.
     */
    private static int playWonGame(Account me, Account opponent) throws Exception {
        ServerHandler server = ServerHandler.getInstance();
        // The game is created as the signed-in account, whose id comes from the server's JSON
        // reply, and accepted as the opponent.
        long gameId = server.createGame(opponent.getId()).getLong("id");
        server.acceptGameInvite(opponent.getId(), gameId);
        int points = 0;
        ArrayList<GameTurn> turns = server.fetchGameTurns(gameId);
        // One answer is sent per fetched turn, so the loop follows the server's round count rather
        // than a fixed number.
        for (int round = 0; round < turns.size(); round++) {
            // Takes whichever word id the map's iterator yields first; any listed word counts.
            int word = turns.get(round).getIdToWords().keySet().iterator().next();
            server.sendAnswer(gameId, round, word);
            // Points are the trimmed word's length, so "hund" adds 4. The total must match the
            // score in the share message.
            points += turns.get(round).getIdToWords().get(word).trim().length();
            // The account manager's current account decides who sendAnswer acts for. The opponent
            // is swapped in to answer 0, meaning no word, and then me is restored for the next
            // round.
            AccountManager.getInstance().setAccount(opponent);
            server.sendAnswer(gameId, round, 0);
            AccountManager.getInstance().setAccount(me);
        }
        return points;
    }

    private static boolean storedFacebookAchievementUnlocked() {
        // Reads the serialized account back from the private file. Any read or cast failure is
        // rethrown as AssertionError, which is unchecked, so the method fits a boolean check that
        // declares no exceptions.
        try (ObjectInputStream in = new ObjectInputStream(RuntimeEnvironment.getApplication().openFileInput("qaccount"))) {
            return ((Account) in.readObject()).getAchievements().get(1).isUnlocked();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void sharingAnEndedGamePostsItsResultAndUnlocksTheFacebookAchievement() throws Exception {
        GameServer.start();
        // Opening the writable database creates and fills it before the game needs words.
        MainApplication.getDatabase().getWritableDatabase();
        Account me = TestSupport.signIn("frida");
        Account opponent = TestSupport.newAccount("oskar");
        // The opponent's local account takes the id the server assigned, since answering as the
        // opponent needs it.
        opponent.setId(TestSupport.registerOnServer("oskar"));
        int points = playWonGame(me, opponent);
        // This account has only the one game just played, so index 0 is that game.
        Game game = ServerHandler.getInstance().fetchGames(new ArrayList<>()).get(0);
        assertEquals(GameState.GameEnded, game.getState());
        GameSession.getInstance().setCurrentGame(game);

        GameSummaryActivity summary = Robolectric.buildActivity(GameSummaryActivity.class).setup().get();
        summary.findViewById(R.id.facebook_button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The unlock is saved after the click returns, so the test polls the stored file rather
        // than the in-memory account.
        TestSupport.waitFor(FacebookShareTest::storedFacebookAchievementUnlocked);

        SharedPreferences session = summary.getSharedPreferences("facebook-session", 0);
        assertEquals(summary.facebook.getAccessToken(), session.getString("access_token", null));
        assertEquals("me/feed", Facebook.lastGraphPath);
        // With 12 points the expected text is "Jag vann mot oskar (12-0) i Talrinix!". The
        // opponent scores 0 because it never answered a word.
        assertEquals("Jag vann mot oskar (" + points + "-0) i Talrinix!", Facebook.lastParameters.getString("message"));
        Achievement achievement = AccountManager.getInstance().getAccount().getAchievements().get(1);
        assertTrue(achievement instanceof se.talrinix.achievements.Facebook);
    }
}
