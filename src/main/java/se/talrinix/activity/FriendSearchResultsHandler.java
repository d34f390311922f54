/*
 * Receives the friend list that LoadFriendsRunnable sends under the "dffl" key. It dismisses the
 * progress dialog and replaces the adapter's contents with that list.
 */
package se.talrinix.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import se.talrinix.entity.Friend;

final class FriendSearchResultsHandler extends Handler {
	
	FriendSearchResultsHandler(final SearchFriendResultsActivity act) {
		this.act = act;
	}
	
	private final SearchFriendResultsActivity act;
	
    @Override
    public void handleMessage(final Message msg) {
    	act.progressDialog.dismiss();
    	// Cleared first so that an empty list, as after a failed search, leaves no stale results
    	// on screen.
    	act.resultsAdapter.clear();
    	final Bundle data = msg.getData();
    	if (data != null) {
        	@SuppressWarnings("unchecked")
    		final ArrayList<Friend> results = (ArrayList<Friend>)data.getSerializable("dffl");
        	for (final Friend f: results) {
        		act.resultsAdapter.add(f);
        	}
    	}
    }
}
