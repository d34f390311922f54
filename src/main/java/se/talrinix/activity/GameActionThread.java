/*
 * Accepts the invite for the session's current game on the server in the background. It posts the
 * outcome to the list screen's invite handler: 0 on success, otherwise the error code from the
 * MessageException, so the handler decides what to show on the UI thread.
 */
package se.talrinix.activity;

import se.talrinix.avatar.GameSession;
import se.talrinix.avatar.ServerHandler;
import se.talrinix.dao.AccountManager;
import se.talrinix.entity.Account;
import se.talrinix.entity.Game;
import se.talrinix.exception.MessageException;

final class GameActionThread extends Thread {
    final ListGamesActivity activity;

    GameActionThread(ListGamesActivity activity) {
        super();
        this.activity = activity;
    }

    public final void run() {
        Account account;
        Game game;
        account = AccountManager.getInstance().getAccount();
        game = GameSession.getInstance().getCurrentGame();
        try {
            ServerHandler.getInstance().acceptGameInvite(account.getId(), game.getId());
            activity.inviteResultHandler.sendEmptyMessage(0);
        } catch (MessageException e) {
            activity.inviteResultHandler.sendEmptyMessage(e.getErrorCode());
        }
    }
}
