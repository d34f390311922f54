/*
 * Registers accounts through the registration screen against the in-test server. The helper fills
 * the form, confirms the dialog and runs the services the confirm started. One test follows a new
 * account to its stored file, the friends screen and the tutorial. The other registers a taken
 * name and expects the server's error text.
 */
package se.talrinix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import se.talrinix.R;
import se.talrinix.TestRunner;
import se.talrinix.TestSupport;
import se.talrinix.dao.AccountManager;
import se.talrinix.entity.Account;
import se.talrinix.exception.ErrorMessages;
import se.talrinix.server.GameServer;

@RunWith(TestRunner.class)
public class RegisterAccountActivityTest {

    /**
     * Each test starts the in-test server that registration goes to.
     */
    @Before
    public void startServer() {
        GameServer.start();
    }

    private static void register(String username, String email) {
        RegisterAccountActivity activity = Robolectric.buildActivity(RegisterAccountActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.input_username)).setText(username);
        ((EditText) activity.findViewById(R.id.input_password)).setText("hemligt");
        ((EditText) activity.findViewById(R.id.input_email)).setText(email);
        activity.findViewById(R.id.button_login).performClick();
        // The register button opens a confirm dialog, and its positive button sends the form.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Registration runs in a started service. The test runs it here, since nothing else would.
        TestSupport.runStartedServices();
    }

    @Test
    public void registeringStoresTheAccountAndOpensFriendsWithTheTutorial() {
        register("alice", "alice@example.com");
        TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent friends = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FriendsViewActivity.class.getName(), friends.getComponent().getClassName());

        Account account = AccountManager.getInstance().getAccount();
        assertTrue(account.getId() > 0);
        assertEquals("alice", account.getUsername());
        // The account is also written to the app's private file.
        assertTrue(RuntimeEnvironment.getApplication().getFileStreamPath("qaccount").exists());

        // The friends screen built from the registration's intent goes on to the tutorial.
        Robolectric.buildActivity(FriendsViewActivity.class, friends).setup();
        assertEquals(TutorialActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTakenNameShowsError100() {
        register("bertil", "bertil@example.com");
        // The first registration must finish and get an id before the same name is tried again.
        TestSupport.waitFor(() -> AccountManager.getInstance().getAccount().getId() > 0);
        register("bertil", "annan@example.com");
        assertEquals(ErrorMessages.getInstance().getMessage(100), TestSupport.dialogMessage());
    }
}
