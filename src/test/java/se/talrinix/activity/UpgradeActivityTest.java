/*
 * Checks the upgrade screen against a local GameServer and the billing classes. A purchase
 * answered as unavailable buys nothing, and a delivered purchase makes the account premium on the
 * server. A restore is remembered, and the cancel button shown after a round first waits out a
 * countdown. Every test starts the server first and signs in its own account. open() builds a
 * fresh screen each time, so state kept on the account shows on the next visit.
 */
package se.talrinix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import se.talrinix.R;
import se.talrinix.TestRunner;
import se.talrinix.TestSupport;
import se.talrinix.dao.AccountManager;
import se.talrinix.server.GameServer;

@RunWith(TestRunner.class)
public class UpgradeActivityTest {

    @Before
    public void startServer() {
        GameServer.start();
    }

    private static UpgradeActivity open() {
        return Robolectric.buildActivity(UpgradeActivity.class).setup().get();
    }

    @Test
    public void buyingIsAnsweredUnpaidAndBuysNothing() throws Exception {
        TestSupport.signIn("ulrika");
        UpgradeActivity upgrade = open();
        upgrade.findViewById(R.id.upgrade_purchase).performClick();

        assertEquals(upgrade.getString(R.string.purchase_not_available), TestSupport.dialogMessage());
        TextView status = upgrade.findViewById(R.id.text_progress);
        assertEquals(View.VISIBLE, status.getVisibility());
        // The status line names the billing response code and ends with a newline.
        assertEquals("Fel vid köp: RESULT_BILLING_UNAVAILABLE\n", status.getText().toString());
        assertFalse(AccountManager.getInstance().isLoggedIn());
        // The failed purchase must leave this account without premium on the server.
        assertFalse(GameServer.isPremium(AccountManager.getInstance().getAccount().getId()));
    }

    @Test
    public void aDeliveredPurchaseMakesTheAccountPremiumOnTheServerAndDropsAdsAndBuying() throws Exception {
        long id = TestSupport.signIn("petra").getId();
        TestSupport.buyPremium();
        // The test polls the server's premium flag rather than checking it once, since the flag
        // may not be set yet when buyPremium returns.
        TestSupport.waitFor(() -> GameServer.isPremium(id));

        UpgradeActivity again = open();
        assertEquals(View.GONE, again.findViewById(R.id.upgrade_purchase).getVisibility());
        // The adView container must have no children: no banner is added for a premium account.
        assertEquals(0, ((LinearLayout) again.findViewById(R.id.adView)).getChildCount());
    }

    @Test
    public void aRestoreIsRememberedAndItsButtonHiddenNextTime() throws Exception {
        TestSupport.signIn("rolf");
        UpgradeActivity upgrade = open();
        assertEquals(View.VISIBLE, upgrade.findViewById(R.id.upgrade_restore).getVisibility());
        upgrade.findViewById(R.id.upgrade_restore).performClick();
        // The restore is recorded on the account, and the next screen reads that to hide the
        // restore button.
        TestSupport.waitFor(() -> AccountManager.getInstance().getAccount().isRestorePerformed());

        assertEquals(View.GONE, open().findViewById(R.id.upgrade_restore).getVisibility());
        assertFalse(AccountManager.getInstance().isLoggedIn());
    }

    @Test
    public void cancelAfterARoundWaitsOutTheCountdownThenGoesBackToTheSummary() throws Exception {
        TestSupport.signIn("clara");
        Intent fromRound = new Intent(RuntimeEnvironment.getApplication(), UpgradeActivity.class)
                .putExtra("etra", true);
        UpgradeActivity upgrade = Robolectric.buildActivity(UpgradeActivity.class, fromRound).setup().get();
        Button cancel = upgrade.findViewById(R.id.upgrade_cancel);
        // Two waits: first until cancel turns unclickable as the countdown starts, then until it
        // is clickable again when the countdown ends.
        TestSupport.waitFor(() -> !cancel.isClickable());
        // countdownRunning is a field of the activity read directly, which works because the test
        // shares its package.
        assertTrue(upgrade.countdownRunning);
        TestSupport.waitFor(cancel::isClickable);
        assertEquals(upgrade.getString(R.string.cancel), cancel.getText().toString());

        cancel.performClick();
        assertEquals(GameSummaryActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
        assertTrue(upgrade.isFinishing());
    }
}
