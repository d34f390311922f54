/*
 * Drives the login screen against the in-process game server. The server accounts for cecilia and
 * her friend david are registered once and reused by every test. Each test fills the email and
 * password fields and clicks a button. It then runs the services that click started and reads the
 * next screen, the signed-in account or the dialog message.
 */
package se.talrinix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Looper;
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
import se.talrinix.avatar.ServerHandler;
import se.talrinix.dao.AccountManager;
import se.talrinix.entity.Account;
import se.talrinix.entity.Friend;
import se.talrinix.exception.ErrorMessages;
import se.talrinix.server.GameServer;

@RunWith(TestRunner.class)
public class LoginActivityTest {
    private static long ceciliaId;

    @Before
    public void registerAccounts() throws Exception {
        GameServer.start();
        // ceciliaId stays 0 until the first test registers both accounts, so later tests skip
        // registering them again.
        if (ceciliaId == 0) {
            ceciliaId = TestSupport.registerOnServer("cecilia");
            ServerHandler.getInstance().addFriend(ceciliaId, TestSupport.registerOnServer("david"));
        }
    }

    private static LoginActivity fillIn(String email, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.input_email)).setText(email);
        ((EditText) activity.findViewById(R.id.input_password)).setText(password);
        return activity;
    }

    @Test
    public void loggingInBringsBackTheAccountAndOpensTheGamesList() {
        // The login work runs in a started service, so runStartedServices runs it before the next
        // screen is awaited.
        fillIn("cecilia@example.com", "hemligt").findViewById(R.id.button_login).performClick();
        TestSupport.runStartedServices();
        TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(ListGamesActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());

        Account account = AccountManager.getInstance().getAccount();
        assertEquals(ceciliaId, account.getId());
        assertEquals("cecilia", account.getUsername());
        // The friendship made on the server comes back with the account as its only friend, and
        // the longest word is empty.
        assertEquals("david", ((Friend) account.getFriends().get(0)).getUsername());
        assertEquals("", account.getLongestWord());
        assertEquals(1, account.getFriends().size());
        assertEquals(ceciliaId, AccountManager.getInstance().getAccount().getId());
    }

    @Test
    public void aWrongPasswordShowsError110() {
        fillIn("cecilia@example.com", "fel-ord").findViewById(R.id.button_login).performClick();
        TestSupport.runStartedServices();
        // A wrong password shows the message kept for error code 110.
        assertEquals(ErrorMessages.getInstance().getMessage(110), TestSupport.dialogMessage());
    }

    private static void forgotPassword(String email) {
        fillIn(email, "").findViewById(R.id.button_forgot_password).performClick();
        // Confirming starts the request behind a progress dialog. After the main looper idles, the
        // wait ends once that dialog is hidden or another dialog has replaced it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.waitFor(() -> !ShadowAlertDialog.getLatestAlertDialog().isShowing()
                || !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
    }

    @Test
    public void forgotPasswordSendsTheRequestAndClosesTheProgress() {
        forgotPassword("cecilia@example.com");
        // On success the last dialog is still the progress one, now hidden, so no error dialog
        // followed.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void forgotPasswordForAnUnknownEmailShowsError111() {
        forgotPassword("okand@example.com");
        // An email the server does not know shows the message for code 111.
        assertEquals(ErrorMessages.getInstance().getMessage(111), TestSupport.dialogMessage());
    }
}
