/*
 * On a click, puts a new Facebook client on the summary activity and asks the user in a yes/no
 * dialog whether to publish the game. Yes is handled by GameSummaryDialogListener, and no by a
 * listener that does nothing.
 */
package se.talrinix.activity;

import android.app.AlertDialog;
import android.view.View;

import com.facebook.android.Facebook;

import se.talrinix.R;

final class FacebookShareClickListener implements View.OnClickListener {
	final GameSummaryActivity activity;

	FacebookShareClickListener(final GameSummaryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		// Each click replaces whatever client the activity held before.
		this.activity.facebook = new Facebook("YOUR_FACEBOOK_APP_ID");
		AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
		builder.setTitle(this.activity.getString(R.string.facebook))
				.setMessage(this.activity.getString(R.string.facebook_publish_game_question))
				.setNegativeButton(this.activity.getString(R.string.no),
						new NoOpClickListener(this))
						.setPositiveButton(this.activity.getString(R.string.yes),
								new GameSummaryDialogListener(this))
								.show();
	}

}
