/*
 * Exercises the friends screen against the in-process game server. A before-step starts the server
 * and creates the word database. Helpers sign in an account with one friend known to both server
 * and local account, tap list rows and dialog items, fill the options menu and find a stored game
 * by opponent name. The tests cover challenging a friend, a refused challenge, removing a friend
 * everywhere it is kept, random matchmaking between two accounts, and the menu's links.
 */
package se.talrinix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import se.talrinix.MainApplication;
import se.talrinix.R;
import se.talrinix.TestRunner;
import se.talrinix.TestSupport;
import se.talrinix.avatar.ServerHandler;
import se.talrinix.dao.AccountManager;
import se.talrinix.dao.GameRepository;
import se.talrinix.entity.Account;
import se.talrinix.entity.Friend;
import se.talrinix.entity.Game;
import se.talrinix.entity.GameState;
import se.talrinix.entity.GameTurn;
import se.talrinix.exception.ErrorMessages;
import se.talrinix.exception.MessageException;
import se.talrinix.server.GameServer;

@RunWith(TestRunner.class)
public class FriendsViewActivityTest {

    @Before
    public void startServerAndFillWords() {
        GameServer.start();
        // Getting the writable database creates the word database on first use, so games made
        // later can draw words from it.
        MainApplication.getDatabase().getWritableDatabase();
    }

    /** Signs in me with one friend (friends on the server too) and opens the friends screen. */
    private static FriendsViewActivity friendsScreen(String me, String friendName) throws Exception {
        Account account = TestSupport.signIn(me);
        Friend friend = new Friend();
        friend.setId(TestSupport.registerOnServer(friendName));
        friend.setUsername(friendName);
        friend.setAvatar("3");
        // The friendship is made on the server and added to the local account. The account is then
        // saved so the screen built next reads the friend.
        ServerHandler.getInstance().addFriend(account.getId(), friend.getId());
        account.addFriend(friend);
        AccountManager.getInstance().saveAccount(account);
        return Robolectric.buildActivity(FriendsViewActivity.class).setup().get();
    }

    /** Taps the first friend and picks an option (0 challenge, 1 remove) in the dialog. */
    private static void pickOption(FriendsViewActivity activity, int option) {
        ListView list = activity.findViewById(R.id.my_friends_list_view);
        // Clicking item 0 opens the options dialog. Its entries are chosen by index, so the
        // meaning of 0 and 1 depends on the dialog's item order.
        shadowOf(list).performItemClick(0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(option);
    }

    private static Intent nextStarted() {
        // The start may happen after the click returns, so this polls until an intent is queued
        // before removing it.
        TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Menu menu(FriendsViewActivity activity) {
        // The activity's own onCreateOptionsMenu fills the RoboMenu, so findItem can look up the
        // real entries by id.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    private static Game gameWith(String opponent) {
        // getGames yields plain objects, hence the casts. The first game whose opponent has this
        // username is returned; if none matches, the test fails.
        for (Object game : GameRepository.getInstance().getGames()) {
            if (opponent.equals(((Game) game).getOpponent().getUsername())) {
                return (Game) game;
            }
        }
        throw new AssertionError("no game with " + opponent);
    }

    @Test
    public void challengingAFriendSavesTheGameAndOpensTheGamesList() throws Exception {
        FriendsViewActivity activity = friendsScreen("anna", "bosse");
        ListView list = activity.findViewById(R.id.my_friends_list_view);
        // populateItems makes the list create its child views, so getChildAt(0) is not null.
        shadowOf(list).populateItems();
        assertEquals("bosse", ((TextView) list.getChildAt(0).findViewById(R.id.friend_name)).getText());
        LinearLayout avatar = list.getChildAt(0).findViewById(R.id.layout_for_image);
        assertTrue(avatar.getChildAt(0) instanceof ImageView);

        pickOption(activity, 0);
        assertEquals(ListGamesActivity.class.getName(), nextStarted().getComponent().getClassName());
        Game game = gameWith("bosse");
        // A fresh challenge waits for acceptance and holds 4 turns of 3 letters each. Each turn's
        // first word starts with the lower-cased first letter, so letters "ABC" need a word
        // beginning with "a".
        assertEquals(GameState.WaitingForAccept, game.getState());
        assertEquals(4, game.getGameTurns().size());
        for (GameTurn turn : game.getGameTurns()) {
            assertEquals(3, turn.getLetters().length());
            assertTrue(turn.getIdToWords().values().iterator().next().startsWith(turn.getLetters().substring(0, 1).toLowerCase()));
        }
        // The game is also written to a file named after its id with the ".Game" suffix.
        assertTrue(RuntimeEnvironment.getApplication().getFileStreamPath(game.getId() + ".Game").exists());
    }

    @Test
    public void aRefusedChallengeShowsTheServersError() throws Exception {
        FriendsViewActivity activity = friendsScreen("carl", "doris");
        // A game with this friend already exists on the server, so the challenge from the dialog
        // is refused and the message for code 120 is shown.
        ServerHandler.getInstance().createGame(((Friend) activity.friendsAdapter.getItem(0)).getId());
        pickOption(activity, 0);
        assertEquals(ErrorMessages.getInstance().getMessage(120), TestSupport.dialogMessage());
    }

    @Test
    public void removingAFriendTakesItOffTheListTheSavedAccountAndTheServer() throws Exception {
        FriendsViewActivity activity = friendsScreen("erik", "filippa");
        long filippa = ((Friend) activity.friendsAdapter.getItem(0)).getId();
        pickOption(activity, 1);
        // Removal runs behind a progress dialog, so the checks wait until that dialog is hidden.
        TestSupport.waitFor(() -> !activity.progressDialog.isShowing());
        assertEquals(0, activity.friendsAdapter.getCount());
        // Clearing the in-memory account makes getAccount return the saved copy, so the next check
        // reads the stored friends.
        AccountManager.getInstance().setAccount(null);
        assertTrue(AccountManager.getInstance().getAccount().getFriends().isEmpty());
        // Removing filippa a second time must fail with the server's code 112, which shows the
        // friendship is already gone there.
        try {
            ServerHandler.getInstance().removeFriend(AccountManager.getInstance().getAccount().getId(), filippa);
            fail("filippa was still a friend on the server");
        } catch (MessageException e) {
            assertEquals(112, e.getErrorCode());
        }
    }

    @Test
    public void aRandomGameIsQueuedUntilAnotherPlayerAsksForOne() throws Exception {
        TestSupport.signIn("gustav");
        FriendsViewActivity first = Robolectric.buildActivity(FriendsViewActivity.class).setup().get();
        first.findViewById(R.id.random_button).performClick();
        // The first random request finds no partner, so it is queued and the user is told so.
        assertEquals(first.getString(R.string.random_game_message), TestSupport.dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(ListGamesActivity.class.getName(), nextStarted().getComponent().getClassName());

        TestSupport.signIn("helga");
        FriendsViewActivity second = Robolectric.buildActivity(FriendsViewActivity.class).setup().get();
        // The second account asks through the menu rather than the button. It is paired with the
        // queued player, and the game starts at once with 4 turns.
        second.onMenuItemSelected(0, menu(second).findItem(R.id.random_game));
        assertEquals(ListGamesActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(GameState.GameStart, gameWith("gustav").getState());
        assertEquals(4, gameWith("gustav").getGameTurns().size());
    }

    @Test
    public void theMenuOpensTheGamesListAndStatistics() throws Exception {
        TestSupport.signIn("ivar");
        FriendsViewActivity activity = Robolectric.buildActivity(FriendsViewActivity.class).setup().get();
        activity.onMenuItemSelected(0, menu(activity).findItem(R.id.my_games));
        assertEquals(ListGamesActivity.class.getName(), nextStarted().getComponent().getClassName());
        activity.onMenuItemSelected(0, menu(activity).findItem(R.id.statistics));
        assertEquals(StatisticsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
