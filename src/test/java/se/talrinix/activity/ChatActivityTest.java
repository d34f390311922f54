/*
 * Each test sets GameSession's current game directly, then builds ChatActivity with Robolectric
 * and needs no server. Where the screen sends the user is read from the application shadow's queue
 * of started intents.
 */
package se.talrinix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import se.talrinix.R;
import se.talrinix.TestRunner;
import se.talrinix.TestSupport;
import se.talrinix.avatar.GameSession;
import se.talrinix.dao.ChatCounterManager;
import se.talrinix.entity.Game;
import se.talrinix.entity.GameState;

/** The chat screen's rules that need no server: the input's length, empty messages, the daily limit, no game. */
@RunWith(TestRunner.class)
public class ChatActivityTest {

    /**
     * Removes the next queued intent from the application's queue and returns its target class
     * name. If nothing was started, getNextStartedActivity returns null and getComponent throws.
     */
    private static String nextScreen() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent()
                .getClassName();
    }

    @Test
    public void anEmptyMessageSendsNothingAndTheHundredAndFirstOfADayShowsTheLimit() {
        GameSession.getInstance().setCurrentGame(new Game(GameState.MyTurn));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class).setup().get();
        EditText input = chat.findViewById(R.id.input_chat_message);
        input.setText("x".repeat(120));
        // Setting 120 characters leaves 100 in the field, so the input is capped at 100.
        assertEquals(100, input.length());
        // Whitespace only counts as an empty message: clicking send must not open any dialog.
        input.setText("   ");
        chat.findViewById(R.id.button_send).performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The loop has no body, so it ends only because canSendChat itself counts each call. It
        // leaves the daily counter at its limit before the real send below.
        while (ChatCounterManager.getInstance().canSendChat()) {
            // the day's first 100 messages
        }
        input.setText("En till");
        chat.findViewById(R.id.button_send).performClick();
        assertEquals(chat.getString(R.string.chat_limitation), TestSupport.dialogMessage());
        // The neutral button of the limit dialog closes the chat. waitFor polls until the activity
        // is finishing, and only then is the queued upgrade intent read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        TestSupport.waitFor(chat::isFinishing);
        assertEquals(UpgradeActivity.class.getName(), nextScreen());
    }

    @Test
    public void withNoCurrentGameTheGamesListComesBack() {
        // With no current game the activity finishes during setup, so isFinishing is already true
        // when setup returns.
        GameSession.getInstance().setCurrentGame(null);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class).setup().get();
        assertTrue(chat.isFinishing());
        assertEquals(ListGamesActivity.class.getName(), nextScreen());
    }
}
