/*
 * Fetches one pushed event from the server off the service thread, applies it, then shows the push
 * notification. An event with an "answer" field feeds the opponent's answer for a round into
 * GameSession. Any other event is parsed as an invite with the push type, saved, and announced. A
 * fetch error is retried once after 15 seconds unless its code is 160. If the retry also fails,
 * the account is flagged with a missed notification and nothing is shown.
 */
package se.talrinix;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import se.talrinix.dao.AccountManager;
import se.talrinix.dao.GameRepository;
import se.talrinix.dao.PersistenceException;
import se.talrinix.entity.Account;
import se.talrinix.entity.Game;
import se.talrinix.exception.MessageException;
import se.talrinix.avatar.GameManager;
import se.talrinix.avatar.GameSession;
import se.talrinix.avatar.ServerHandler;

final class GameSyncThread extends Thread {

    /**
     * Used only to reach the static showNotification call.
     */
    final GCMIntentService service;

    String eventId, type, headline, message;
    Context context;
    /**
     * Stays −1 when no event was fetched or JSON reading failed before the id was read, and −1 is
     * then passed to the notification.
     */
    long gameId = -1;

    public GameSyncThread(GCMIntentService service, final String eventId, String type,
            Context context, String headline, String message) {
        this.service = service;
        this.eventId = eventId;
        this.type = type;
        this.context = context;
        this.headline = headline;
        this.message = message;
    }

    @Override
    public final void run() {
        JSONObject eventObject = null;
        try {
            eventObject = ServerHandler.getInstance().fetchEvent(eventId);
        } catch (MessageException e) {
            // 160: no event on the server, nothing to retry
            if (e.getErrorCode() != 160) {
                try {
                    try {
                        sleep(15 * 1000);
                    } catch (InterruptedException ie) {
                        // An interrupted sleep is only printed, and the retry still runs at once.
                        ie.printStackTrace();
                    }
                    eventObject = ServerHandler.getInstance().fetchEvent(eventId);
                } catch (MessageException e1) {
                    Account account = AccountManager.getInstance().getAccount();
                    // The second failure ends the thread here, so no notification is shown for
                    // this push.
                    account.setMissedNotification(true);
                    return;
                }
            }
        }
        
        
        // Null after a code-160 failure. The event work is skipped, but the notification below
        // still runs with gameId −1.
        if (eventObject != null) {
        
            try {
                if (eventObject.has("answer")) {
                    gameId = eventObject.getLong("gameId");
                    int round = eventObject.getInt("round");
                    int opponentAnswer = eventObject.getInt("answer");
                    // Answer events must carry gameId, round and answer. gameId is read first, so
                    // if "round" is missing the id is already set when the JSONException is
                    // caught.
                    GameSession.getInstance().submitAnswer(gameId, round, opponentAnswer);
                } else {
                    // Any event without "answer" is treated as an invite and parsed with the push
                    // type.
                    Game game = GameManager.getInstance().parseInvite(eventObject, type);
                    gameId = game.getId();
                    try {
                        GameRepository.getInstance().saveGame(game);
                    } catch (PersistenceException e) {
                        e.printStackTrace();
                    }
                    // Runs even if the save failed, since that failure is only printed.
                    GameSession.getInstance().notifyGameStarted();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Reached on every path except the failed retry.
        service.showNotification(context, headline, message, gameId);
    }
}
