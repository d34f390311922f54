/*
 * Handles messages posted to the game summary screen, on the looper of the thread that built it.
 * Message what 10 refreshes the score list, the view and the achievements, and what 40 may switch
 * the chat button.
 */
package se.talrinix.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import se.talrinix.entity.Game;

final class SummaryHandler extends Handler {
	final GameSummaryActivity activity;

	SummaryHandler(final GameSummaryActivity gameSummaryActivity) {
		super();
		this.activity = gameSummaryActivity;
	}

	@Override
	public final void handleMessage(final Message message) {
		switch (message.what) {
			case 10:
				this.activity.scoreAdapter.notifyDataSetChanged();
				this.activity.updateView();
				this.activity.checkAchievements();
				break;
			case 40:
				if (this.activity.chatButton != null && this.activity.chatButtonAvailable != null) {
					final Game game = this.activity.gameSession.getCurrentGame();
					final Bundle bundle = message.getData();
					// The buttons swap only when both exist, the bundle's gid matches the current
					// game's id and the activity's game reports new chat; otherwise nothing
					// changes.
					if (bundle != null && bundle.getLong("gid") == game.getId() && this.activity.game.hasNewChat()) {
						this.activity.chatButton.setVisibility(View.GONE);
						this.activity.chatButtonAvailable.setVisibility(View.VISIBLE);
					}
				}
				break;
		}
	}
}
