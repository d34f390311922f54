/*
 * Relays every message posted to this handler to ChatActivity.showError, on the looper of the
 * thread that built the handler; nothing else is done with the message.
 */
package se.talrinix.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Tie the handler to the activity through weak reference to prevent memory leak.
 * 
 */
final class ChatErrorHandler extends Handler {

	private final WeakReference activityRef;

	ChatErrorHandler(final ChatActivity activity) {
		activityRef = new WeakReference(activity);
	}

	public final void handleMessage(final Message msg) {
		// The raw WeakReference returns Object, hence the cast; null means the activity is gone
		// and the message is dropped.
		ChatActivity activity = (ChatActivity) activityRef
				.get();
		if (activity != null) {
			activity.showError(msg);
		}
	}
}
