/*
 * Friend list screen: shows the account's friends and offers three actions. The user can run a
 * search from the text input, look for a random game, or tap a friend to open a challenge/remove
 * dialog. Clicks and text changes go to listener and handler classes built with this activity. For
 * that reason fields such as searchInput, searchButton and progressDialog are package-visible
 * rather than private. The random-game menu entry shows a progress dialog and starts a
 * StatusCheckThread that reports to randomGameHandler.
 */
package se.talrinix.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.ArrayList;

import se.talrinix.R;
import se.talrinix.dao.AccountManager;
import se.talrinix.entity.Friend;
import se.talrinix.tasks.StatusCheckThread;
import se.talrinix.ui.FriendAdapter;

public class FriendsViewActivity extends Activity {

	ArrayAdapter friendsAdapter;
	EditText searchInput;
	Button searchButton;
	ProgressDialog progressDialog;
	int selectedIndex;
	Handler challengeHandler = new FriendsGameStartHandler(this);
	Handler removeHandler = new FriendRemoveHandler(this);
	Handler refreshHandler = new FriendsListRefreshHandler(this);
	Handler randomGameHandler = new RandomGameHandler(this);

	// Lets the user challenge or remove the chosen friend
	static void showFriendOptions(FriendsViewActivity activity, Context context, Friend friend) {
		// The dialog passes the clicked position to FriendOptionsListener: 0 for challenge, 1 for
		// remove. Reordering this array changes what each position means.
		final CharSequence[] options = { activity.getString(R.string.challenge),
				activity.getString(R.string.remove) };
		new AlertDialog.Builder(context).setTitle(friend.getUsername())
				.setItems(options, new FriendOptionsListener(activity)).show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friends_view);
		final Bundle extras = getIntent().getExtras();
		// The tutorial opens on top only when the showtutorial extra is true. A missing bundle
		// skips it, and a missing key reads as false.
		if (extras != null && extras.getBoolean("showtutorial")) {
			startActivity(new Intent(this, TutorialActivity.class));
		}
		// Look up the AdView as a resource and load a request.
		final LinearLayout layout = (LinearLayout) findViewById(R.id.adView);
		// Create the adView
		if (!AccountManager.getInstance().isLoggedIn()) {
			final AdView adView = new AdView(this, AdSize.BANNER,
					"YOUR_ADMOB_PUBLISHER_ID");
			layout.addView(adView);
			adView.loadAd(new AdRequest());
			layout.setVisibility(LinearLayout.VISIBLE);
		} else {
			layout.setVisibility(LinearLayout.GONE);
		}

		// onResume calls notifyDataSetChanged on this adapter, so the list is redrawn each time
		// the screen comes back.
		final ArrayList friends = AccountManager.getInstance().getAccount()
				.getFriends();
		friendsAdapter = new FriendAdapter(this,
				R.layout.friend_list_item, friends);
		final ListView friendsList = (ListView) findViewById(R.id.my_friends_list_view);
		friendsList.setAdapter(friendsAdapter);
		friendsList.setOnItemClickListener(new FriendItemClickListener(this));

		((LinearLayout) findViewById(R.id.random_button))
				.setOnClickListener(new SearchRandomListener(this));

		searchButton = ((Button) findViewById(R.id.button_search));
		// The search button starts disabled, matching the empty input field.
		searchButton.setEnabled(false);
		searchInput = (EditText) findViewById(R.id.input_search);
		searchInput.addTextChangedListener(new SearchInputWatcher(this));
		searchButton
				.setOnClickListener(new SearchFriendListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		final MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.friends, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		friendsAdapter.notifyDataSetChanged();
	}

	@Override
	public boolean onMenuItemSelected(final int featureId, final MenuItem item) {
		// Entries that open a screen set intent. The random-game entry starts background work and
		// leaves intent null, so it goes to the superclass branch just like unknown items.
		Intent intent = null;
		boolean returnVal = true;
		switch (item.getItemId()) {
		case R.id.my_games:
			intent = new Intent(this, ListGamesActivity.class);
			break;
		case R.id.statistics:
			intent = new Intent(this, StatisticsActivity.class);
			break;
		case R.id.random_game:
			// The indeterminate dialog (last argument true) is shown before the thread starts, so
			// it is already up when randomGameHandler gets a reply. searchInput's context is this
			// activity.
			progressDialog = ProgressDialog.show(searchInput.getContext(),
					getString(R.string.app_name),
					getString(R.string.search_random), true);

			new StatusCheckThread(randomGameHandler).start();
			break;
		default:
			break;
		}

		if (intent != null) {
			// REORDER_TO_FRONT reuses a running instance of the target screen instead of creating
			// another.
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
		} else {
			returnVal = super.onContextItemSelected(item);
		}
		return returnVal;
	}

}
