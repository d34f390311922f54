/*
 * Forwards messages to the summary activity through a weak reference, so a pending message doesn't
 * keep a finished activity in memory; once the activity is collected, messages are dropped.
 */
package se.talrinix.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class GameSummaryHandler extends Handler {
    private final WeakReference activityRef;

    GameSummaryHandler(GameSummaryActivity activity) {
        super();
        activityRef = new WeakReference(activity);
    }

    public final void handleMessage(Message message) {
        GameSummaryActivity activity = (GameSummaryActivity) activityRef.get();
        if (activity != null)
            activity.handleMessage(message);
    }
}
