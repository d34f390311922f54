/*
 * Code 1122 submits the player's answer and 1123 hides the quit button; any other code is ignored.
 * These are the codes TurnTimerRunnable sends at time-up and near the end.
 */
package se.talrinix.activity;

import android.os.Handler;
import android.os.Message;

final class GameTurnEventHandler extends Handler {
    final GameTurnActivity activity;

    GameTurnEventHandler(GameTurnActivity activity) {
        super();
        this.activity = activity;
    }

    public final void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;

            case 1122:
                GameTurnActivity.submitAnswer(activity);
                break;

            case 1123:
                activity.hideQuitButton();
                break;
        }
    }
}
