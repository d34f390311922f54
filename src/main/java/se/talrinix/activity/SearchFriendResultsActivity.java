/*
 * Shows friend search results. onCreate reads the query from the pss extra, runs
 * LoadFriendsRunnable on a new thread and covers the wait with a progress dialog. Tapping a result
 * goes to FriendSearchItemClickListener. A banner ad appears only when the account manager reports
 * no login.
 */
package se.talrinix.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.ArrayList;

import se.talrinix.R;
import se.talrinix.dao.AccountManager;
import se.talrinix.ui.FriendAdapter;

public class SearchFriendResultsActivity extends Activity {
	ProgressDialog progressDialog, loadingDialog;
	/**
	 * The list starts empty and must exist before onCreate builds the adapter, hence the field
	 * initializer.
	 */
	ArrayList results = new ArrayList();
	ArrayAdapter resultsAdapter;
	String friendQuery;
	Handler resultHandler = new FriendSearchResultsHandler(this);
	Handler addFriendHandler = new AddFriendResultHandler(this);
	AdView adView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_friend_result);

		final LinearLayout layout = (LinearLayout) this
				.findViewById(R.id.adView);
		if (!AccountManager.getInstance().isLoggedIn()) {
			this.adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
			layout.addView(this.adView);
			final AdRequest adRequest = new AdRequest();
			this.adView.loadAd(adRequest);
			layout.setVisibility(View.VISIBLE);
		} else {
			layout.setVisibility(View.GONE);
		}

		// FriendAdapter works over this same results list. Entries added later appear only after
		// the adapter is notified, and that must happen on the main thread.
		resultsAdapter = new FriendAdapter(this,
				R.layout.search_result_list_item, results);

		ListView searchResultView = (ListView) findViewById(R.id.search_result_list_view);

		searchResultView.setAdapter(resultsAdapter);

		searchResultView
				.setOnItemClickListener(new FriendSearchItemClickListener(this));

		// get the pss of the search
		friendQuery = getIntent().getExtras().getString("pss");

		// run a query in a background thread
		new Thread(new LoadFriendsRunnable(this)).start();
		// set up a progress dialog
		progressDialog = ProgressDialog.show(this,
				getString(R.string.app_name), getString(R.string.searching_friend),
				true);
	}
}
