/*
 * Submits the pending turn to the server off the UI thread, then signals the done handler with 0
 * or the error handler with the MessageException's code.
 */
package se.talrinix.activity;

import se.talrinix.exception.MessageException;

final class GameTurnSubmitThread extends Thread {
    final GameTurnActivity activity;

    GameTurnSubmitThread(GameTurnActivity activity) {
        super();
        this.activity = activity;
    }

    public final void run() {
        try {
            activity.gameSession.submitTurn();
            activity.submitDoneHandler.sendEmptyMessage(0);
        } catch (MessageException e) {
        	activity.submitErrorHandler.sendEmptyMessage(e.getErrorCode());
        }
    }
}
