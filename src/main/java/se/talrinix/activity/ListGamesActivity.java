/*
 * Main game-list screen. It fills a list from GameRepository while a GameListUpdateThread
 * refreshes it in the background behind a progress dialog. It also registers for the logout
 * broadcast, subscribes its refresh handler to the shared GameSession, and shows a banner ad only
 * when the account manager reports no login. The progressDialog field doubles as a busy marker:
 * onResume starts another update only while it is null, and clearProgressDialog resets it. Item,
 * button and menu listeners open the other screens, and onDestroy undoes the registrations
 * onCreate made.
 */
package se.talrinix.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.ArrayList;

import se.talrinix.R;
import se.talrinix.avatar.GameSession;
import se.talrinix.dao.AccountManager;
import se.talrinix.dao.GameRepository;
import se.talrinix.dao.PromoStore;
import se.talrinix.entity.Account;
import se.talrinix.entity.Promo;
import se.talrinix.ui.GameListAdapter;

public class ListGamesActivity extends QuizlaActivity {
	Context context = this;

	GameListAdapter gamesAdapter;
	ProgressDialog progressDialog;
	/**
	 * Added to GameSession in onCreate and removed in onDestroy, so both calls must pass this same
	 * instance.
	 */
	Handler gamesRefreshHandler = new ListGamesRefreshHandler(this);
	Handler inviteResultHandler = new ListGamesMessageHandler(this);
	Handler gameUpdateHandler = new GameUpdateHandler(this);
	/**
	 * Kept in a field because onDestroy must unregister the very instance that onCreate
	 * registered.
	 */
	private BroadcastReceiver logoutReceiver;
	/**
	 * Stays null for logged-in users, since onCreate creates it only on the logged-out branch;
	 * onDestroy checks for that.
	 */
	AdView adView;

	// asks the user whether to accept a game from the given player
	static void showAcceptGameDialog(ListGamesActivity activity, Context context, String playerName) {
		new AlertDialog.Builder(context).setTitle(activity.getString(R.string.accept_game))
				.setMessage(activity.getString(R.string.accept_game_question) + " " + playerName + "?")
				.setPositiveButton(activity.getString(R.string.yes), new StartGameListener(activity))
				.setNegativeButton(activity.getString(R.string.no), new DeclineGameListener(activity)).show();
	}

	/**
	 * Resets the busy marker without dismissing anything. Afterwards onResume may start another
	 * update, and onDestroy no longer dismisses a dialog.
	 */
	static void clearProgressDialog(ListGamesActivity activity) {
		activity.progressDialog = null;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.list_games);

		super.onCreate(savedInstanceState);

		// register the broadcast receiver
		IntentFilter filter = new IntentFilter();
		filter.
			addAction("se.talrinix.ACTION_LOGOUT");
			// Any screen that sends the se.talrinix.ACTION_LOGOUT broadcast reaches this receiver.
			// unregisterReceiver in onDestroy throws if registration was skipped.
			logoutReceiver = new ListGamesCloseReceiver(this);
			registerReceiver(logoutReceiver, filter);

		final LinearLayout layout = (LinearLayout) this
				.findViewById(R.id.adView);
		// The ad banner appears only when the account manager reports no login; otherwise the
		// container is set to GONE so it takes no space.
		if (!AccountManager.getInstance().isLoggedIn()) {
			this.adView = new AdView(this, AdSize.BANNER,
					"YOUR_ADMOB_PUBLISHER_ID");
			layout.addView(this.adView);
			final AdRequest adRequest = new AdRequest();
			this.adView.loadAd(adRequest);
			layout.setVisibility(View.VISIBLE);
		} else {
			layout.setVisibility(View.GONE);
		}

		GameSession.getInstance().addListener(gamesRefreshHandler);

		// make sure we have an up to date list of games
		new GameListUpdateThread(this).start();

		// A non-null dialog marks an update in progress; onResume checks this before starting
		// another.
		progressDialog = ProgressDialog.show(this, getString(R.string.app_name),
				getString(R.string.updating_game), true);

		// populate the list
		ArrayList myGames = GameRepository.getInstance().getGames();

		// The adapter starts with the games the repository holds now; onResume calls
		// notifyDataSetChanged to pick up later changes.
		gamesAdapter = new GameListAdapter(this, myGames);

		ListView gameListView = (ListView) findViewById(R.id.game_list_view);

		gameListView.setAdapter(gamesAdapter);
		gameListView.setOnItemClickListener(new GameListItemClickListener(this));
		gameListView.setOnItemLongClickListener(new GameListItemLongClickListener(this));

		Button playButton = (Button) this.findViewById(R.id.button_play);
		playButton.setOnClickListener(new OpenFriendsListener(this));

		Button infoButton = (Button) this.findViewById(R.id.button_info);
		infoButton.setOnClickListener(new OpenSettingsListener(this));

		Button statsButton = (Button) this.findViewById(R.id.button_stats);
		statsButton.setOnClickListener(new OpenStatisticsListener(this));

		final Button achievements = (Button) this
				.findViewById(R.id.button_achievements);
		achievements.setOnClickListener(new OpenAchievementsListener(this));

	}

	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.games, menu);
		return true;
	}

	@Override
	public void onDestroy() {
		
		if(this.adView != null)
			this.adView.destroy();
		
		GameSession.getInstance().removeListener(gamesRefreshHandler);
		// unregister the broadcast receiver
		unregisterReceiver(logoutReceiver);
		// A dialog still open here is dismissed so it does not stay attached to the destroyed
		// window.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}

		super.onDestroy();
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Handle item selection
		Intent intent = null;
		// Only the friends and settings items are handled here. Any other id leaves intent null
		// and goes to the superclass.
		switch (item.getItemId()) {
		case R.id.my_friends:
			intent = new Intent(this, FriendsViewActivity.class);
			break;
		case R.id.my_settings:
			intent = new Intent(this, SettingsActivity.class);
			break;

		}
		if (intent != null) {
			// REORDER_TO_FRONT brings an existing instance of the target screen forward instead of
			// stacking a new one.
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
			return true;
		} else {
			return super.onMenuItemSelected(featureId, item);
		}
	}

	@Override
	protected void onResume() {
		// A refetch happens only when the account reports a missed notification and no update is
		// running yet. A null account skips it.
		final Account account = AccountManager.getInstance().getAccount();
		if(progressDialog == null && account != null && account.isMissedNotification()){
			// make sure we have an up to date list of games
			new GameListUpdateThread(this).start();
			progressDialog = ProgressDialog.show(this, getString(R.string.app_name),
					getString(R.string.updating_game), true);
		}
		
		// notify to repopulate list
		gamesAdapter.notifyDataSetChanged();

		// show any pending promos
		final Promo promo = PromoStore.getInstance().getPromo();
		// promoShown is a static flag shared with PromoActivity. Setting it before the launch
		// keeps a second resume from opening the promo twice, and PromoActivity clears it again in
		// onDestroy.
		if (promo != null && !PromoActivity.promoShown) {
			PromoActivity.promoShown = true;
			Intent intent = new Intent(this, PromoActivity.class);
			// The promo's title carries the image URL and its body the link URL, under the extra
			// keys PromoActivity reads.
			intent.putExtra("imgUrl", promo.getTitle());
			intent.putExtra("linkUrl", promo.getBody());
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
		}

		super.onResume();

	}
}
