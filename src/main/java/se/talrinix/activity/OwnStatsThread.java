/*
 * Loads the logged-in account's statistics from the server on a background thread, stores them in
 * activity.statistics, and then signals statsHandler with ownStatsCode.
 */
package se.talrinix.activity;

import android.util.Log;

import se.talrinix.avatar.ServerHandler;
import se.talrinix.dao.AccountManager;
import se.talrinix.entity.Account;
import se.talrinix.exception.MessageException;

/**
 * Fetch statistics for own user.
 *
 */
final class OwnStatsThread extends Thread {

	final StatisticsActivity activity;

	OwnStatsThread(
			final StatisticsActivity activity) {
		super();
		this.activity = activity;
	}

	public final void run() {
		Account account = AccountManager.getInstance().getAccount();
		try {
			// statistics is assigned before the message is sent, so StatisticsHandler finds it
			// set. On a MessageException no message is sent and the failure is only logged.
			activity.statistics = ServerHandler.getInstance()
					.loadUserStatistics(account);
			activity.statsHandler
					.sendEmptyMessage(StatisticsActivity.ownStatsCode);
		} catch (MessageException e) {
			Log.e("Statistics", "Error fetching stats for me", e);
		}
	}

}
