package se.talrinix.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the turn screen from the game summary, first moving to the next round if the current
 * turn is complete.
 */
final class OpenTurnClickListener implements View.OnClickListener {
	final GameSummaryActivity activity;

	OpenTurnClickListener(final GameSummaryActivity gameSummaryActivity) {
		super();
		this.activity = gameSummaryActivity;
	}

	@Override
	public final void onClick(final View view) {
		// The round advances only if the current turn is complete; otherwise it stays unchanged.
		this.activity.gameSession.finishIfComplete();
		final Intent intent = new Intent(this.activity.getApplicationContext(), GameTurnActivity.class);
		// An existing turn activity is brought to the front instead of a second one being stacked.
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		this.activity.startActivity(intent);
	}
}
