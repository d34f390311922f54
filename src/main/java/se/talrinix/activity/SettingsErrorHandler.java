/*
 * Hands every message posted here to SettingsActivity.showError, on the looper of the thread that
 * constructed the handler, so errors are shown on that thread whatever thread sent them.
 */
package se.talrinix.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class SettingsErrorHandler extends Handler {

	SettingsErrorHandler(final SettingsActivity activity) {
		// Held weakly so a pending message does not keep a destroyed activity alive.
		activityRef = new WeakReference<SettingsActivity>(activity);
	}

	private final WeakReference<SettingsActivity> activityRef;

	@Override
	public void handleMessage(final Message msg) {
		final SettingsActivity activity = this.activityRef.get();
		// Messages that arrive after the activity is collected are dropped.
		if (activity != null) {
			activity.showError(msg);
		}
	}
}
