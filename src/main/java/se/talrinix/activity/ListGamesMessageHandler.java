package se.talrinix.activity;

import android.os.Handler;
import android.os.Message;

import se.talrinix.ui.DialogHelper;

/**
 * Treats what = 0 as success and redraws the game list; any other value is an error code shown in
 * a dialog, matching the form GameActionThread sends.
 */
final class ListGamesMessageHandler extends Handler {
    final ListGamesActivity activity;

    ListGamesMessageHandler(ListGamesActivity activity) {
        super();
        this.activity = activity;
    }

    public final void handleMessage(Message message) {
        if (message.what == 0)
            activity.gamesAdapter.notifyDataSetChanged();
        else
            DialogHelper.showErrorDialog(activity.context, message.what);
    }
}
