/*
 * Handles the result of the StatusCheckThread started by SearchRandomListener. After the progress
 * dialog is dismissed, what 1 opens the game list directly. What 2 first shows a random game
 * dialog whose OK button opens the game list through RandomGameDialogListener. Any other value is
 * treated as an error code.
 */
package se.talrinix.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import se.talrinix.R;
import se.talrinix.ui.DialogHelper;

/**
 * Start game list activity on successful message from server.
 * 
 * Show the random game dialog before that on result 2.
 * 
 */
final class RandomGameHandler extends Handler {

	final FriendsViewActivity activity;

	RandomGameHandler(final FriendsViewActivity activity) {
		super();
		this.activity = activity;
	}

	public final void handleMessage(final Message msg) {
		activity.progressDialog.dismiss();
		// Success here is 1, not the 0 used by the other friends-screen handlers.
		if (msg.what == 1) {
			Intent intent = new Intent(activity,
					ListGamesActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			activity.startActivity(intent);
			activity.finish();
		} else if (msg.what == 2) {
			AlertDialog.Builder adb = new AlertDialog.Builder(
					activity);
			adb.setTitle(activity
					.getString(R.string.random_game));
			adb.setMessage(activity
					.getString(R.string.random_game_message));
			// Passing this lets the listener reach the activity later; the friends screen stays
			// open until OK is pressed.
			adb.setPositiveButton(activity
					.getString(R.string.ok), new RandomGameDialogListener(
					this));
			adb.show();

		} else {
			DialogHelper.showErrorDialog(activity, msg.what);
		}

	}
}
