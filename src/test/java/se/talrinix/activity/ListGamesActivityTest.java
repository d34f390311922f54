/*
 * Tests the games list screen end to end against the in-process game server. Before each test a
 * fresh account is signed in, and an opponent is registered, both named with a run counter.
 * Helpers build server games in the states the list groups by (invite, started, ended), using both
 * the app's ServerHandler and raw posts made as the opponent. Each test opens the screen and waits
 * for its refresh to end. The word database is created by the app once, copied to a temp file, and
 * copied back into place in every later test.
 */
package se.talrinix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import se.talrinix.MainApplication;
import se.talrinix.R;
import se.talrinix.TestRunner;
import se.talrinix.TestSupport;
import se.talrinix.avatar.GameSession;
import se.talrinix.avatar.RequestSigner;
import se.talrinix.avatar.ServerHandler;
import se.talrinix.dao.AccountManager;
import se.talrinix.dao.GameRepository;
import se.talrinix.dao.PromoStore;
import se.talrinix.entity.Account;
import se.talrinix.entity.Game;
import se.talrinix.entity.GameState;
import se.talrinix.entity.GameTurn;
import se.talrinix.server.GameServer;

@RunWith(TestRunner.class)
public class ListGamesActivityTest {
    /** The word database filled by the first test, copied into each later one. */
    private static File words;
    /**
     * Counter appended to user names so no name repeats across tests: the third test signs in
     * "anna3" and plays "bertil3".
     */
    private static int run;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * me is the signed-in account, and opponentId the server id of the second account the helpers
     * act for.
     */
    private Account me;
    private long opponentId;

    @Before
    public void signIn() throws Exception {
        GameServer.start();
        GameRepository.getInstance().logout(); // the singleton outlives each test's application
        File db = app.getDatabasePath("words");
        // The first test lets the app create the database and closes it so the file on disk is
        // complete, then keeps a copy. Later tests copy that file back before anything opens it.
        if (words == null) {
            MainApplication.getDatabase().getWritableDatabase();
            MainApplication.getDatabase().close();
            words = File.createTempFile("words", ".db");
            words.deleteOnExit();
            Files.copy(db.toPath(), words.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } else {
            // Files.copy fails if the target's parent directory is missing, so it is created
            // first.
            db.getParentFile().mkdirs();
            Files.copy(words.toPath(), db.toPath());
        }
        run++;
        me = TestSupport.signIn("anna" + run);
        opponentId = TestSupport.registerOnServer("bertil" + run);
    }

    /** An invite from the opponent. */
    private long invite() throws Exception {
        // The opponent creates the game naming us as opponent, so the game reaches us as an
        // invite.
        return TestSupport.post("create", "user", opponentId, "opponent", me.getId()).getLong("id");
    }

    /** Our challenge, accepted by the opponent. */
    private long started() throws Exception {
        // We create the game through the app's handler; the opponent then accepts it through a raw
        // post made as the opponent's user.
        long game = ServerHandler.getInstance().createGame(opponentId).getLong("id");
        TestSupport.post("acceptGameInvite", "user", opponentId, "gameId", game);
        return game;
    }

    /** A game played to the end: we answer a word in each round, the opponent none; returns our points. */
    private int ended(long game) throws Exception {
        int points = 0;
        // Always four rounds. Each round we answer the first listed word id and score its length,
        // so a five-letter word adds 5.
        for (int round = 0; round < 4; round++) {
            GameTurn turn = ServerHandler.getInstance().fetchGameTurns(game).get(round);
            int word = turn.getIdToWords().keySet().iterator().next();
            points += turn.getIdToWords().get(word).length();
            ServerHandler.getInstance().sendAnswer(game, round, word);
            // The opponent answers 0 to question 0. The t value is signed over the opponent id
            // followed by "0".
            TestSupport.post("answer", "gameId", game, "round", round, "qNr", 0, "answer", 0, "user", opponentId,
                    "t", RequestSigner.sign(opponentId + "0"));
        }
        return points;
    }

    /**
     * setup starts the refresh, and progressDialog is null once the refresh is over, so polling it
     * waits out the load.
     */
    private static ListGamesActivity refreshed(ActivityController<ListGamesActivity> controller) {
        ListGamesActivity activity = controller.setup().get();
        TestSupport.waitFor(() -> activity.progressDialog == null);
        return activity;
    }

    private static View row(ListGamesActivity activity, int position) {
        ListView list = activity.findViewById(R.id.game_list_view);
        // Builds a new row view from the adapter rather than reading laid-out children, so any
        // position can be checked without layout.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void tap(ListGamesActivity activity, int position) {
        ListView list = activity.findViewById(R.id.game_list_view);
        // The row is passed with its position used both as position and as id, reaching the list's
        // item click listener.
        list.performItemClick(row(activity, position), position, position);
    }

    private String nextStarted() {
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theListShowsTheServersGamesByStateAndOpensThem() throws Exception {
        // The start screen's first step is the splash. Its intent is kept so the splash can be
        // built only after the server games exist.
        Robolectric.buildActivity(StartActivity.class).setup();
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(Splash.class.getName(), splash.getComponent().getClassName());
        // Four games: one accepted but not played, one played to the end, one challenge to a third
        // player not yet accepted, and one invite from the opponent.
        long start = started();
        long end = started();
        int points = ended(end);
        ServerHandler.getInstance().createGame(TestSupport.registerOnServer("cesar" + run));
        invite();

        Robolectric.buildActivity(Splash.class, splash).setup();
        // Runs half a second of the main looper's queued work so the splash moves on and starts
        // the games list.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        ListGamesActivity activity = refreshed(Robolectric.buildActivity(ListGamesActivity.class,
                shadowOf(app).getNextStartedActivity()));
        // The refresh's progress dialog is the last dialog shown, and it has already been hidden.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // Expected rows in section order: invite, started game, ended game, then the unanswered
        // challenge. The ended row shows our points against 0.
        String[][] rows = {
            {"Nya utmaningar", "bertil" + run, "0-0", "Rond 1 av 4", "Tid kvar: 47 timmar"},
            {"Nya matcher", "bertil" + run, "0-0", "Rond 1 av 4", "Tid kvar: 47 timmar"},
            {"Avslutade matcher", "bertil" + run, points + "-0", "Du vann!", "Tid kvar: 23 timmar"},
            {"Väntar på svar", "cesar" + run, "0-0", "Rond 1 av 4", "Tid kvar: 47 timmar"}};
        int[] ids = {R.id.headline_textview, R.id.friend_name, R.id.result, R.id.game_progress, R.id.time_left};
        assertEquals(rows.length, activity.gamesAdapter.getCount());
        for (int i = 0; i < rows.length; i++) {
            for (int j = 0; j < ids.length; j++) {
                assertEquals(rows[i][j], text(row(activity, i), ids[j]));
            }
        }
        // Ads are shown to an account that has not bought premium; the last test checks the
        // opposite.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());

        // Row 2 is the ended game. Tapping it makes it the session's current game and opens its
        // summary.
        tap(activity, 2);
        assertEquals(GameSummaryActivity.class.getName(), nextStarted());
        assertEquals(end, GameSession.getInstance().getCurrentGame().getId());
        // Row 3 still waits for the other player, so tapping it only shows a message.
        tap(activity, 3);
        assertEquals(activity.getString(R.string.waiting_for_accept), TestSupport.dialogMessage());

        int[] buttons = {R.id.button_play, R.id.button_info, R.id.button_stats, R.id.button_achievements};
        Class<?>[] screens = {FriendsViewActivity.class, SettingsActivity.class, StatisticsActivity.class,
            AchievementsActivity.class};
        // Each bottom button is paired by index with the screen it must open.
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted());
        }
        activity.onMenuItemSelected(0, new RoboMenuItem(R.id.my_friends));
        assertEquals(FriendsViewActivity.class.getName(), nextStarted());
        activity.onMenuItemSelected(0, new RoboMenuItem(R.id.my_settings));
        assertEquals(SettingsActivity.class.getName(), nextStarted());

        // The logout broadcast finishes the screen once the main looper runs the receiver.
        app.sendBroadcast(new Intent("se.talrinix.ACTION_LOGOUT"));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aDeclinedInviteIsSavedAndCanStillBeAccepted() throws Exception {
        long game = invite();
        ListGamesActivity activity = refreshed(Robolectric.buildActivity(ListGamesActivity.class));

        // Row 0 is the invite. Its dialog asks whether to accept and ends with the opponent's name
        // and a question mark.
        tap(activity, 0);
        assertEquals(activity.getString(R.string.accept_game_question) + " bertil" + run + "?",
                TestSupport.dialogMessage());
        // Declining moves the game under the declined heading and saves its file with state
        // Declined.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Nekade matcher", text(row(activity, 0), R.id.headline_textview));
        try (ObjectInputStream saved = new ObjectInputStream(new FileInputStream(app.getFileStreamPath(game + ".Game")))) {
            assertEquals(GameState.Declined, ((Game) saved.readObject()).getState());
        }

        // Tapping the declined game asks the same question again. Pressing accept makes the stored
        // game GameStart and sends the opponent an ACCEPT_INVITE push, read from the opponent's
        // push key.
        tap(activity, 0);
        TestSupport.dialogMessage();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> GameRepository.getInstance().getGame(game).getState() == GameState.GameStart);
        assertEquals("Nya matcher", text(row(activity, 0), R.id.headline_textview));
        assertEquals("ACCEPT_INVITE", GameServer.takePushes("push-bertil" + run).get(0).get("t"));
    }

    @Test
    public void aRemovedGameStaysHiddenAfterARestart() throws Exception {
        // One game played to the end and one started game.
        ended(started());
        started();
        ListGamesActivity activity = refreshed(Robolectric.buildActivity(ListGamesActivity.class));
        ListView list = activity.findViewById(R.id.game_list_view);

        // Long-pressing row 0, the started game, shows no dialog; only row 1, the ended game,
        // offers removal.
        list.getOnItemLongClickListener().onItemLongClick(list, row(activity, 0), 0, 0);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        list.getOnItemLongClickListener().onItemLongClick(list, row(activity, 1), 1, 1);
        assertEquals(activity.getString(R.string.remove_game_question), TestSupport.dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, activity.gamesAdapter.getCount());

        // A new repository made through the private constructor reads only what was stored, acting
        // as an app restart. The removed game must stay hidden there and in a freshly refreshed
        // list.
        Constructor<GameRepository> restart = GameRepository.class.getDeclaredConstructor();
        restart.setAccessible(true);
        assertEquals(1, restart.newInstance().getGames().size());
        assertEquals(1, refreshed(Robolectric.buildActivity(ListGamesActivity.class)).gamesAdapter.getCount());

        // logout clears the stored games, so a new instance afterwards finds none.
        GameRepository.getInstance().logout();
        assertEquals(0, restart.newInstance().getGames().size());
    }

    @Test
    public void aMissedNotificationAndAStoredGameWithoutTurnsStillRefreshOnce() throws Exception {
        // Sets up three things before the refresh: a missed-notification flag, a stored game with
        // id 999999 and an empty turn list, and a real invite. The refresh must still end, load
        // the invite and leave no dialog showing.
        AccountManager.getInstance().getAccount().setMissedNotification(true);
        Game unknown = new Game(GameState.MyTurn);
        unknown.setId(999999);
        unknown.setStartDate(new Date());
        unknown.setGameTurns(new ArrayList());
        GameRepository.getInstance().saveGame(unknown);
        long game = invite();

        refreshed(Robolectric.buildActivity(ListGamesActivity.class));
        assertNotNull(GameRepository.getInstance().getGame(game));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void aPromoOpensOnceShowsItsImageAndLink() throws Exception {
        // The opponent's avatar is uploaded, and the promo points at that image. The promo is
        // pushed to our push key and delivered before the list opens.
        ServerHandler.uploadImage(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), opponentId, "avatar");
        GameServer.sendPromo("http://avatars.example/" + opponentId + ".jpg", "http://example.com/kampanj");
        TestSupport.deliverPushes("push-anna" + run);
        ActivityController<ListGamesActivity> list = Robolectric.buildActivity(ListGamesActivity.class);
        refreshed(list);

        // The list starts the promo screen during its refresh; the promo screen is built from that
        // queued intent.
        ActivityController<PromoActivity> promo = Robolectric.buildActivity(PromoActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        ImageView image = promo.get().findViewById(R.id.promo_image);
        // The image loads after setup returns, so this polls until the drawable is set.
        TestSupport.waitFor(() -> image.getDrawable() != null);
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
        image.performClick();
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://example.com/kampanj", link.getDataString());
        // Resuming the list while the promo screen is still alive starts nothing new, so the promo
        // opens only once.
        list.pause().resume();
        assertNull(shadowOf(app).getNextStartedActivity());

        // Destroying the promo screen clears the stored promo, so a later resume of the list
        // starts nothing either.
        promo.pause().stop().destroy();
        assertNull(PromoStore.getInstance().getPromo());
        list.pause().resume();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aPremiumAccountSeesNoAds() throws Exception {
        TestSupport.buyPremium();
        ListGamesActivity activity = refreshed(Robolectric.buildActivity(ListGamesActivity.class));
        // After a premium purchase the ad container is hidden and holds no child views.
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.adView)).getChildCount());
    }
}
