/*
 * Background thread that sends the remove-friend request for the friend at the activity's
 * selectedIndex. It reports to removeHandler with 0 on success, or with the MessageException error
 * code on failure.
 */
package se.talrinix.activity;

import se.talrinix.avatar.ServerHandler;
import se.talrinix.dao.AccountManager;
import se.talrinix.entity.Account;
import se.talrinix.entity.Friend;
import se.talrinix.exception.MessageException;

/**
 * Sends request to remove friend.
 *
 */
final class RemoveFriendThread extends Thread {

	final FriendsViewActivity activity;

	RemoveFriendThread(final FriendsViewActivity activity) {
		super();
		this.activity = activity;
	}

	public final void run() {
		try {
			Account account = AccountManager.getInstance()
					.getAccount();
			// The friend is read when the thread runs, so a change to selectedIndex in the
			// meantime changes which friend is removed.
			Friend friend = (Friend) activity.friendsAdapter
					.getItem(activity.selectedIndex);
			ServerHandler.getInstance().removeFriend(account.getId(),
					friend.getId());
			activity.removeHandler.sendEmptyMessage(0);
		} catch (MessageException e) {
			// FriendRemoveHandler treats 0 as success, so an error code must be non-zero to reach
			// the error dialog.
			activity.removeHandler.sendEmptyMessage(e.getErrorCode());
		}

	}

}
