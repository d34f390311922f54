package se.talrinix.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Redraws the game list on any message, ignoring its content, so any thread can trigger a list
 * redraw by sending it a message.
 */
final class ListGamesRefreshHandler extends Handler {
    final ListGamesActivity activity;

    ListGamesRefreshHandler(ListGamesActivity activity) {
        super();
        this.activity = activity;
    }

    public final void handleMessage(Message message) {
        activity.gamesAdapter.notifyDataSetChanged();
    }
}
