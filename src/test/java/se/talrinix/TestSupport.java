/*
 * Static helpers for Robolectric tests. waitFor polls a condition while running the main looper,
 * and the push and service helpers feed intents to GCMIntentService synchronously. The account and
 * post helpers act as the app's user or as a second device against GameServer.
 */
package se.talrinix;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import se.talrinix.activity.UpgradeActivity;
import se.talrinix.avatar.ServerHandler;
import se.talrinix.billing.BillingManager;
import se.talrinix.billing.Consts.PurchaseState;
import se.talrinix.dao.AccountManager;
import se.talrinix.entity.Account;
import se.talrinix.server.GameServer;

/** Drives what the platform would: the main looper, started services and push delivery. */
public final class TestSupport {
    private TestSupport() {
    }

    public static void waitFor(BooleanSupplier condition) {
        // Conditions get 20 seconds; the clock is checked only after a failed check, so a
        // condition already true returns at once.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Each poll runs the main looper's pending work, which is where handler messages and
            // posted callbacks run.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A final idle runs work posted by the step that made the condition true, before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the services the app started (GCM's answers), as the platform would. */
    public static void runStartedServices() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        // Every started service is run as GCMIntentService, whatever component its intent names;
        // the loop ends when the queue is empty.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Robolectric.buildIntentService(GCMIntentService.class, intent).create().handleIntent();
        }
    }

    /** Delivers what the server queued for this push id, as GCM would. */
    public static int deliverPushes(String pushId) {
        int count = 0;
        // Each queued map becomes the extras of one RECEIVE intent; the count lets callers assert
        // how many pushes were sent.
        for (Map<String, String> extras : GameServer.takePushes(pushId)) {
            Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
            for (Map.Entry<String, String> extra : extras.entrySet()) {
                intent.putExtra(extra.getKey(), extra.getValue());
            }
            Robolectric.buildIntentService(GCMIntentService.class, intent).create().handleIntent();
            count++;
        }
        return count;
    }

    /** A new account with the fields registering fills in. */
    public static Account newAccount(String name) {
        // For "anna1" this gives device "device-anna1" and push id "push-anna1"; the push id is
        // the key deliverPushes uses to fetch the account's queue.
        Account account = new Account();
        account.setUsername(name);
        account.setPassword("hemligt");
        account.setEmail(name + "@example.com");
        account.setDevice("device-" + name);
        account.setPushId("push-" + name);
        return account;
    }

    /** Registers an account on the server, e.g. an opponent, and returns its id. */
    public static long registerOnServer(String name) throws Exception {
        return ServerHandler.getInstance().registerAccount(newAccount(name));
    }

    /** Posts a service request as another device, e.g. the opponent's; returns the "ack" object. */
    public static JSONObject post(String service, Object... pairs) throws Exception {
        StringBuilder body = new StringBuilder();
        // Arguments alternate key then value, and an odd count throws
        // ArrayIndexOutOfBoundsException. Example: post("create", "user", 7, "opponent", 3) sends
        // the body "user=7&opponent=3". Only values are URL-encoded.
        for (int i = 0; i < pairs.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(pairs[i]).append('=')
                    .append(URLEncoder.encode(String.valueOf(pairs[i + 1]), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(
                "https://quiz-server.example:8080/talrinix/" + service).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        String reply = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // A reply without an "ack" object makes getJSONObject throw JSONException.
        return new JSONObject(reply).getJSONObject("ack");
    }

    /** Registers name on the server and stores it as the app's account, as registering does. */
    public static Account signIn(String name) throws Exception {
        Account account = newAccount(name);
        // The server's id is set before the local save, so the stored account carries it.
        account.setId(ServerHandler.getInstance().registerAccount(account));
        AccountManager.getInstance().saveAccount(account);
        return account;
    }

    /** Buys premium on the upgrade screen; the purchase is delivered by this test's own call. */
    public static void buyPremium() {
        UpgradeActivity upgrade = Robolectric.buildActivity(UpgradeActivity.class).setup().get();
        upgrade.findViewById(R.id.upgrade_purchase).performClick();
        BillingManager.deliverPurchase("se.talrinix.premium", PurchaseState.PURCHASED);
        waitFor(() -> AccountManager.getInstance().isLoggedIn());
    }

    /** Waits for an alert dialog other than a progress dialog and returns its message. */
    public static String dialogMessage() {
        waitFor(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // ProgressDialog extends AlertDialog, so without the instanceof test a loading dialog
            // would satisfy the wait.
            return dialog != null && dialog.isShowing() && !(dialog instanceof ProgressDialog);
        });
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }
}
