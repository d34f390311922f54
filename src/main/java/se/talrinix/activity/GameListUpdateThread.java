/*
 * Fetches refreshed games from the server in the background and hands them to the list screen's
 * update handler in a message bundle under the key "ug". On a MessageException it logs and sends
 * an empty message instead, so the handler still runs its cleanup but finds no games to merge.
 */
package se.talrinix.activity;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;

import se.talrinix.avatar.GameManager;
import se.talrinix.exception.MessageException;

final class GameListUpdateThread extends Thread {
    final ListGamesActivity activity;

    GameListUpdateThread(ListGamesActivity activity) {
        super();
        this.activity = activity;
    }

    public final void run() {
        try {
            ArrayList updatedGames = GameManager.refreshGames();
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putSerializable("ug", updatedGames);
            message.setData(bundle);
            activity.gameUpdateHandler.sendMessage(message);
        } catch (MessageException e) {
            Log.e(getClass().getName(), "GameUpdate", e);
            activity.gameUpdateHandler.sendEmptyMessage(0);
        }
    }
}
