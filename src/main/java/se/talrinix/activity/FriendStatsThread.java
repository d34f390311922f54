/*
 * Background thread that asks the server for each friend's statistics in turn and posts every
 * result to the activity's statsHandler as a separate message. The GameStatistics object travels
 * in the message Bundle under its class name, with what set to friendStatsCode, and
 * StatisticsHandler adds it to the list.
 */
package se.talrinix.activity;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;

import se.talrinix.avatar.ServerHandler;
import se.talrinix.dao.AccountManager;
import se.talrinix.entity.Account;
import se.talrinix.entity.Friend;
import se.talrinix.entity.GameStatistics;
import se.talrinix.exception.MessageException;

/**
 * Fetch statistics for all friends.
 *
 */
final class FriendStatsThread extends Thread {

	final StatisticsActivity activity;

	FriendStatsThread(
			final StatisticsActivity activity) {
		super();
		this.activity = activity;
	}

	public final void run() {
		Account account = AccountManager.getInstance().getAccount();
		try {
			// A MessageException for any friend ends the whole loop, so friends after it get no
			// message, while the results already sent stay queued.
			for (Friend friend : (ArrayList<Friend>) account.getFriends()) {

				GameStatistics stats = ServerHandler.getInstance()
						.loadFriendStatistics(friend);
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putSerializable(GameStatistics.class.getName(), stats);
				msg.setData(data);
				// StatisticsHandler only reads the Bundle when what equals friendStatsCode.
				msg.what = StatisticsActivity.friendStatsCode;
				activity.statsHandler.sendMessage(msg);
			}

		} catch (MessageException e) {
			Log.e("Statistics", "Error fetching stats for me", e);
		}
	}

}
