/*
 * Dialog button listener that opens UpgradeActivity and finishes the statistics screen; unlike the
 * chat version, it sets no reorder flag on the intent.
 */
package se.talrinix.activity;

import android.content.Intent;

/**
 * Start upgrade activity on button click.
 *
 */
final class StatisticsUpgradeListener implements
		android.content.DialogInterface.OnClickListener {

	final StatisticsActivity activity;

	StatisticsUpgradeListener(final StatisticsActivity activity) {
		this.activity = activity;
	}

	public final void onClick(
			final android.content.DialogInterface dialog,
			final int which) {
		Intent i = new Intent(activity,
				UpgradeActivity.class);
		activity.startActivity(i);
		activity.finish();
	}
}
