/*
 * OK listener for the random game dialog built by RandomGameHandler. It opens ListGamesActivity,
 * bringing an existing one to the front, and finishes the friends screen, which it reaches through
 * the handler's activity field.
 */
package se.talrinix.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Start game list activity when the random game dialog is confirmed.
 *
 */
final class RandomGameDialogListener implements DialogInterface.OnClickListener {

	final RandomGameHandler owner;

	RandomGameDialogListener(final RandomGameHandler handler) {
		owner = handler;
	}

	public final void onClick(final DialogInterface dialog, final int which) {
		Intent intent = new Intent(owner.activity, ListGamesActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		owner.activity.startActivity(intent);
		owner.activity.finish();

	}

}
