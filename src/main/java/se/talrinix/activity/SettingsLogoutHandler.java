/*
 * Turns any message, whatever its what or contents, into a call to SettingsActivity.logout on the
 * looper of the thread that built the handler.
 */
package se.talrinix.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class SettingsLogoutHandler extends Handler {

	SettingsLogoutHandler(final SettingsActivity activity) {
		// Held weakly so a pending message does not keep a destroyed activity alive.
		activityRef = new WeakReference<SettingsActivity>(activity);
	}

	private final WeakReference<SettingsActivity> activityRef;

	@Override
	public void handleMessage(final Message msg) {
		final SettingsActivity activity = this.activityRef.get();
		// A collected activity turns the message into a no-op.
		if (activity != null) {
			activity.logout();
		}
	}
}
