/*
 * Searches for other accounts from the friends screen and adds one by tapping a result. Results
 * come from accounts registered on the in-test server. The helpers open the results screen from
 * the intent the search started, wait for its progress dialog to close, and tap a row found by
 * username in the adapter. The second test walks through the refusals (yourself, an existing
 * friend, more than ten friends without premium) and then the add that premium allows.
 */
package se.talrinix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import se.talrinix.R;
import se.talrinix.TestRunner;
import se.talrinix.TestSupport;
import se.talrinix.avatar.ServerHandler;
import se.talrinix.dao.AccountManager;
import se.talrinix.entity.Account;
import se.talrinix.entity.Friend;
import se.talrinix.exception.MessageException;
import se.talrinix.server.GameServer;

@RunWith(TestRunner.class)
public class SearchFriendResultsActivityTest {

    /**
     * Each test starts the in-test server the search and the adds go to.
     */
    @Before
    public void startServer() {
        GameServer.start();
    }

    /** Searches from the friends screen and waits for the results screen's list. */
    private static SearchFriendResultsActivity search(FriendsViewActivity friends, String text) {
        ((EditText) friends.findViewById(R.id.input_search)).setText(text);
        friends.findViewById(R.id.button_search).performClick();
        // The search button starts the results screen. It is built from that intent, not from the
        // friends screen.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SearchFriendResultsActivity results = Robolectric.buildActivity(SearchFriendResultsActivity.class, intent)
                .setup().get();
        // The progress dialog closes once the results have arrived.
        TestSupport.waitFor(() -> !results.progressDialog.isShowing());
        return results;
    }

    /** Taps the result with this name. */
    private static void tap(SearchFriendResultsActivity results, String name) {
        ListView list = results.findViewById(R.id.search_result_list_view);
        // Matches on the adapter's items, not on views, so no layout is needed. An absent name
        // fails the test.
        for (int i = 0; i < results.resultsAdapter.getCount(); i++) {
            if (name.equals(((Friend) results.resultsAdapter.getItem(i)).getUsername())) {
                shadowOf(list).performItemClick(i);
                return;
            }
        }
        fail("no result " + name);
    }

    @Test
    public void searchingListsMatchesAndTappingOneAddsTheFriend() throws Exception {
        Account me = TestSupport.signIn("ingrid");
        long johanna = TestSupport.registerOnServer("johanna");
        TestSupport.registerOnServer("johan");
        TestSupport.registerOnServer("lisa");

        FriendsViewActivity friends = Robolectric.buildActivity(FriendsViewActivity.class).setup().get();
        EditText input = friends.findViewById(R.id.input_search);
        Button button = friends.findViewById(R.id.button_search);
        // The button stays disabled for "jo " and is enabled for "joh".
        input.setText("jo ");
        assertFalse(button.isEnabled());
        input.setText("joh");
        assertTrue(button.isEnabled());

        SearchFriendResultsActivity results = search(friends, "joh");
        ListView list = results.findViewById(R.id.search_result_list_view);
        // Lays out the rows so that getChildAt returns views.
        shadowOf(list).populateItems();
        // Two of the three registered names contain "joh", and johanna is listed first.
        assertEquals(2, list.getCount());
        assertEquals("johanna", ((TextView) list.getChildAt(0).findViewById(R.id.friend_name)).getText());

        tap(results, "johanna");
        TestSupport.waitFor(results::isFinishing);
        // With the in-memory account set to null, getAccount still returns the new friend.
        AccountManager.getInstance().setAccount(null);
        assertEquals(johanna, ((Friend) AccountManager.getInstance().getAccount().getFriends().get(0)).getId());
        try {
            // Adding the same friend again must fail with 141, which shows the first add reached
            // the server.
            ServerHandler.getInstance().addFriend(me.getId(), johanna);
            fail("johanna was not added on the server");
        } catch (MessageException e) {
            assertEquals(141, e.getErrorCode());
        }
    }

    @Test
    public void yourselfAFriendAlreadyAndAnEleventhFriendWithoutPremiumAreRefused() throws Exception {
        Account me = TestSupport.signIn("karin");
        // karl is a friend before the search, both in memory and in the saved account.
        Friend karl = new Friend();
        karl.setId(TestSupport.registerOnServer("karl"));
        karl.setUsername("karl");
        me.addFriend(karl);
        TestSupport.registerOnServer("karolina");
        AccountManager.getInstance().saveAccount(me);

        SearchFriendResultsActivity results = search(
                Robolectric.buildActivity(FriendsViewActivity.class).setup().get(), "kar");
        tap(results, "karin");
        assertEquals(results.getString(R.string.play_against_yourself), TestSupport.dialogMessage());
        tap(results, "karl");
        assertEquals(results.getString(R.string.already_friends) + " karl", TestSupport.dialogMessage());
        // Nine more friends make ten, the most allowed without premium.
        for (int i = 1; i < 10; i++) {
            Friend other = new Friend();
            other.setId(1000 + i);
            me.addFriend(other);
        }
        tap(results, "karolina");
        assertEquals("Max 10 vänner. " + results.getString(R.string.upgrade_for_more_friends),
                TestSupport.dialogMessage());
        // The refused tap leaves the screen open and the friend count unchanged.
        assertFalse(results.isFinishing());
        assertEquals(10, AccountManager.getInstance().getAccount().getFriends().size());

        TestSupport.buyPremium();
        // With premium the same tap adds an eleventh friend and closes the screen.
        tap(results, "karolina");
        TestSupport.waitFor(results::isFinishing);
        assertEquals(11, AccountManager.getInstance().getAccount().getFriends().size());
    }
}
