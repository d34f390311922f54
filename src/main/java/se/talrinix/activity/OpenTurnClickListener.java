package se.talrinix.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the turn screen from the game summary after starting the turn.
 */
final class OpenTurnClickListener implements View.OnClickListener {
	final GameSummaryActivity activity;

	OpenTurnClickListener(final GameSummaryActivity gameSummaryActivity) {
		super();
		this.activity = gameSummaryActivity;
	}

	@Override
	public final void onClick(final View view) {
		// The turn is started before the turn screen is launched.
		this.activity.gameSession.finishIfComplete();
		final Intent intent = new Intent(this.activity.getApplicationContext(), GameTurnActivity.class);
		// An existing turn activity is brought to the front instead of a second one being stacked.
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		this.activity.startActivity(intent);
	}
}
