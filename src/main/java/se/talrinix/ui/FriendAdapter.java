/*
 * List adapter that shows each friend's username and avatar. Each call inflates a fresh row and
 * hands its image container to an AvatarLoader together with the friend.
 */
package se.talrinix.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import se.talrinix.R;
import se.talrinix.avatar.AvatarLoader;
import se.talrinix.entity.Friend;

public final class FriendAdapter extends ArrayAdapter {
	private List friends;
	/**
	 * These fields hold the views of the most recently built row and are replaced on every getView
	 * call.
	 */
	private LinearLayout imageLayout;
	private TextView nameView;

	public FriendAdapter(final Context context, final int resource, final List listOfFriends) {
		super(context, resource, listOfFriends);
		this.friends = listOfFriends;
	}

	private Friend getFriend(final int position) {
		return (Friend) this.friends.get(position);
	}

	public final int getCount() {
		return this.friends.size();
	}

	public final Object getItem(final int position) {
		return getFriend(position);
	}

	public final View getView(final int position, final View view, final ViewGroup viewGroup) {
		// The recycled view passed in is ignored, so every row is a new inflation.
		final View row = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.friend_list_item, viewGroup, false);
		final Friend friend = getFriend(position);
		this.imageLayout = (LinearLayout) row.findViewById(R.id.layout_for_image);
		(this.nameView = (TextView) row.findViewById(R.id.friend_name)).setText(friend.getUsername());
		// The loader gets the row's context and the image layout of this row only.
		new AvatarLoader(row.getContext(), this.imageLayout, friend).updateAvatar();
		return row;
	}
}
