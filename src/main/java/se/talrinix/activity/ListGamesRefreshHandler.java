package se.talrinix.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Redraws the games list on any message.
 */
final class ListGamesRefreshHandler extends Handler {
    final ListGamesActivity activity;

    ListGamesRefreshHandler(ListGamesActivity listgamesactivity) {
        super();
        activity = listgamesactivity;
    }

    public final void handleMessage(Message message) {
        activity.gamesAdapter.notifyDataSetChanged();
    }
}
