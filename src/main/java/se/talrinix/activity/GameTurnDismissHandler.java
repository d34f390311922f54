/*
 * Dismisses the turn screen's progress dialog if one exists and then moves on to the next
 * activity, whatever the message holds.
 */
package se.talrinix.activity;

import android.os.Handler;
import android.os.Message;

final class GameTurnDismissHandler extends Handler {
    final GameTurnActivity activity;

    GameTurnDismissHandler(GameTurnActivity activity) {
        super();
        this.activity = activity;
    }

    public final void handleMessage(Message message) {
        if (activity.progressDialog != null)
            activity.progressDialog.dismiss();
        activity.startNextActivity();
    }
}
