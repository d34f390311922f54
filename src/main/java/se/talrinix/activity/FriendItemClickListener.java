/*
 * Handles a tap in the friends list by storing the tapped position in the activity's
 * selectedIndex. It then opens the friend options through FriendsViewActivity.showFriendOptions.
 */
package se.talrinix.activity;

import android.view.View;
import android.widget.AdapterView;

import se.talrinix.entity.Friend;

/**
 * Remember the position of the selected friend and pass the friend on to the activity.
 * 
 */
final class FriendItemClickListener implements AdapterView.OnItemClickListener {

	final FriendsViewActivity activity;

	FriendItemClickListener(final FriendsViewActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(final AdapterView parent, final View v,
			final int position, final long id) {
		// Must be set before the options open, because FriendOptionsListener, RemoveFriendThread
		// and FriendRemoveHandler later read the friend back from the adapter at this index.
		activity.selectedIndex = position;
		FriendsViewActivity
				.showFriendOptions(activity, v.getContext(),
						(Friend) activity.friendsAdapter
								.getItem(position));
	}

}
