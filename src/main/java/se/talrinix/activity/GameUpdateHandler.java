/*
 * Runs on the UI thread after a game list refresh, whether it succeeded or failed. It closes the
 * progress dialog, clears the missed-notification flag, deletes stored pending games past their
 * time, merges the refreshed games from the message into the repository and storage, and redraws
 * the list. Pruning uses the list as it was before merging, so newly arrived games are only
 * checked on a later refresh.
 */
package se.talrinix.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

import se.talrinix.avatar.GameManager;
import se.talrinix.dao.AccountManager;
import se.talrinix.dao.GameRepository;
import se.talrinix.dao.PersistenceException;
import se.talrinix.entity.Account;
import se.talrinix.entity.Game;
import se.talrinix.entity.GameState;

final class GameUpdateHandler extends Handler {
    final ListGamesActivity activity;

    GameUpdateHandler(ListGamesActivity activity) {
        super();
        this.activity = activity;
    }

    public final void handleMessage(Message message) {
        // Failures here, such as a missing dialog, are swallowed so that pruning and merging still
        // run. If dismiss throws, clearProgressDialog is skipped.
        try {
            activity.progressDialog.dismiss();
            ListGamesActivity.clearProgressDialog(activity);
        } catch (Exception ex) {
        }
        Account account = AccountManager.getInstance().getAccount();
        if (account != null && account.isMissedNotification())
            account.setMissedNotification(false);
        ArrayList pendingGames = GameRepository.getInstance().getPendingGames();
        // Expired games are collected first and deleted in a second loop, so deleteGame never runs
        // while the pending list is being iterated.
        ArrayList expiredGames = new ArrayList();
        Iterator iterator = pendingGames.iterator();
        // Expired games are removed; ended games are kept one more day
        do {
            if (!iterator.hasNext())
                break;
            Game game = (Game) iterator.next();
            long minTimeLeft;
            // An ended game goes once its time left falls below minus one day. Any other game goes
            // once its time left is negative.
            if (game.getState() == GameState.GameEnded)
                minTimeLeft = -DateUtils.DAY_IN_MILLIS;
            else
                minTimeLeft = 0;
            // An ended game with two hours overdue has -7200000 left, not below -86400000, so it
            // stays; a running game with -1 left goes.
            if (GameManager.getTimeLeft(game) < minTimeLeft)
                expiredGames.add(game);
        } while (true);
        Game expiredGame;
        // The for header deletes each game after the body has read it into expiredGame.
        for (Iterator expiredIterator = expiredGames.iterator(); expiredIterator.hasNext(); GameRepository.getInstance().deleteGame(expiredGame))
            expiredGame = (Game) expiredIterator.next();

        Bundle bundle = message.getData();
        if (bundle != null) {
            // On the error path the thread sends an empty message, so "ug" is absent and no games
            // are merged.
            ArrayList updatedGames = (ArrayList) bundle.getSerializable("ug");
            if (updatedGames != null) {
                Iterator updatedIterator = updatedGames.iterator();
                do {
                    if (!updatedIterator.hasNext())
                        break;
                    Game updatedGame = (Game) updatedIterator.next();
                    // The stored copy is removed before insertSorted, so the refreshed game
                    // replaces it in sorted position instead of sitting beside it.
                    if (GameRepository.getInstance().findGame(updatedGame.getId()) != null)
                        GameRepository.getInstance().removeGame(updatedGame.getId());
                    GameRepository.getInstance().insertSorted(updatedGame);
                    try {
                        GameRepository.getInstance().saveGame(updatedGame);
                    } catch (PersistenceException e) {
                        // A failed save is logged with the game id and the loop goes on; the game
                        // stays in the in-memory list.
                        Log.e("UpdateGames", (new StringBuilder("gameid ")).append(updatedGame.getId()).toString(), e);
                    }
                } while (true);
            }
        }
        // Runs in every case, so deletions show even when no update arrived.
        activity.gamesAdapter.notifyDataSetChanged();
    }
}
