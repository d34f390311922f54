/*
 * Handles the add-friend reply on this handler's looper: it always closes the search activity's
 * loading dialog, then either finishes that activity or passes msg.what to DialogHelper as the
 * error code.
 */
package se.talrinix.activity;

import android.os.Handler;
import android.os.Message;

import se.talrinix.ui.DialogHelper;

final class AddFriendResultHandler extends Handler {
	
	AddFriendResultHandler(final SearchFriendResultsActivity act) {
		this.act = act;
	}
	
	private final SearchFriendResultsActivity act;
	
    @Override
    public void handleMessage(final Message msg) {
		act.loadingDialog.dismiss();
		// Zero means the friend was added, so the search screen closes; otherwise the error is
		// shown.
		if (msg.what == 0) {
			act.finish();
		}
		else {
			DialogHelper.showErrorDialog(act, msg.what);
		}
    }
}
