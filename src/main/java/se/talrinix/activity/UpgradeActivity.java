/*
 * Upgrade screen with a cancel button handled by UpgradeDoneListener. Users the account manager
 * reports as not logged in also get a purchase button and a banner ad, and a restore button
 * appears while the account reports no restore yet. When the etra extra is true,
 * UpgradeCountdownThread starts, and back presses are ignored while countdownRunning holds. The
 * purchase observer is registered in onStart and unregistered in onStop, each only when one is
 * set, and onDestroy releases the billing service and the ad view.
 */
package se.talrinix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import se.talrinix.R;
import se.talrinix.billing.BillingManager;
import se.talrinix.billing.BillingService;
import se.talrinix.dao.AccountManager;

public class UpgradeActivity extends Activity {

	/**
	 * While this stays null, onStart and onStop skip the billing observer calls.
	 */
	UpgradeBillingObserver purchaseObserver;
	BillingService billingService;
	TextView progressText;
	Button cancelButton;
	Button purchaseButton;
	AdView adView;
	Handler countdownHandler = new UpgradeCountdownHandler(this);
	/**
	 * While this is true, back presses are swallowed so the screen cannot be left before the
	 * countdown ends.
	 */
	boolean countdownRunning = false;

	@Override
	public void onBackPressed() {
		if (!countdownRunning) {
			super.onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.upgrade);

		// etra defaults to false, so an intent without it gets no countdown; the same flag also
		// goes to UpgradeDoneListener.
		final boolean showTimeBarMessage = this.getIntent().getBooleanExtra(
				"etra", false);

		progressText = (TextView) this.findViewById(R.id.text_progress);

		cancelButton = (Button) this.findViewById(R.id.upgrade_cancel);
		cancelButton.setOnClickListener(new UpgradeDoneListener(this,
				showTimeBarMessage));

		if (showTimeBarMessage) {
			new UpgradeCountdownThread(this).start();
		}

		purchaseButton = (Button) this.findViewById(R.id.upgrade_purchase);
		purchaseButton.setOnClickListener(new PremiumPurchaseListener(this));

		if (!AccountManager.getInstance().getAccount().isRestorePerformed()) {
			final Button restoreButton = (Button) this
					.findViewById(R.id.upgrade_restore);
			restoreButton.setVisibility(View.VISIBLE);
			restoreButton.setOnClickListener(new RestorePurchasesListener(this));
		}

		// A reported login hides the purchase button and skips the ad, which leaves adView null;
		// onDestroy checks for that.
		if (AccountManager.getInstance().isLoggedIn()) {
			purchaseButton.setVisibility(View.GONE);
		} else {

			// show add if not logged in
			final LinearLayout adLayout = (LinearLayout) this
					.findViewById(R.id.adView);
			this.adView = new AdView(this, AdSize.BANNER, // size of banner
					"YOUR_ADMOB_PUBLISHER_ID");
			adLayout.addView(this.adView);
			final AdRequest adRequest = new AdRequest(); // the request for ad
															// display
			this.adView.loadAd(adRequest);

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (this.billingService != null) {
			this.billingService.unbind();
		}
		if (this.adView != null)
			this.adView.destroy();

		if (this.billingService != null) {
			this.billingService.unbind();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (this.purchaseObserver != null)
			BillingManager.registerObserver(this.purchaseObserver);
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (this.purchaseObserver != null) {
			BillingManager.unregisterObserver();
		}
	}

}
