/*
 * Passes each message to StartActivity.handleInitResult. The activity is held weakly, so a message
 * that arrives after it has been collected is dropped.
 */
package se.talrinix.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class StartMessageHandler extends Handler {

	StartMessageHandler(final StartActivity activity) {
		activityRef = new WeakReference<StartActivity>(activity);
	}

	private final WeakReference<StartActivity> activityRef;

	@Override
	public void handleMessage(final Message msg) {
		final StartActivity activity = this.activityRef.get();
		if (activity != null) {
			activity.handleInitResult(msg);
		}
	}
}
