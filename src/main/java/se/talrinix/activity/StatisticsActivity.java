/*
 * Statistics screen that binds the summary text views and a list backed by statsList. When the
 * account manager reports a login, it starts OwnStatsThread and FriendStatsThread, each given this
 * activity. Otherwise no stats are fetched, and a dialog explains this, with an ok button handled
 * by StatisticsUpgradeListener.
 */
package se.talrinix.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import se.talrinix.R;
import se.talrinix.dao.AccountManager;
import se.talrinix.entity.GameStatistics;
import se.talrinix.ui.StatsAdapter;

public class StatisticsActivity extends Activity {

	StatsAdapter statsAdapter;
	TextView numGamesView;
	TextView numWinView;
	TextView numDrawView;
	TextView numLossView;
	TextView clearedView;
	TextView highScoreGameView;
	TextView highScoreTurnView;
	TextView longestWordView;
	GameStatistics statistics;
	static int friendStatsCode = 2;
	static int ownStatsCode = 1;
	/**
	 * Shared with StatsAdapter; entries added to it show only after the adapter is notified on the
	 * main thread.
	 */
	ArrayList statsList = new ArrayList();
	Handler statsHandler = new StatisticsHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.statistics);

		numGamesView = (TextView) this.findViewById(R.id.stats_num_games);
		numWinView = (TextView) this.findViewById(R.id.stats_num_win);
		numDrawView = (TextView) this.findViewById(R.id.stats_num_draw);
		numLossView = (TextView) this.findViewById(R.id.stats_num_loss);
		clearedView = (TextView) this.findViewById(R.id.stats_cleard);
		highScoreGameView = (TextView) this
				.findViewById(R.id.stats_high_score_game);
		highScoreTurnView = (TextView) this
				.findViewById(R.id.stats_high_score_turn);
		longestWordView = (TextView) this.findViewById(R.id.stats_longest_word);

		statsAdapter = new StatsAdapter(this, statsList);
		ListView statsListView = (ListView) this.findViewById(R.id.stats_list_view);

		statsListView.setAdapter(statsAdapter);

		// Both threads start at once, so their results may arrive in either order.
		if(AccountManager.getInstance().isLoggedIn()){
			// get the stats from the server in threads
			new OwnStatsThread(this).start();
			new FriendStatsThread(this).start();
		}else{
			
			
			// The dialog has a single neutral button, and it leads to StatisticsUpgradeListener.
			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(this.getString(R.string.statistics))
					.setMessage(this.getString(R.string.upgrade_for_stats))
					.setNeutralButton(this.getString(R.string.ok),
							new StatisticsUpgradeListener(StatisticsActivity.this))
			.show();

		
		}
		
	}

}
