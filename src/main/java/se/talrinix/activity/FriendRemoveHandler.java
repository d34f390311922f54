/*
 * Receives the result of RemoveFriendThread on the UI thread, where what 0 means the server
 * removed the friend and any other value is an error code. It dismisses the progress dialog, then
 * either removes the friend from the stored account and refreshes the list, or shows an error
 * dialog.
 */
package se.talrinix.activity;

import android.os.Handler;
import android.os.Message;

import se.talrinix.dao.AccountManager;
import se.talrinix.dao.PersistenceException;
import se.talrinix.entity.Account;
import se.talrinix.entity.Friend;
import se.talrinix.ui.DialogHelper;

/**
 * Update friend list after friend is removed. 
 *
 */
final class FriendRemoveHandler extends Handler {

	final FriendsViewActivity activity;

	FriendRemoveHandler(final FriendsViewActivity activity) {
		super();
		this.activity = activity;
	}

	public final void handleMessage(final Message msg) {
		// Dismissed in both branches, so progressDialog must have been shown before the thread
		// started.
		activity.progressDialog.dismiss();
		if (msg.what == 0) {
			Account account = AccountManager.getInstance()
					.getAccount();
			account.removeFriend((Friend) activity.friendsAdapter
					.getItem(activity.selectedIndex));
			try {
				// A failed save is only printed; the friend still leaves the in-memory account and
				// the list is still refreshed.
				AccountManager.getInstance().saveAccount(account);
			} catch (PersistenceException e) {
				e.printStackTrace();
			}
			activity.friendsAdapter.notifyDataSetChanged();

		} else {
			DialogHelper.showErrorDialog(activity, msg.what);
		}

	}
}
