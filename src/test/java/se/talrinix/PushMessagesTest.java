/*
 * Each test signs in a fresh account beside a registered opponent, makes the opponent act through
 * TestSupport.post or GameServer, then delivers the queued pushes to GCMIntentService. Outcomes
 * are checked in three places: codes heard by a GameSession listener, notifications held by the
 * NotificationManager shadow, and the Game read back from its serialized file. GameSession and
 * GameRepository are singletons shared by all tests, so setup clears stored games and teardown
 * removes the listener.
 */
package se.talrinix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import se.talrinix.activity.ChatActivity;
import se.talrinix.activity.GameSummaryActivity;
import se.talrinix.activity.LoginActivity;
import se.talrinix.activity.StartActivity;
import se.talrinix.avatar.GameManager;
import se.talrinix.avatar.GameSession;
import se.talrinix.avatar.RequestSigner;
import se.talrinix.avatar.ServerHandler;
import se.talrinix.dao.GameRepository;
import se.talrinix.dao.PromoStore;
import se.talrinix.entity.Account;
import se.talrinix.entity.ChatMessage;
import se.talrinix.entity.Friend;
import se.talrinix.entity.Game;
import se.talrinix.entity.GameState;
import se.talrinix.entity.GameTurn;
import se.talrinix.entity.Promo;
import se.talrinix.exception.ErrorMessages;
import se.talrinix.server.GameServer;

/** Push messages delivered to GCMIntentService, and a chat sent and answered, against the stand-in server. */
@RunWith(TestRunner.class)
public class PushMessagesTest {
    /**
     * Static so it keeps counting across test methods in one run, giving each test new usernames
     * such as anna1 and bertil1, then anna2 and bertil2.
     */
    private static int accounts;
    /**
     * The what codes GameSession sends to its listeners, in arrival order; tests wait on these
     * rather than on timing.
     */
    private final List<Integer> heard = new ArrayList<>();
    /**
     * Bound to the main looper, so its messages run when that looper is idled, which
     * TestSupport.waitFor does on every poll.
     */
    private final Handler listener = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            heard.add(message.what);
        }
    };
    private Account me;
    private long opponent;

    @Before
    public void signInWithAnOpponent() throws Exception {
        GameServer.start();
        // games kept in memory by earlier tests go (a restarted server gives out their ids again)
        GameRepository.getInstance().logout();
        // fills the word database, which loading a game's turns reads
        MainApplication.getDatabase().getReadableDatabase();
        // Closing releases the connection opened only to trigger the fill.
        MainApplication.getDatabase().close();
        accounts++;
        me = TestSupport.signIn("anna" + accounts);
        opponent = TestSupport.registerOnServer("bertil" + accounts);
        GameSession.getInstance().addListener(listener);
    }

    @After
    public void removeListener() {
        // Without this the singleton would keep a listener from every earlier test, each still
        // adding to its own test's list.
        GameSession.getInstance().removeListener(listener);
    }

    /**
     * Returns how many pushes the server had queued for our push id; tests assert 1 to prove
     * exactly one event was sent.
     */
    private int deliver() {
        return TestSupport.deliverPushes(me.getPushId());
    }

    /** The opponent challenges us; the invite arrives by push and is stored. */
    private Game invited() throws Exception {
        // Posted as the opponent, naming us as their opponent, so the invite is queued for our
        // push id.
        long id = TestSupport.post("create", "user", opponent, "opponent", me.getId()).getLong("id");
        assertEquals(1, deliver());
        // The invite's notification uses the game id, cast to int, as its notification id.
        TestSupport.waitFor(() -> notification(id) != null);
        assertTrue(heard.contains(20));
        return GameRepository.getInstance().getGame(id);
    }

    private static Notification notification(long id) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Robolectric's shadow keeps posted notifications by id; null means none is held under
        // that id.
        return shadowOf(manager).getNotification((int) id);
    }

    private static Game stored(Game game) throws Exception {
        // Reads the Game the app serialized to its private "<id>.Game" file, so assertions see
        // what was persisted and not just the in-memory object.
        try (ObjectInputStream in = new ObjectInputStream(
                RuntimeEnvironment.getApplication().openFileInput(game.getId() + ".Game"))) {
            return (Game) in.readObject();
        }
    }

    @Test
    public void anInviteAndAnOpponentsAnswerArriveByPush() throws Exception {
        Game game = invited();
        assertEquals(GameState.NewInvite, game.getState());
        assertEquals("bertil" + accounts, game.getOpponent().getUsername());
        assertEquals(4, game.turnCount());
        Notification shown = notification(game.getId());
        assertEquals("Ny utmaning", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(StartActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        ServerHandler.getInstance().acceptGameInvite(me.getId(), game.getId());
        GameSession.getInstance().setCurrentGame(game);
        GameTurn first = game.getGameTurns().get(0);
        // Any word id of the first round is a valid answer; the same id is later sent as the
        // opponent's answer.
        int word = first.getWordsToId().values().iterator().next();
        first.setMyAnswer(word);
        GameSession.getInstance().submitTurn();
        assertEquals(GameState.OpponentTurn, game.getState());

        TestSupport.post("answer", "gameId", game.getId(), "round", 0, "qNr", 0, "answer", word,
                "user", opponent, "t", RequestSigner.sign(opponent + "" + word));
        assertEquals(1, deliver());
        // 10 is the code the listener hears once the opponent's answer push is handled.
        TestSupport.waitFor(() -> heard.contains(10));
        assertEquals(Integer.valueOf(word), first.getOpponentAnswer());
        assertEquals(GameState.MyTurn, game.getState());
        // Checked both in memory and on disk, so handling the answer push must also save the game.
        assertEquals(GameState.MyTurn, stored(game).getState());
    }

    @Test
    public void aRandomGameArrivesStarted() throws Exception {
        // Our own random-game request goes first; the game id the opponent's request returns is
        // then looked up in our repository.
        ServerHandler.getInstance().createRandomGame();
        long id = TestSupport.post("createRandomGame", "userId", opponent).getLong("id");
        assertEquals(1, deliver());
        TestSupport.waitFor(() -> heard.contains(20));
        assertEquals(GameState.GameStart, GameRepository.getInstance().getGame(id).getState());
    }

    @Test
    public void anAcceptedChallengeStartsTheGameWithANewStartDate() throws Exception {
        Friend friend = new Friend();
        friend.setId(opponent);
        Game game = GameManager.createGameWithFriend(friend);
        // A start of 1000 ms lets the later assertion prove that accepting set a newer start date.
        game.setStartDate(new Date(1000));
        // Saved before the accept, so the file stored() reads is one the accept push has to
        // rewrite to reach GameStart.
        GameRepository.getInstance().saveGame(game);
        assertEquals(GameState.WaitingForAccept, game.getState());

        TestSupport.post("acceptGameInvite", "user", opponent, "gameId", game.getId());
        assertEquals(1, deliver());
        TestSupport.waitFor(() -> heard.contains(30));
        assertEquals(GameState.GameStart, stored(game).getState());
        assertTrue(game.getStartDate().getTime() > 1000);
        assertEquals("Utmaning antagen",
                notification(game.getId()).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void aPromoIsStoredAndItsNotificationVibratesOnlyWhenVibrateIsOn() {
        GameServer.sendPromo("Vårrea", "http://example.com/rea");
        assertEquals(1, deliver());
        Promo promo = PromoStore.getInstance().getPromo();
        assertEquals("Vårrea", promo.getTitle());
        assertEquals("http://example.com/rea", promo.getBody());
        // Promo notifications use id 0, so the second promo replaces the first under that id.
        assertNotNull(notification(0).vibrate);

        // The flag is changed on the same Account object signIn saved, with no further save before
        // the next promo.
        me.setVibrate(false);
        GameServer.sendPromo("Vårrea", "http://example.com/rea");
        deliver();
        assertNull(notification(0).vibrate);
    }

    /** Delivers a push with this event id directly, as GCM would. */
    private static void receiveEvent(String eventId) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        // Built by hand so the event id can be one the server never issued.
        intent.putExtra("e", eventId).putExtra("h", "Nytt drag").putExtra("m", "Ett drag")
                .putExtra("t", "ANSWER");
        Robolectric.buildIntentService(GCMIntentService.class, intent).create().handleIntent();
    }

    @Test
    public void anUnknownEventStillNotifiesAndAFailedRetryMarksTheMissedNotification() {
        receiveEvent("999");
        // An event id the app does not know still posts a notification, under id -1, and is not
        // counted as missed.
        TestSupport.waitFor(() -> notification(-1) != null);
        assertFalse(me.isMissedNotification());

        // With the server stopped, syncing event "1" fails, both at first and on retry.
        GameServer.stop();
        receiveEvent("1");
        // the retry comes after a 15 s sleep; an interrupted sleep retries at once
        TestSupport.waitFor(() -> {
            // Interrupting every GameSyncThread on each poll cuts the retry wait short; the
            // condition holds once the failed retry has set the missed flag.
            Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof GameSyncThread)
                    .forEach(Thread::interrupt);
            return me.isMissedNotification();
        });
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification remains posted after both pushes.
        assertEquals(1, shadowOf(manager).size());
    }

    @Test
    public void aRegistrationErrorFromGcmShowsError102() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.input_email)).setText(me.getEmail());
        ((EditText) login.findViewById(R.id.input_password)).setText("hemligt");
        // The login starts a service; taking it from the started-service queue leaves the queue
        // empty, and the registration error below is delivered by hand instead.
        login.findViewById(R.id.button_login).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Intent error = new Intent("com.google.android.c2dm.intent.REGISTRATION")
                .putExtra("error", "SERVICE_NOT_AVAILABLE");
        Robolectric.buildIntentService(GCMIntentService.class, error).create().handleIntent();
        // The expected text comes from ErrorMessages, so the check holds whatever the wording of
        // error 102.
        assertEquals(ErrorMessages.getInstance().getMessage(102), TestSupport.dialogMessage());
    }

    private static void type(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.input_chat_message)).setText(text);
    }

    private static String counter(Activity chat) {
        // The chat screen's counter of characters left, read as text.
        return ((TextView) chat.findViewById(R.id.counter)).getText().toString();
    }

    @Test
    public void aChatIsSentAndAReplyReceived() throws Exception {
        Game game = invited();
        GameSession.getInstance().setCurrentGame(game);
        ActivityController<GameSummaryActivity> summary =
                Robolectric.buildActivity(GameSummaryActivity.class).setup();
        summary.get().findViewById(R.id.chat_button).performClick();
        // Robolectric only records the started activity, so the chat screen is built separately
        // below.
        assertEquals(ChatActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class).setup().get();
        type(chat, "Hej Bertil");
        // "Hej Bertil" is 10 characters and the counter shows 90, that is 100 minus the typed
        // length.
        assertEquals("90", counter(chat));
        chat.findViewById(R.id.button_send).performClick();
        // Sending shows a dialog; once it is no longer showing, the send has finished.
        TestSupport.waitFor(() -> !ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("100", counter(chat));
        ChatMessage sent = (ChatMessage) stored(game).getChat().get(0);
        assertEquals("Hej Bertil", sent.getMessage());
        assertEquals(me.getId(), sent.getUser());
        // The game's first chat message carries serial 1.
        assertEquals(1, sent.getSerial());

        TestSupport.post("sendChatMessage", "user", opponent, "friendId", me.getId(), "gameId", game.getId(),
                "message", "Hej Anna");
        assertEquals(1, deliver());
        TestSupport.waitFor(() -> heard.contains(40));
        ChatMessage reply = (ChatMessage) stored(game).getChat().get(1);
        // The reply is stored with a leading space before the text the opponent sent.
        assertEquals(" Hej Anna", reply.getMessage());
        assertEquals(opponent, reply.getUser());
        assertTrue(stored(game).hasNewChat());
        // The already open chat screen's list holds both messages without being rebuilt.
        assertEquals(2, ((ListView) chat.findViewById(R.id.chat_list_view)).getCount());
        assertEquals(View.VISIBLE, summary.get().findViewById(R.id.chat_button_available).getVisibility());
        assertEquals("Chatt", notification(game.getId()).extras.getString(Notification.EXTRA_TITLE));

        // Destroying the summary screen must also clear the game's chat notification.
        summary.pause().stop().destroy();
        assertNull(notification(game.getId()));
    }
}
