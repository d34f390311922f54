package se.talrinix.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

/**
 * Applies a game refresh. It closes the progress dialog, prunes expired games and merges the
 * updated games from the "ug" list.
 */
final class GameUpdateHandler extends Handler {
    final ListGamesActivity activity;

    GameUpdateHandler(ListGamesActivity listgamesactivity) {
        super();
        activity = listgamesactivity;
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
        ArrayList arraylist = GameRepository.getInstance().getPendingGames();
        // Games are collected first and deleted after the scan, so the list being iterated is
        // never changed during iteration.
        ArrayList arraylist1 = new ArrayList();
        Iterator iterator = arraylist.iterator();
        // Expired games are removed; ended games are kept one more day
        do {
            if (!iterator.hasNext())
                break;
            Game game = (Game) iterator.next();
            GameManager.getInstance();
            int i;
            // -86400000 ms is one day. An ended game goes once its time left falls below minus one
            // day. Any other game goes once its time left is negative.
            if (game.getState() == GameState.GameEnded)
                i = -86400000;
            else
                i = 0;
            if (GameManager.getTimeLeft(game) < i)
                arraylist1.add(game);
        } while (true);
        Game game1;
        for (Iterator iterator1 = arraylist1.iterator(); iterator1.hasNext(); GameRepository.getInstance().deleteGame(game1))
            game1 = (Game) iterator1.next();

        // A message without data, or without "ug", only prunes and redraws.
        Bundle bundle = message.getData();
        if (bundle != null) {
            ArrayList arraylist2 = (ArrayList) bundle.getSerializable("ug");
            if (arraylist2 != null) {
                Iterator iterator2 = arraylist2.iterator();
                do {
                    if (!iterator2.hasNext())
                        break;
                    Game game2 = (Game) iterator2.next();
                    // Removes any copy with the same id first, so the sorted insert never leaves a
                    // duplicate.
                    if (GameRepository.getInstance().findGame(game2.getId()) != null)
                        GameRepository.getInstance().removeGame(game2.getId());
                    GameRepository.getInstance().insertSorted(game2);
                    try {
                        GameRepository.getInstance().saveGame(game2);
                    } catch (PersistenceException persistenceexception) {
                        // A failed save is logged for that game only. The loop continues.
                        Log.e("UpdateGames", (new StringBuilder("gameid ")).append(game2.getId()).toString(), persistenceexception);
                    }
                } while (true);
            }
        }
        activity.gamesAdapter.notifyDataSetChanged();
    }
}
