package se.talrinix.activity;

import android.content.Intent;
import android.view.View;

/**
 * Click listener for search friend button.
 * 
 */
final class SearchFriendListener implements View.OnClickListener {

	final FriendsViewActivity activity;

	SearchFriendListener(final FriendsViewActivity activity) {
		this.activity = activity;
	}

	public final void onClick(final View v) {
		String pss = activity.searchInput.getText().toString().trim();
		if (pss.length() > 2) {
			Intent intent = new Intent(v.getContext(),
					SearchFriendResultsActivity.class);
			intent.putExtra("pss", pss);
			activity.startActivityForResult(intent,
					8001);
		}

	}

}
