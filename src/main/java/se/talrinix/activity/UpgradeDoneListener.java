/*
 * Done button listener for the upgrade screen that always finishes it. When created with
 * launchGameSummary true, it first brings GameSummaryActivity to the front.
 */
package se.talrinix.activity;

import android.content.Intent;
import android.view.View;

/**
 * Close the upgrade activity, returning to the game summary if requested.
 *
 */
final class UpgradeDoneListener implements View.OnClickListener {

	final UpgradeActivity activity;

	private final boolean launchSummary;

	UpgradeDoneListener(final UpgradeActivity activity,
			final boolean launchGameSummary) {
		this.activity = activity;
		launchSummary = launchGameSummary;
	}

	public final void onClick(final View v) {
		if (launchSummary) {
			Intent i = new Intent(activity, GameSummaryActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			// Started before finish so that the summary is the screen shown next.
			activity.startActivity(i);
		}

		activity.finish();

	}

}
