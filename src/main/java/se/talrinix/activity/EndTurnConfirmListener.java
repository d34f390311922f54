/*
 * Yes-button handler for the end-turn dialog; it reaches the activity through the click listener
 * that built it and submits the player's answer.
 */
package se.talrinix.activity;

import android.content.DialogInterface;

final class EndTurnConfirmListener implements DialogInterface.OnClickListener {
    final EndTurnClickListener parent;

    EndTurnConfirmListener(EndTurnClickListener listener) {
        parent = listener;
    }

    public final void onClick(DialogInterface dialog, int which) {
        GameTurnActivity.submitAnswer(parent.activity);
    }
}
