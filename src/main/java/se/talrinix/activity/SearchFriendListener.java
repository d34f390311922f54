/*
 * Search button listener that opens SearchFriendResultsActivity with the trimmed query in the
 * extra pss, then waits for a result with request code 8001.
 */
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
		String query = activity.searchInput.getText().toString().trim();
		// Queries of two characters or fewer are ignored, matching SearchInputWatcher, which keeps
		// the button disabled until there are three.
		if (query.length() > 2) {
			Intent intent = new Intent(v.getContext(),
					SearchFriendResultsActivity.class);
			intent.putExtra("pss", query);
			activity.startActivityForResult(intent,
					8001);
		}

	}

}
