/*
 * Dismisses the turn screen's progress dialog, if any, and shows the error matching the code
 * carried in message.what.
 */
package se.talrinix.activity;

import android.os.Handler;
import android.os.Message;

final class GameTurnResultHandler extends Handler {
    final GameTurnActivity activity;

    GameTurnResultHandler(GameTurnActivity activity) {
        super();
        this.activity = activity;
    }

    public final void handleMessage(Message message) {
        if (activity.progressDialog != null)
            activity.progressDialog.dismiss();
        GameTurnActivity.showError(activity, message.what);
    }
}
