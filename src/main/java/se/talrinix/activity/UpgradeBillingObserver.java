/*
 * Receives billing callbacks for UpgradeActivity and turns them into screen updates and account
 * changes. Purchase request responses and state changes are written to the progress text. A
 * purchased state refreshes the account token, starts SetPremiumThread and closes the screen. A
 * successful restore marks the account as restored and saves it, and the billing support answer
 * either enables the purchase button or shows a message.
 */
package se.talrinix.activity;

import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.util.Log;

import se.talrinix.R;
import se.talrinix.billing.Consts.PurchaseState;
import se.talrinix.billing.Consts.ResponseCode;
import se.talrinix.billing.PurchaseObserver;
import se.talrinix.billing.PurchaseRequest;
import se.talrinix.dao.AccountManager;
import se.talrinix.dao.PersistenceException;
import se.talrinix.entity.Account;
import se.talrinix.ui.DialogHelper;

/**
 * Observer class for Android purchase events.
 * 
 */
final class UpgradeBillingObserver extends PurchaseObserver {

	final UpgradeActivity activity;

	public UpgradeBillingObserver(final UpgradeActivity activity,
			final Handler handler) {
		super(activity, handler);
		this.activity = activity;
	}

	private void showStatus(final String status) {
		// Each status replaces the previous text rather than adding to it, and every status ends
		// with a newline.
		SpannableStringBuilder text = new SpannableStringBuilder();
		text.append(status);
		text.append('\n');
		activity.progressText.setText(text);
	}

	@Override
	public final void onPurchaseStateChanged(
			final PurchaseState purchaseState,
			final String itemId) {
		showStatus(purchaseState.toString());
		// Any state other than PURCHASED is only shown as text.
		if (purchaseState == PurchaseState.PURCHASED) {
			// Server upgrade
			AccountManager.getInstance().refreshToken();
			
			// The token is refreshed before the premium request thread starts.
			new SetPremiumThread(activity).start();
			
			// finish does not wait for SetPremiumThread, which keeps running after the screen
			// closes and only logs a failure.
			activity.finish();		
		}
	}

	@Override
	public final void onRestoreTransactionsResponse(
			final ResponseCode responseCode) {
		// Any other response code is ignored, and the account is left unchanged.
		if (responseCode == ResponseCode.RESULT_OK) {
			Account account = AccountManager.getInstance().getAccount();
			account.markRestorePerformed();
			try {
				// If the save fails it is logged, and the restore mark stays only in memory.
				AccountManager.getInstance().saveAccount(account);
			} catch (PersistenceException e) {
				Log.e(getClass().getName(),
						"onRestoreTransactionsResponse", e);
			}
			
		}
	}

	@Override
	public final void onRequestPurchaseResponse(PurchaseRequest request,
			ResponseCode responseCode) {
		if (responseCode == ResponseCode.RESULT_OK) {
			showStatus("Köporder skickas.");
		} else if (responseCode == ResponseCode.RESULT_USER_CANCELED) {
			showStatus("Avbrytet köp");
		} else {
			showStatus("Fel vid köp: " + responseCode);
		}

	}

	@Override
	public final void onBillingSupportedResponse(final boolean supported) {
		if (supported) {
			// The purchase button is enabled here when billing is reported as supported.
			activity.purchaseButton.setEnabled(true);
		} else {
			DialogHelper
					.showMessageDialog(
							activity,
							activity
									.getString(R.string.upgrade),
							activity
							.getString(R.string.upgrade_app_no_supported));
		}
	}
}
