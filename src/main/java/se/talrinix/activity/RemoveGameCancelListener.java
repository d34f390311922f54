package se.talrinix.activity;

import android.content.DialogInterface;

/**
 * No button of the remove-game dialog; it does nothing, so the dialog closes and the game stays
 * listed.
 */
final class RemoveGameCancelListener implements DialogInterface.OnClickListener {
    final GameListItemLongClickListener owner;

    RemoveGameCancelListener(GameListItemLongClickListener owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int which) {
    }
}
