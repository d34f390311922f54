/*
 * Click handler on the game summary screen that opens the chat screen.
 */
package se.talrinix.activity;

import android.content.Intent;
import android.view.View;

final class OpenChatClickListener implements View.OnClickListener {
	final GameSummaryActivity activity;

	OpenChatClickListener(final GameSummaryActivity gameSummaryActivity) {
		super();
		this.activity = gameSummaryActivity;
	}

	@Override
	public final void onClick(final View view) {
		final Intent intent = new Intent(this.activity, ChatActivity.class);
		// Reorder-to-front brings an existing chat activity forward instead of stacking a second
		// copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		this.activity.startActivity(intent);
	}
}
