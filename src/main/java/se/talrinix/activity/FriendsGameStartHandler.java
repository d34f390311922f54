/*
 * Handles the result of a challenge started from the friends screen. When what is 0 it opens
 * ListGamesActivity and closes the friends screen; any other value is shown as an error code.
 */
package se.talrinix.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import se.talrinix.ui.DialogHelper;

/**
 * Start games list activity on successful message from server.
 * 
 */
final class FriendsGameStartHandler extends Handler {

	final FriendsViewActivity activity;

	FriendsGameStartHandler(final FriendsViewActivity activity) {
		super();
		this.activity = activity;
	}

	public final void handleMessage(final Message msg) {
		// The progress dialog shown by FriendOptionsListener is dismissed before either outcome.
		activity.progressDialog.dismiss();
		if (msg.what == 0) {
			Intent intent = new Intent(activity,
					ListGamesActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			activity.startActivity(intent);
			activity.finish();
		} else {
			DialogHelper.showErrorDialog(activity, msg.what);
		}
	}
}
