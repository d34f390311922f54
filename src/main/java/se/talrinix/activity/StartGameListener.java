package se.talrinix.activity;

import android.content.DialogInterface;

/**
 * Dialog button handler that accepts the current invite by starting a GameActionThread, keeping
 * the server call off the UI thread.
 */
final class StartGameListener implements DialogInterface.OnClickListener {
    final ListGamesActivity activity;

    StartGameListener(ListGamesActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        (new GameActionThread(activity)).start();
    }
}
