/*
 * Dialog button handler that opens UpgradeActivity from the all-words screen, then finishes that
 * screen so pressing back from the upgrade screen does not return to it.
 */
package se.talrinix.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class GoToUpgradeListener implements DialogInterface.OnClickListener {
	final AllWordsActivity allWordsActivity;

	GoToUpgradeListener(final AllWordsActivity allWordsActivity) {
		this.allWordsActivity = allWordsActivity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		final Intent upgradeIntent = new Intent(this.allWordsActivity, UpgradeActivity.class);
		this.allWordsActivity.startActivity(upgradeIntent);
		this.allWordsActivity.finish();
	}

}
