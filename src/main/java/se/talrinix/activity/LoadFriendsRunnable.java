/*
 * Runs the friend search for act.friendQuery and turns each entry of the reply's "friends" array
 * into a Friend with id, email, username and avatar. The list always goes to act.resultHandler as
 * a Serializable under "dffl", the key FriendSearchResultsHandler reads.
 */
package se.talrinix.activity;

import android.os.Bundle;
import android.os.Message;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import se.talrinix.avatar.ServerHandler;
import se.talrinix.entity.Friend;
import se.talrinix.exception.MessageException;

final class LoadFriendsRunnable implements Runnable {
	
	LoadFriendsRunnable(final SearchFriendResultsActivity act) {
		this.act = act;
	}
	
	private final SearchFriendResultsActivity act;
	
	@Override
	public void run() {
		final ArrayList<Friend> results = new ArrayList<Friend>();
		final Message msg = new Message();
		final Bundle data = new Bundle();
		try {
			final JSONObject response = ServerHandler.getInstance().searchFriend(act.friendQuery);
			final JSONArray array = response.getJSONArray("friends");
			for(int i = 0; i < array.length(); i++) {
				final JSONObject friendJson = array.getJSONObject(i);
				final Friend friend = new Friend();
				friend.setId(friendJson.getLong("id"));
				friend.setEmail(friendJson.getString("email"));
				friend.setUsername(friendJson.getString("username"));
				friend.setAvatar(friendJson.getString("avatar"));
				results.add(friend);
				
			}
		}
		catch (final MessageException e) {
			e.printStackTrace();
		}
		catch (final JSONException e) {
			e.printStackTrace();
		}
		data.putSerializable("dffl", results);
		msg.setData(data);
		act.resultHandler.sendMessage(msg);
	}
}
