/*
 * Dialog button handler that starts Facebook authorization on the summary screen held by the share
 * click listener that created it.
 */
package se.talrinix.activity;

import android.content.DialogInterface;

final class GameSummaryDialogListener implements DialogInterface.OnClickListener {
    final FacebookShareClickListener owner;

    GameSummaryDialogListener(FacebookShareClickListener listener) {
        owner = listener;
    }

    public final void onClick(DialogInterface dialog, int which) {
        GameSummaryActivity.authorizeFacebook(owner.activity);
    }
}
