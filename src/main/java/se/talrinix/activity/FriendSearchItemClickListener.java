/*
 * Handles a tap on a friend search result and decides whether to add that user. Adding is allowed
 * when the account has fewer than 10 friends or when isLoggedIn returns true; otherwise a dialog
 * states the 10-friend maximum. Picking your own account or an existing friend shows a message.
 * Any other user is added by AddFriendThread while a progress dialog is shown.
 */
package se.talrinix.activity;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;

import se.talrinix.R;
import se.talrinix.dao.AccountManager;
import se.talrinix.entity.Account;
import se.talrinix.entity.Friend;
import se.talrinix.ui.DialogHelper;

final class FriendSearchItemClickListener implements AdapterView.OnItemClickListener {
	
	FriendSearchItemClickListener(final SearchFriendResultsActivity act) {
		this.act = act;
	}
	
	private final SearchFriendResultsActivity act;
	
	public void onItemClick(final AdapterView<?> parent, final View v, final int position, final long id) {
		final Account account = AccountManager.getInstance().getAccount();
		final Friend friendToBe = (Friend) act.resultsAdapter.getItem(position);
		boolean canAddFriend = false;
		// With 9 friends this check passes; with 10 it falls through to isLoggedIn.
		if (account.getFriends().size() < 10) {
			canAddFriend = true;
		}
		else if (AccountManager.getInstance().isLoggedIn()) {
			canAddFriend = true;
		}
		if(canAddFriend) {
			boolean haveFriend = false;
			// Matches by id rather than by object, so a search result with the id of a saved
			// friend counts as a duplicate.
			for(final Object existing: account.getFriends()) {
				if(friendToBe.getId() == ((Friend) existing).getId()) {
					haveFriend = true;
					break;
				}
			}
			// Checked before haveFriend, so tapping your own account always gives the
			// play-against-yourself message.
			if(account.getId() == friendToBe.getId()) {
				DialogHelper.showMessageDialog(
					act,
					act.getString(R.string.add_friend),
					act.getString(R.string.play_against_yourself));
			}
			else if(!haveFriend) {
				// Stored on the activity so AddFriendResultHandler can dismiss it when
				// AddFriendThread reports.
				act.loadingDialog = ProgressDialog.show(
					act,
					act.getString(R.string.app_name),
					act.getString(R.string.adding)+" "+friendToBe.getUsername()+" "+act.getString(R.string.in_your_list_of_friends),
					true);
				new AddFriendThread(act, friendToBe).start();
			}
			else {
				DialogHelper.showMessageDialog(
					act,
					act.getString(R.string.add_friend),
					act.getString(R.string.already_friends)+" "+friendToBe.getUsername());
			}
		}
		else {
			DialogHelper.showMessageDialog(
				act,
				act.getString(R.string.add_friend),
				act.getString(R.string.maximum)+" 10 "+act.getString(R.string.friends).toLowerCase()+". "+act.getString(R.string.upgrade_for_more_friends));
		}	
	}
}
