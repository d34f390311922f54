/*
 * Random opponent button listener that shows a progress dialog and starts a StatusCheckThread
 * reporting to randomGameHandler. That handler dismisses the dialog stored here and then acts on
 * the result.
 */
package se.talrinix.activity;

import android.app.ProgressDialog;
import android.view.View;

import se.talrinix.R;
import se.talrinix.tasks.StatusCheckThread;

/**
 * Click listener for search for random opponent button.
 *
 */
final class SearchRandomListener implements View.OnClickListener {

	final FriendsViewActivity activity;

	SearchRandomListener(final FriendsViewActivity activity) {
		this.activity = activity;
	}

	public final void onClick(final View v) {
		// The dialog is stored on the activity before the thread starts, so RandomGameHandler has
		// a dialog to dismiss.
		activity.progressDialog = ProgressDialog.show(activity.searchInput
				.getContext(), activity.getString(R.string.app_name),
				activity.getString(R.string.search_random), true);
		new StatusCheckThread(activity.randomGameHandler).start();
	}

}
