/*
 * Receives push-service callbacks. A new registration id is handed to a RegistrationThread. A
 * received message with a numeric event id is passed to a GameSyncThread, which fetches the event
 * and notifies later. Any other message is handled in place by its type (invite accepted, chat,
 * promo) through the repositories and GameSession, then a notification is shown. The static
 * handler, set through setHandler, is shared with RegistrationThread: it gets what=1234 on
 * successful registration and what=5678 with an int "kec" code on failure, and onError also sends
 * 5678.
 */
package se.talrinix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;

import java.util.Date;

import se.talrinix.dao.GameRepository;
import se.talrinix.dao.PersistenceException;
import se.talrinix.dao.PromoStore;
import se.talrinix.entity.Account;
import se.talrinix.entity.Game;
import se.talrinix.entity.GameState;
import se.talrinix.entity.Promo;
import se.talrinix.avatar.GameManager;
import se.talrinix.avatar.GameSession;
import se.talrinix.avatar.NotificationHelper;
import se.talrinix.text.NumericStrings;

public class GCMIntentService extends GCMBaseIntentService {


    /**
     * Read at send time by this class and by RegistrationThread. If it is null, success and error
     * reports are silently dropped.
     */
    static Handler handler;

    public static void setHandler(Handler newHandler) {
        handler = newHandler;
    }

    
    public GCMIntentService() {
        // The string goes to the GCMBaseIntentService constructor as the sender id that
        // registration is made for.
        super("201407701241");
    }
    
    @Override
    protected final void onRegistered(final Context context, final String registrationId) {
        // Server registration runs on its own thread so the callback returns at once.
        new RegistrationThread(this, context, registrationId).start();
    }

    @Override
    protected final void onMessage(Context context, Intent intent) {
        // Intents with any other action are ignored entirely, with no notification.
        if ("com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
            
            String headline = intent.getStringExtra("h");
            String message = intent.getStringExtra("m");
            String eventId = intent.getStringExtra("e");
            String gameIdString = intent.getStringExtra("g");
            String type = intent.getStringExtra("t");
            
            long notificationGameId = 0;
            // A numeric event id means the payload must be fetched from the server. GameSyncThread
            // then does the work and shows the notification, so this branch shows none itself.
            if (eventId != null && NumericStrings.isNumeric(eventId)) {
                new GameSyncThread(this, eventId, type, context, headline, message).start();
            } else {
                // notificationGameId stays 0 when "g" is absent. It is passed to the notification as
                // is.
                if (gameIdString != null) {
                    notificationGameId = Long.parseLong(gameIdString);
                }
                
                // Only a game still in WaitingForAccept moves to GameStart with a start date. A
                // game in any other state is left as is, and no turn-over is signalled.
                if (type.equals("ACCEPT_INVITE")) {
                    long gameId = Long.parseLong(gameIdString);
                    Game game = GameRepository.getInstance().getGame(gameId);
                    if (game != null) {
                        if (game.getState() == GameState.WaitingForAccept) {
                            game.setState(GameState.GameStart);
                            game.setStartDate(new Date());
                            try {
                                GameRepository.getInstance().saveGame(game);
                            } catch (PersistenceException e) {
                                e.printStackTrace();
                            }
                            GameSession.getInstance().notifyTurnOver();
                        }
                    } else {
                        Log.e("GAME ACCEPT", "Game id not found: " + gameId);
                    }
                    
                } else if (type.equals("CM")) {
                    long gameId = Long.parseLong(gameIdString);
                    Game game = GameRepository.getInstance().getGame(gameId);
                    if (game != null) {
                        Account opponent = GameManager.getInstance().getOpponent(game);
                        int serial = game.nextSerial();
                        // Keeps the text after the first colon. For example, "X: hello" becomes "
                        // hello" with its leading space. With no colon, indexOf gives −1, so +1 is
                        // 0 and the whole message is kept.
                        game.addChatMessage(opponent.getId(), message.substring(message.indexOf(':') + 1), serial);
                        game.setHasNewChat(true);
                        try {
                            GameRepository.getInstance().saveGame(game);
                        } catch (PersistenceException e) {
                            e.printStackTrace();
                        }
                    }
                    // Called even when the game id was not found locally.
                    GameSession.getInstance().notifyGameChanged(gameId);
                } else if (type.equalsIgnoreCase("PROMO")) {
                    String link = intent.getStringExtra("l");
                    String title = intent.getStringExtra("i");
                    Promo promo = new Promo();
                    promo.setTitle(title);
                    // The "l" extra is stored as the promo body and "i" as its title.
                    promo.setBody(link);
                    try {
                        PromoStore.getInstance().savePromo(promo);
                    } catch (PersistenceException e) {

                    }
                }
                // Reached for every message in this branch, including unknown types. The game id
                // is 0 when "g" was absent.
                NotificationHelper.getInstance().showNotification(context, headline, message, notificationGameId);
            }
        }
    }
    
    /**
     * Static helper that GameSyncThread calls once its event work is done.
     */
    static void showNotification(Context context, String headline, String message, long gameId) {
        NotificationHelper.getInstance().showNotification(context, headline, message, gameId);
    }

    @Override
    protected final void onError() {
        if (handler != null) {
            Message msg = new Message();
            Bundle data = new Bundle();
            msg.setData(data);
            // Always reports code 102 under what 5678, the same what that registration failures
            // use. A handler can tell them apart only by "kec".
            data.putInt("kec", 102);
            msg.what = 5678;
            handler.sendMessage(msg);
        }
    }
}
