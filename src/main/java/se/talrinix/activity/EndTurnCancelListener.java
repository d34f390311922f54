/*
 * Negative-button handler for the end-turn question; it does nothing, so choosing no just closes
 * the dialog.
 */
package se.talrinix.activity;

import android.content.DialogInterface;

final class EndTurnCancelListener implements DialogInterface.OnClickListener {
    final EndTurnClickListener parent;

    EndTurnCancelListener(EndTurnClickListener listener) {
        parent = listener;
    }

    public final void onClick(DialogInterface dialog, int which) {
    }
}
