/*
 * Drives whole games end to end under Robolectric. A test server runs, and the signed-in account
 * invites a second account, which accepts and answers through ServerHandler while it is switched
 * in as the current account. Its moves reach the app only when the test delivers the queued
 * pushes. Screens are chained by popping the intent each screen starts and building the next
 * activity from it, while the summary controller is paused, stopped, restarted and resumed around
 * them as Android would. All tests but the tile test need startGame first; the tile test puts its
 * own local game in the session.
 */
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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import se.talrinix.MainApplication;
import se.talrinix.R;
import se.talrinix.TestRunner;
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
@RunWith(TestRunner.class)
public class PlayGameTest {
    /**
     * The signed-in account. It is set by startGame and restored by opponentAnswers after each
     * answer sent as the opponent.
     */
    private Account me;
    /**
     * Registered on the server by startGame, so its id is the one the accept and the answers are
     * sent under.
     */
    private Account opponent;
    /**
     * The game both accounts play. Its state and turns change only as pushes and server replies
     * reach the app.
     */
    private Game game;
    /**
     * Kept so closeSummary can destroy it. It stays null in tests that never open the summary.
     */
    private ActivityController<GameSummaryActivity> summary;

    /** Closes the summary: it stops listening to the session. */
    @After
    public void closeSummary() {
        // Tests that build no summary leave the field null, and then there is nothing to destroy.
        if (summary != null) {
            summary.destroy();
        }
    }

    private ActivityController<GameSummaryActivity> openSummary() {
        summary = Robolectric.buildActivity(GameSummaryActivity.class).setup();
        return summary;
    }

    /** me invites them; they accept on the server, and the accept reaches the app as a push. */
    private void startGame(String myName, String theirName) throws Exception {
        // Opens the app database for writing before any repository call below uses it.
        MainApplication.getDatabase().getWritableDatabase();
        // Starts the in-test server that ServerHandler calls go to.
        GameServer.start();
        me = TestSupport.signIn(myName);
        opponent = TestSupport.newAccount(theirName);
        // The server assigns the opponent's id. Accepting the invite and sending answers both need
        // that id.
        opponent.setId(ServerHandler.getInstance().registerAccount(opponent));
        game = GameManager.createGameWithFriend(opponent);
        GameRepository.getInstance().saveGame(game);
        // The accept goes to the server directly as the opponent, not through the app's screens.
        ServerHandler.getInstance().acceptGameInvite(opponent.getId(), game.getId());
        // Empties the opponent's push queue, so later counts of its pushes (exactly one after each
        // of my answers) count only new ones.
        GameServer.takePushes(opponent.getPushId());
        // Delivering my queued pushes is what moves the local game out of waiting for accept and
        // into GameStart.
        TestSupport.deliverPushes(me.getPushId());
        assertEquals(GameState.GameStart, game.getState());
        // Screens built without an intent read the game from the session.
        GameSession.getInstance().setCurrentGame(game);
    }

    /** The opponent answers on the server; the answer reaches the app as the queued push. */
    private void opponentAnswers(int round, int answer) throws Exception {
        // sendAnswer goes out under the current account, so the opponent is switched in for the
        // call.
        AccountManager.getInstance().setAccount(opponent);
        try {
            ServerHandler.getInstance().sendAnswer(game.getId(), round, answer);
        } finally {
            // The finally block switches back to me even if sendAnswer throws. Otherwise every
            // later call would run as the opponent.
            AccountManager.getInstance().setAccount(me);
        }
        // Exactly one push must arrive for each answer, so a missing or doubled push fails here.
        assertEquals(1, TestSupport.deliverPushes(me.getPushId()));
        // Handling a push may start a GameSyncThread. Waiting until no thread of that simple class
        // name is alive keeps the game-state asserts from running before the sync has finished.
        TestSupport.waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(thread -> thread.getClass().getSimpleName().equals("GameSyncThread")));
    }

    /**
     * Waits until some screen has been started, then pops that intent and checks that it targets
     * the given class. The returned intent is what the caller builds that screen from.
     */
    private static Intent next(Class<?> screen) {
        TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Drops the screens opened so far (e.g. new achievements). */
    private static void drain() {
        // getNextStartedActivity removes one intent per call and returns null once the queue is
        // empty.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // dropped
        }
    }

    /** Leaves a round screen without ending it; its timer, once running, stops. */
    private static void leave(GameTurnActivity turn) {
        // The time text stays empty until the timer has ticked, so waiting for it makes sure stop
        // acts on a running timer.
        TestSupport.waitFor(() -> text(turn, R.id.time).length() > 0);
        turn.timerTask.stop();
    }

    /**
     * Compares by length only. Among equal lengths, Collections.max keeps the first one the key
     * set yields. An empty word map throws NoSuchElementException.
     */
    private static String longest(GameTurn turn) {
        return Collections.max(turn.getWordsToId().keySet(), Comparator.comparing(String::length));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Looks the view up from the window's decor view, so any view of the screen can be found.
     */
    private static String text(android.app.Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Opens the round from the summary's play button, with the summary stopped meanwhile. */
    private GameTurnActivity openRound(ActivityController<GameSummaryActivity> summary) {
        // Leftover intents are dropped first, so next() sees the round screen and not an earlier
        // one.
        drain();
        // The summary goes to the background as it would under the new screen. Callers bring it
        // back with restart().resume().
        summary.pause().stop();
        summary.get().findViewById(R.id.play_next_round_button).performClick();
        return Robolectric.buildActivity(GameTurnActivity.class, next(GameTurnActivity.class)).setup().get();
    }

    /** Types the word (if any), ends the round through the quit button and its confirm dialog. */
    private static void endRound(GameTurnActivity turn, String word) {
        // A null word skips the typing, so the round ends with the input left as it is.
        if (word != null) {
            ((EditText) turn.findViewById(R.id.input_word)).setText(word);
        }
        turn.findViewById(R.id.quit).performClick();
        // The quit button only opens a confirm dialog, and its positive button ends the round.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the main-looper work the confirm queued, so the answer is sent before the caller
        // goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a fresh view of the given row from the adapter. The null convert view means no
     * recycled row can show stale text.
     */
    private View row(GameSummaryActivity summary, int round) {
        ListView list = summary.findViewById(R.id.game_summary_list_view);
        return list.getAdapter().getView(round, null, list);
    }

    /**
     * Plays one round without premium: summary, round screen, upgrade screen, back to the summary,
     * then the opponent's answer and the menu's play item.
     */
    @Test
    public void aRoundIsPlayedFromTheSummaryAndBackThroughTheUpgradeScreen() throws Exception {
        startGame("anna", "bertil");
        ActivityController<GameSummaryActivity> controller = openSummary();
        GameSummaryActivity summary = controller.get();
        assertEquals("Ny match", text(summary, R.id.headline_text));
        assertEquals("anna", text(summary, R.id.my_username));
        assertEquals("bertil", text(summary, R.id.opponent_username));
        for (int avatar : new int[] {R.id.layout_for_my_image, R.id.layout_for_opponent_image}) {
            assertEquals(1, ((ViewGroup) summary.findViewById(avatar)).getChildCount());
        }
        // One row per round, and a game has four rounds.
        assertEquals(4, ((ListView) summary.findViewById(R.id.game_summary_list_view)).getAdapter().getCount());
        // A round not yet played shows "?" instead of its letters.
        assertEquals("?", text(row(summary, 0), R.id.letters_text));
        assertEquals(View.VISIBLE, summary.findViewById(R.id.play_next_round_button).getVisibility());
        assertEquals(View.VISIBLE, summary.findViewById(R.id.chat_button).getVisibility());
        assertEquals(View.GONE, summary.findViewById(R.id.chat_button_available).getVisibility());

        GameTurnActivity turn = openRound(controller);
        GameTurn played = game.getGameTurns().get(0);
        // substring(1, 2) is the second letter of the round, the one the letter2 tile shows.
        assertEquals(played.getLetters().substring(1, 2), text(turn, R.id.letter2));
        assertEquals("Rond 1", text(turn, R.id.round));
        String word = longest(played);
        EditText input = turn.findViewById(R.id.input_word);
        input.setText(word);
        // The found word is shown upper-cased in the Swedish locale with its length, so "hus"
        // would show as "HUS (3)".
        assertEquals(word.toUpperCase(GameTurnActivity.swedishLocale) + " (" + word.length() + ")",
                text(turn, R.id.word_found));
        // Clearing empties the input, and the round then ends with nothing typed. The answer still
        // equals the longest word's id, which shows that the best word found is kept after a
        // clear.
        turn.findViewById(R.id.button_clear).performClick();
        assertEquals("", input.getText().toString());
        endRound(turn, null);
        // The sending dialog is showing while the answer goes to the server.
        assertEquals("Skickar svar...", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        // Without premium, a sent answer is followed by the upgrade screen.
        Intent upgrade = next(UpgradeActivity.class);
        assertTrue(played.isCommitedByServer());
        assertEquals(played.getWordsToId().get(word), played.getMyAnswer());
        assertEquals(GameState.OpponentTurn, game.getState());
        // startGame emptied the opponent's queue, so this one push is the notice of my answer.
        assertEquals(1, GameServer.takePushes(opponent.getPushId()).size());
        // the round's longest word unlocks Genious (18), also on the server
        Account onServer = TestSupport.newAccount("anna");
        onServer.setId(me.getId());
        ServerHandler.getInstance().loadUserStatistics(onServer);
        assertTrue(me.getAchievements().get(18).isUnlocked() && onServer.getAchievements().get(18).isUnlocked());

        UpgradeActivity upgradeScreen = Robolectric.buildActivity(UpgradeActivity.class, upgrade).setup().get();
        // The cancel button goes unclickable and then clickable again. Waiting for both ensures
        // the tap lands after it has been enabled.
        TestSupport.waitFor(() -> !upgradeScreen.cancelButton.isClickable());
        TestSupport.waitFor(upgradeScreen.cancelButton::isClickable);
        upgradeScreen.cancelButton.performClick();
        next(GameSummaryActivity.class);
        // The existing summary is brought back instead of being built from the started intent. Its
        // resume opens the new-achievements screen.
        controller.restart().resume();
        NewAchievementsActivity unlocked = Robolectric.buildActivity(NewAchievementsActivity.class,
                next(NewAchievementsActivity.class)).setup().get();
        assertTrue(unlocked.achievementsAdapter.getCount() > 0);
        // A second pause and resume opens nothing more, so the achievements screen is shown only
        // once.
        controller.pause().resume();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        assertEquals("Rond 1", text(summary, R.id.headline_text));
        assertEquals("Väntar på bertil", text(summary, R.id.wait_next_round_text));
        assertEquals(word, text(row(summary, 0), R.id.my_word));
        // The score stays 0 - 0 while only one side has answered.
        assertEquals("0 - 0", text(summary, R.id.scoreboard_text));

        // The opponent answers with the smallest word id. Its word and length then show in the
        // summary.
        int theirs = Collections.min(played.getWordsToId().values());
        opponentAnswers(0, theirs);
        assertEquals(GameState.MyTurn, game.getState());
        String theirWord = played.getIdToWords().get(theirs);
        assertEquals(theirWord, text(row(summary, 0), R.id.opponent_word));
        // Both lengths count once both have answered, e.g. a 7-letter word against a 3-letter one
        // shows "7 - 3".
        assertEquals(word.length() + " - " + theirWord.length(), text(summary, R.id.scoreboard_text));
        assertEquals(View.VISIBLE, summary.findViewById(R.id.play_next_round_button).getVisibility());

        // The menu is created and opened by hand on a Robolectric menu, since no real options menu
        // is shown.
        Menu menu = new RoboMenu(summary);
        summary.onCreateOptionsMenu(menu);
        summary.onMenuOpened(0, menu);
        assertTrue(menu.findItem(R.id.play_item).isVisible());
        summary.onMenuItemSelected(0, menu.findItem(R.id.play_item));
        next(GameTurnActivity.class);
        // Rounds count from zero, so 1 is the second round, the one the play item opens.
        assertEquals(1, game.getCurrentRound());
    }

    @Test
    public void aWholeGameMovesThroughItsStatesToTheEndAndARematch() throws Exception {
        startGame("cecilia", "david");
        TestSupport.buyPremium();
        openSummary();
        int mine = 0;
        int theirs = 0;
        for (int round = 0; round < 4; round++) {
            GameTurn turn = game.getGameTurns().get(round);
            // In the last round the opponent sends 0, which counts as no word. Their total adds a
            // word's length only when the id maps to a word, so 0 adds nothing.
            int their = round == 3 ? 0 : Collections.min(turn.getWordsToId().values());
            theirs += turn.getIdToWords().containsKey(their) ? turn.getIdToWords().get(their).length() : 0;
            // In round 0 the opponent answers before me, and the game stays in GameStart.
            if (round == 0) {
                opponentAnswers(0, their);
                assertEquals(GameState.GameStart, game.getState());
            }
            GameTurnActivity screen = openRound(summary);
            assertEquals("Rond " + (round + 1), text(screen, R.id.round));
            // In round 2 the opponent's answer arrives while my round screen is open, and the
            // state turns to MyTurn.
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
        // My longest words add up to more than the opponent's, so the headline declares my win.
        assertEquals("Du vann!", text(summary.get(), R.id.headline_text));
        assertEquals(mine + " - " + theirs, text(summary.get(), R.id.scoreboard_text));
        // The 0 sent for the last round shows as "Inget ord".
        assertEquals("Inget ord", text(row(summary.get(), 3), R.id.opponent_word));
        assertEquals(View.VISIBLE, summary.get().findViewById(R.id.game_over_buttons).getVisibility());
        assertEquals(View.GONE, summary.get().findViewById(R.id.play_next_round_button).getVisibility());

        // The end of the game opens the new-achievements screen, and achievement 0 is unlocked.
        next(NewAchievementsActivity.class);
        assertTrue(me.getAchievements().get(0).isUnlocked());
        // A rematch opens the games list and closes this summary.
        summary.get().findViewById(R.id.rematch_button).performClick();
        next(ListGamesActivity.class);
        assertTrue(summary.get().isFinishing());
        // The rematch is found as a stored game whose id is larger than the ended game's. It must
        // be waiting for accept and be against the same opponent.
        Game rematch = (Game) GameRepository.getInstance().getGames().stream()
                .filter(other -> ((Game) other).getId() > game.getId()).findFirst().get();
        assertEquals(GameState.WaitingForAccept, rematch.getState());
        assertEquals(opponent.getId(), rematch.getOpponent().getId());
    }

    @Test
    public void allWordsOfAPlayedRoundNeedPremiumAndSortByWordAndByScore() throws Exception {
        startGame("gustav", "helga");
        GameTurn turn = game.getGameTurns().get(0);
        // The answer is set directly to the longest word's id and submitted.
        turn.setMyAnswer(turn.getWordsToId().get(longest(turn)));
        GameSession.getInstance().submitTurn();
        ListView rows = openSummary().get().findViewById(R.id.game_summary_list_view);
        // Screens started by the submit are dropped, so next() finds the all-words screen.
        drain();
        rows.performItemClick(null, 0, 0);
        Intent allWords = next(AllWordsActivity.class);

        // Without premium the screen shows only a dialog. Its neutral button opens the upgrade
        // screen.
        Robolectric.buildActivity(AllWordsActivity.class, allWords).setup();
        assertEquals("Uppgradera till premium för att se alla ord i en rond.", TestSupport.dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        next(UpgradeActivity.class);

        TestSupport.buyPremium();
        // After buying premium, the same intent builds the screen with its list.
        AllWordsActivity screen = Robolectric.buildActivity(AllWordsActivity.class, allWords).setup().get();
        assertEquals(turn.getLetters(), text(screen, R.id.headline_text));
        ListView list = screen.findViewById(R.id.all_words_list_view);
        // Each expected row is the word, a space and its length, matching what shown() collects.
        List<String> expected = new ArrayList<>();
        for (String word : turn.getWordsToId().keySet()) {
            expected.add(word + " " + word.length());
        }
        expected.sort(Comparator.naturalOrder());
        screen.findViewById(R.id.sort_by_word).performClick();
        assertEquals(expected, shown(list));
        // List.sort is stable, so sorting by descending string length puts longer words first and
        // keeps same-length words in the alphabetical order of the previous sort. The length of
        // "word n" grows with the word, e.g. "abbbc 5" (7 characters) comes before "abc 3" (5).
        expected.sort(Comparator.comparing(String::length).reversed());
        screen.findViewById(R.id.sort_by_score).performClick();
        assertEquals(expected, shown(list));
    }

    /**
     * Builds every row from the adapter and joins its word and score texts the way the expected
     * list is built.
     */
    private static List<String> shown(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(text(row, R.id.word) + " " + text(row, R.id.score));
        }
        return rows;
    }

    @Test
    public void theTimerShowsTimeLeftHidesQuitNearTheEndAndAtZeroSendsNoWordAsZero() throws Exception {
        startGame("ivar", "jenny");
        GameTurnActivity turn = Robolectric.buildActivity(GameTurnActivity.class).setup().get();
        // A countdown started 3 s ago shows 01:12 and one started 73 s ago shows 00:02. Both fit a
        // 75-second round: 75 − 3 = 72 s and 75 − 73 = 2 s.
        new TurnCountdownRunnable(turn.timerTask, System.currentTimeMillis() - 3000).run();
        assertEquals("01:12", text(turn, R.id.time));
        new TurnCountdownRunnable(turn.timerTask, System.currentTimeMillis() - 73000).run();
        assertEquals("00:02", text(turn, R.id.time));
        // Pressing back does not close a running round.
        turn.onBackPressed();
        assertFalse(turn.isFinishing());
        // what the timer sends when less than 3 s are left, then at 0
        turn.turnHandler.sendEmptyMessage(1123);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, turn.quitButton.getVisibility());
        assertFalse(turn.quitButton.isClickable());
        // The zero message ends the round. The answer sent is 0, the server commits it, and the
        // opponent gets one push.
        turn.turnHandler.sendEmptyMessage(1122);
        next(UpgradeActivity.class);
        GameTurn played = game.getGameTurns().get(0);
        assertEquals(Integer.valueOf(0), played.getMyAnswer());
        assertTrue(played.isCommitedByServer());
        assertEquals(1, GameServer.takePushes(opponent.getPushId()).size());
    }

    @Test
    public void anUncommittedAnswerIsSentAgainAndError122KeepsTheServersAnswer() throws Exception {
        startGame("karin", "lars");
        GameTurn turn = game.getGameTurns().get(0);
        GameTurnActivity first = Robolectric.buildActivity(GameTurnActivity.class).setup().get();
        String word = longest(turn);
        ((EditText) first.findViewById(R.id.input_word)).setText(word);
        // The typed word became the local answer, but the round was left without being sent.
        leave(first);
        // an earlier send of another word reached the server, its reply did not reach the app
        int stored = Collections.min(turn.getWordsToId().values());
        // The smallest id must differ from the longest word's id, or the test could not tell which
        // answer won.
        assertFalse(turn.getMyAnswer() == stored);
        // Sent directly, as the signed-in account, to the server only. The app never sees this
        // send.
        ServerHandler.getInstance().sendAnswer(game.getId(), 0, stored);

        // A new round screen finds the uncommitted answer and sends it again, as its dialog text
        // shows.
        Robolectric.buildActivity(GameTurnActivity.class).setup();
        assertEquals("Skickar tidigare svar...", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        next(UpgradeActivity.class);
        // The local answer is replaced by the one the server kept, and the turn counts as
        // committed.
        assertEquals(Integer.valueOf(stored), turn.getMyAnswer());
        assertTrue(turn.isCommitedByServer());
        assertEquals(GameState.OpponentTurn, game.getState());
        assertEquals(1, GameServer.takePushes(opponent.getPushId()).size());
    }

    @Test
    public void tilesShowTheLettersFoundInOrderAndTheLongestWordIsKept() {
        GameTurn turn = new GameTurn();
        turn.setLetters("ABC");
        turn.setWordsToId(new HashMap<>(Map.of("abc", 1, "abbbc", 2, "aabcc", 3)));
        turn.setIdToWords(new HashMap<>(Map.of(1, "abc", 2, "abbbc", 3, "aabcc")));
        Game local = new Game(GameState.GameStart);
        local.setGameTurns(new ArrayList<>(List.of(turn)));
        GameSession.getInstance().setCurrentGame(local);
        GameTurnActivity screen = Robolectric.buildActivity(GameTurnActivity.class).setup().get();
        EditText input = screen.findViewById(R.id.input_word);
        // Each letter tile is green once the input is a word, orange when the letter is found in
        // order, and red otherwise. For example, "acb" gives "oor": A is found, B is found after
        // A, and no C follows that B. "ac" gives "orr" because no B follows A. Upper case counts
        // as the same word.
        String[][] typed = {{"x", "rrr"}, {"xbc", "rrr"}, {"a", "orr"}, {"ac", "orr"}, {"ab", "oor"},
            {"acb", "oor"}, {"axbyc", "ooo"}, {"ABBBC", "ggg"}, {"abc", "ggg"}, {"aabcc", "ggg"}, {"abcd", "ooo"}};
        for (String[] input1 : typed) {
            input.setText(input1[0]);
            assertEquals(input1[0], input1[1], tiles(screen));
        }
        // "aabcc" has the same length as "ABBBC" but came later, so the first word of the greatest
        // length is the one kept.
        assertEquals("ABBBC (5)", text(screen, R.id.word_found));
        assertEquals(Integer.valueOf(2), turn.getMyAnswer());
        leave(screen);
    }

    /**
     * Maps each tile's background resource to g, o or r, and any other resource to '?', so one
     * string describes all three tiles.
     */
    private static String tiles(GameTurnActivity screen) {
        StringBuilder colours = new StringBuilder();
        for (View tile : new View[] {screen.letter1Layout, screen.letter2Layout, screen.letter3Layout}) {
            int id = shadowOf(tile.getBackground()).getCreatedFromResId();
            colours.append(id == R.drawable.bg_gradient_light_green ? 'g'
                    : id == R.drawable.bg_gradient_orange ? 'o' : id == R.drawable.bg_gradient_red ? 'r' : '?');
        }
        return colours.toString();
    }
}
