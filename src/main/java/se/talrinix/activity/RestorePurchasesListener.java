/*
 * Restore button listener for UpgradeActivity that works like PremiumPurchaseListener. On first
 * use it creates the billing service, registers an UpgradeBillingObserver and checks billing
 * support. On each click it asks the service to restore earlier transactions and shows the
 * progress text.
 */
package se.talrinix.activity;

import android.os.Handler;
import android.view.View;

import se.talrinix.R;
import se.talrinix.billing.BillingManager;
import se.talrinix.billing.BillingService;
import se.talrinix.ui.DialogHelper;

/**
 * Restore previous purchases.
 * 
 */
final class RestorePurchasesListener implements View.OnClickListener {

	final UpgradeActivity activity;

	RestorePurchasesListener(final UpgradeActivity activity) {
		this.activity = activity;
	}

	public final void onClick(final View v) {
		// Setup is shared with the purchase button through the activity's fields, so it runs here
		// only if neither button has run it yet.
		if (activity.billingService == null) {
			activity.billingService = new BillingService();
			activity.billingService.setContext(activity);
			activity.purchaseObserver = new UpgradeBillingObserver(activity,
					new Handler());

			BillingManager.registerObserver(activity.purchaseObserver);

			if (!activity.billingService.checkBillingSupported()) {
				DialogHelper.showMessageDialog(activity, activity
						.getString(R.string.upgrade), activity
						.getString(R.string.purchase_not_available));
			}
		}
		// A successful restore is recorded by
		// UpgradeBillingObserver.onRestoreTransactionsResponse, which marks the account and saves
		// it.
		activity.billingService.restoreTransactions();

		activity.progressText.setVisibility(View.VISIBLE);
	}

}
