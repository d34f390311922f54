/*
 * Acts on the choice made in the friend options dialog, using the friend at the activity's
 * selectedIndex. Choice 0 shows a progress dialog and starts a GameLoaderThread that reports to
 * challengeHandler. Choice 1 shows a progress dialog and starts a RemoveFriendThread, whose result
 * FriendRemoveHandler handles. Any other value of which does nothing.
 */
package se.talrinix.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import se.talrinix.R;
import se.talrinix.entity.Friend;
import se.talrinix.tasks.GameLoaderThread;

/**
 * Send challenge to or remove selected friend.
 *
 */
final class FriendOptionsListener implements DialogInterface.OnClickListener {

	final FriendsViewActivity activity;

	FriendOptionsListener(final FriendsViewActivity activity) {
		this.activity = activity;
	}

	public final void onClick(final DialogInterface dialog, final int which) {
		switch (which) {
		case 0:
			// The progress dialog is stored on the activity so that the result handler can dismiss
			// it when the thread reports back.
			activity.progressDialog = ProgressDialog.show(activity,
					activity.getString(R.string.app_name), activity
							.getString(R.string.sending_invite), true);
			Friend friend = (Friend) activity.friendsAdapter
					.getItem(activity.selectedIndex);
			new GameLoaderThread(friend, activity.challengeHandler).start();

			break;
		case 1:
			activity.progressDialog = ProgressDialog.show(activity,
					activity.getString(R.string.app_name), activity
							.getString(R.string.removing_friend), true);
			// The thread looks up the friend from selectedIndex itself, so that index must not
			// change before the thread runs.
			new RemoveFriendThread(activity).start();
			break;
		}

	}

}
