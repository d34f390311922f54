package se.talrinix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Collections;
import java.util.Comparator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import se.talrinix.MainApplication;
import se.talrinix.R;
import se.talrinix.TestSupport;
import se.talrinix.avatar.GameManager;
import se.talrinix.avatar.GameSession;
import se.talrinix.avatar.ServerHandler;
import se.talrinix.dao.AccountManager;
import se.talrinix.dao.GameRepository;
import se.talrinix.entity.Account;
import se.talrinix.entity.Game;
import se.talrinix.entity.GameState;
import se.talrinix.entity.GameTurn;
import se.talrinix.server.GameServer;

/** Plays games from the summary against a second account answering through the same services. */
@RunWith(RobolectricTestRunner.class)
public class PlayGameTest {
    private Account me;
    private Account opponent;
    private Game game;

    /** me invites them; they accept on the server, and the accept reaches the app as a push. */
    private void startGame(String myName, String theirName) throws Exception {
        MainApplication.getDatabase().getWritableDatabase();
        GameServer.start();
        me = TestSupport.signIn(myName);
        opponent = TestSupport.newAccount(theirName);
        opponent.setId(ServerHandler.getInstance().registerAccount(opponent));
        game = GameManager.createGameWithFriend(opponent);
        GameRepository.getInstance().saveGame(game);
        ServerHandler.getInstance().acceptGameInvite(opponent.getId(), game.getId());
        GameServer.takePushes(opponent.getPushId());
        TestSupport.deliverPushes(me.getPushId());
        assertEquals(GameState.GameStart, game.getState());
        GameSession.getInstance().setCurrentGame(game);
    }

    /** The opponent answers on the server; the answer reaches the app as the queued push. */
    private void opponentAnswers(int round, int answer) throws Exception {
        AccountManager.getInstance().setAccount(opponent);
        try {
            ServerHandler.getInstance().sendAnswer(game.getId(), round, answer);
        } finally {
            AccountManager.getInstance().setAccount(me);
        }
        assertEquals(1, TestSupport.deliverPushes(me.getPushId()));
        TestSupport.waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(thread -> thread.getClass().getSimpleName().equals("GameSyncThread")));
    }

    private static Intent next(Class<?> screen) {
        TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String longest(GameTurn turn) {
        return Collections.max(turn.getWordsToId().keySet(), Comparator.comparing(String::length));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(android.app.Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Opens the round from the summary's play button, with the summary stopped meanwhile. */
    private GameTurnActivity openRound(ActivityController<GameSummaryActivity> summary) {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drops the screens opened so far (new achievements)
        }
        summary.pause().stop();
        summary.get().findViewById(R.id.play_next_round_button).performClick();
        return Robolectric.buildActivity(GameTurnActivity.class, next(GameTurnActivity.class)).setup().get();
    }

    /** Types the word (if any), ends the round through the quit button and its confirm dialog. */
    private static void endRound(GameTurnActivity turn, String word) {
        if (word != null) {
            ((EditText) turn.findViewById(R.id.input_word)).setText(word);
        }
        turn.findViewById(R.id.quit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View row(GameSummaryActivity summary, int round) {
        ListView list = summary.findViewById(R.id.game_summary_list_view);
        return list.getAdapter().getView(round, null, list);
    }

    @Test
    public void aRoundIsPlayedFromTheSummaryAndBackThroughTheUpgradeScreen() throws Exception {
        startGame("anna", "bertil");
        ActivityController<GameSummaryActivity> controller =
                Robolectric.buildActivity(GameSummaryActivity.class).setup();
        GameSummaryActivity summary = controller.get();
        assertEquals("Ny match", text(summary, R.id.headline_text));
        assertEquals("anna", text(summary, R.id.my_username));
        assertEquals("bertil", text(summary, R.id.opponent_username));
        assertEquals(1, ((android.view.ViewGroup) summary.findViewById(R.id.layout_for_opponent_image)).getChildCount());
        assertEquals(1, ((android.view.ViewGroup) summary.findViewById(R.id.layout_for_my_image)).getChildCount());
        assertEquals("0 - 0", text(summary, R.id.scoreboard_text));
        assertEquals(4, ((ListView) summary.findViewById(R.id.game_summary_list_view)).getAdapter().getCount());
        assertEquals("?", text(row(summary, 0), R.id.letters_text));
        assertEquals(View.VISIBLE, summary.findViewById(R.id.play_next_round_button).getVisibility());
        assertEquals(View.VISIBLE, summary.findViewById(R.id.chat_button).getVisibility());
        assertEquals(View.GONE, summary.findViewById(R.id.chat_button_available).getVisibility());

        GameTurnActivity turn = openRound(controller);
        GameTurn played = game.getGameTurns().get(0);
        assertEquals(played.getLetters().substring(1, 2), text(turn, R.id.letter2));
        assertEquals("Rond 1", text(turn, R.id.round));
        String word = longest(played);
        EditText input = turn.findViewById(R.id.input_word);
        input.setText(word);
        assertEquals(word.toUpperCase(GameTurnActivity.swedishLocale) + " (" + word.length() + ")",
                text(turn, R.id.word_found));
        turn.findViewById(R.id.button_clear).performClick();
        assertEquals("", input.getText().toString());
        endRound(turn, null);
        assertEquals("Skickar svar...", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        Intent upgrade = next(UpgradeActivity.class);
        assertTrue(played.isCommitedByServer());
        assertEquals(played.getWordsToId().get(word), played.getMyAnswer());
        assertEquals(GameState.OpponentTurn, game.getState());
        assertEquals(1, GameServer.takePushes(opponent.getPushId()).size());
        // the longest word of the round unlocks Genious (index 18), also on the server
        assertTrue(me.getAchievements().get(18).isUnlocked());
        Account onServer = TestSupport.newAccount("anna");
        onServer.setId(me.getId());
        ServerHandler.getInstance().loadUserStatistics(onServer);
        assertTrue(onServer.getAchievements().get(18).isUnlocked());

        UpgradeActivity upgradeScreen = Robolectric.buildActivity(UpgradeActivity.class, upgrade).setup().get();
        TestSupport.waitFor(() -> "3".equals(upgradeScreen.cancelButton.getText().toString()));
        assertFalse(upgradeScreen.cancelButton.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TestSupport.waitFor(upgradeScreen.cancelButton::isClickable);
        upgradeScreen.cancelButton.performClick();
        next(GameSummaryActivity.class);
        controller.restart().resume();
        next(NewAchievementsActivity.class);
        controller.pause().resume();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        assertEquals("Rond 1", text(summary, R.id.headline_text));
        assertEquals("Väntar på bertil", text(summary, R.id.wait_next_round_text));
        assertEquals(word, text(row(summary, 0), R.id.my_word));
        assertEquals("0 - 0", text(summary, R.id.scoreboard_text));

        int theirs = Collections.min(played.getWordsToId().values());
        opponentAnswers(0, theirs);
        assertEquals(GameState.MyTurn, game.getState());
        String theirWord = played.getIdToWords().get(theirs);
        assertEquals(theirWord, text(row(summary, 0), R.id.opponent_word));
        assertEquals(word.length() + " - " + theirWord.length(), text(summary, R.id.scoreboard_text));
        assertEquals(View.VISIBLE, summary.findViewById(R.id.play_next_round_button).getVisibility());

        Menu menu = new RoboMenu(summary);
        summary.onCreateOptionsMenu(menu);
        summary.onMenuOpened(0, menu);
        assertTrue(menu.findItem(R.id.play_item).isVisible());
        summary.onMenuItemSelected(0, menu.findItem(R.id.play_item));
        next(GameTurnActivity.class);
        assertEquals(1, game.getCurrentRound());
    }

    @Test
    public void aWholeGameMovesThroughItsStatesToTheEndAndARematch() throws Exception {
        startGame("cecilia", "david");
        TestSupport.buyPremium();
        ActivityController<GameSummaryActivity> summary = Robolectric.buildActivity(GameSummaryActivity.class).setup();
        int mine = 0;
        int theirs = 0;
        for (int round = 0; round < 4; round++) {
            GameTurn turn = game.getGameTurns().get(round);
            int their = round == 3 ? 0 : Collections.min(turn.getWordsToId().values());
            theirs += turn.getIdToWords().containsKey(their) ? turn.getIdToWords().get(their).length() : 0;
            if (round == 0) {
                opponentAnswers(0, their);
                assertEquals(GameState.GameStart, game.getState());
            }
            GameTurnActivity screen = openRound(summary);
            assertEquals("Rond " + (round + 1), text(screen, R.id.round));
            if (round == 2) {
                opponentAnswers(2, their);
                assertEquals(GameState.MyTurn, game.getState());
            }
            String word = longest(turn);
            mine += word.length();
            endRound(screen, word);
            next(GameSummaryActivity.class);
            summary.restart().resume();
            assertEquals(round % 2 == 0 ? GameState.MyTurn : GameState.OpponentTurn, game.getState());
            if (round % 2 == 1) {
                opponentAnswers(round, their);
            }
        }
        assertEquals(GameState.GameEnded, game.getState());
        assertEquals("Du vann!", text(summary.get(), R.id.headline_text));
        assertEquals(mine + " - " + theirs, text(summary.get(), R.id.scoreboard_text));
        assertEquals("Inget ord", text(row(summary.get(), 3), R.id.opponent_word));
        assertEquals(View.VISIBLE, summary.get().findViewById(R.id.game_over_buttons).getVisibility());
        assertEquals(View.GONE, summary.get().findViewById(R.id.play_next_round_button).getVisibility());

        summary.get().findViewById(R.id.rematch_button).performClick();
        next(ListGamesActivity.class);
        assertTrue(summary.get().isFinishing());
        Game rematch = (Game) GameRepository.getInstance().getGames().stream()
                .filter(other -> ((Game) other).getId() > game.getId()).findFirst().get();
        assertEquals(GameState.WaitingForAccept, rematch.getState());
        assertEquals(opponent.getId(), rematch.getOpponent().getId());
    }
}
