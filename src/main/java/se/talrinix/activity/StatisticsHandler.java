/*
 * Updates the statistics screen from messages sent by OwnStatsThread and FriendStatsThread. An
 * ownStatsCode message fills the own-statistics views from activity.statistics and the stored
 * account. A friendStatsCode message adds the GameStatistics from its Bundle to the friends list.
 * Any other what is shown as an error code.
 */
package se.talrinix.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import se.talrinix.R;
import se.talrinix.dao.AccountManager;
import se.talrinix.entity.Account;
import se.talrinix.entity.GameStatistics;
import se.talrinix.ui.DialogHelper;

/**
 * Handles events from OwnStatsThread and FriendStatsThread. 
 *
 */
final class StatisticsHandler extends Handler {

	final StatisticsActivity activity;

	StatisticsHandler(final StatisticsActivity activity) {
		super();
		this.activity = activity;
	}

	public final void handleMessage(final Message msg) {
		// An ownStatsCode message that arrives while statistics is still null skips this branch
		// and reaches the final else, which shows it as an error with that code.
		if (msg.what == StatisticsActivity.ownStatsCode && activity.statistics != null) {
			// Show own statistics
			activity.numGamesView.setText(String.valueOf(activity.statistics
					.getPlayed()));
			activity.numWinView.setText(String.valueOf(activity.statistics
					.getWin()));
			activity.numDrawView.setText(String.valueOf(activity.statistics
					.getDraw()));
			activity.numLossView.setText(String.valueOf(activity.statistics
					.getLoss()));

			// Cleared rounds as a whole percentage of questions, truncated by integer division: 7
			// cleared out of 9 questions gives 700 / 9 = 77. With zero questions the result is 0
			// instead of a division by zero.
			int cleared = activity.statistics.getNrQuestions() > 0 ? activity.statistics
					.getClearedRounds()
					* 100 / activity.statistics.getNrQuestions() : 0;

			activity.clearedView.setText(
					cleared + " %");

			Account account = AccountManager.getInstance().getAccount();

			// The % in the stats_points string is replaced by the account's best game score.
			String points = activity.getString(
					R.string.stats_points).replace("%",
							String.valueOf(account.getHighScoreGame()));
			activity.highScoreGameView.setText(points);

			// The same template shows the length of the longest word, or 0 when the account has no
			// longest word.
			String pointsTurn = activity.getString(
					R.string.stats_points).replace("%",
							account.getLongestWord() != null ? String.valueOf(account
									.getLongestWord().length()) : "0");
			activity.highScoreTurnView
					.setText(pointsTurn);

			activity.longestWordView.setText(account.getLongestWord());

		} else if (msg.what == StatisticsActivity.friendStatsCode) {
			Bundle data = msg.getData();
			// The key must be the GameStatistics class name, as FriendStatsThread writes it; a
			// missing Bundle or value is skipped with no dialog.
			if (data != null) {
				GameStatistics friendStats = (GameStatistics) data
						.getSerializable(GameStatistics.class.getName());
				if (friendStats != null) {
					activity.statsAdapter.add(friendStats);
					activity.statsAdapter.notifyDataSetChanged();
				}
			}
		} else {
			DialogHelper.showErrorDialog(activity, msg.what);
		}
	}

}
