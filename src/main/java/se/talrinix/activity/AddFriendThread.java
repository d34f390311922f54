/*
 * Runs the add-friend server call off the UI thread and reports to the activity's
 * addFriendHandler. When the server replies "ok", the friend is added to the stored account and
 * the account is saved; for a non-numeric avatar, the avatar is saved too. The handler then gets
 * 0. A MessageException reports its error code, and a JSONException, such as a reply with no
 * "message" string, reports 150.
 */
package se.talrinix.activity;

import org.json.JSONException;
import org.json.JSONObject;

import se.talrinix.avatar.ServerHandler;
import se.talrinix.dao.AccountManager;
import se.talrinix.dao.PersistenceException;
import se.talrinix.entity.Account;
import se.talrinix.entity.Friend;
import se.talrinix.exception.MessageException;
import se.talrinix.text.NumericStrings;

final class AddFriendThread extends Thread {
	
	public AddFriendThread(final SearchFriendResultsActivity act, final Friend friend) {
		this.act = act;
		this.friend = friend;
	}
	
	final SearchFriendResultsActivity act;
	Friend friend;
	
	@Override
	public void run() {
		final Account account = AccountManager.getInstance().getAccount();
		try {
			final JSONObject data = ServerHandler.getInstance().addFriend(account.getId(), friend.getId());
			if(data.getString("message").equals("ok")) {
				account.addFriend(friend);
				try {
					AccountManager.getInstance().saveAccount(account);
					// Runs after the save; a non-numeric avatar leads to saveAvatar being
					// called.
					if(!NumericStrings.isNumeric(friend.getAvatar())) {
						AccountManager.saveAvatar(friend);
					}
				}
				catch(final PersistenceException e) {
					// A failed save is only printed, and the handler still receives 0.
					e.printStackTrace();
				}
			}
			act.addFriendHandler.sendEmptyMessage(0);
		}
		catch(final MessageException e) {
			act.addFriendHandler.sendEmptyMessage(e.getErrorCode());
		}   
		catch(final JSONException e) {
			act.addFriendHandler.sendEmptyMessage(150);
		}
	}
}
