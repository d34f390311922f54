/*
 * Redraws the friends list when a message with what 0 arrives; every other value is ignored and no
 * error is shown.
 */
package se.talrinix.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Refresh friends list.
 *
 */
final class FriendsListRefreshHandler extends Handler {

	final FriendsViewActivity activity;

	FriendsListRefreshHandler(final FriendsViewActivity activity) {
		super();
		this.activity = activity;
	}

	public final void handleMessage(final Message msg) {
		if (msg.what == 0) {
			activity.friendsAdapter.notifyDataSetChanged();
		}
	}

}
