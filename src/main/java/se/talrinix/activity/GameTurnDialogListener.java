/*
 * Dialog button handler that moves the turn screen on to its next activity when pressed.
 */
package se.talrinix.activity;

import android.content.DialogInterface;

final class GameTurnDialogListener implements DialogInterface.OnClickListener {
    final GameTurnActivity activity;

    GameTurnDialogListener(GameTurnActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        activity.startNextActivity();
    }
}
