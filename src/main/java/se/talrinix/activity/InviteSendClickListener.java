/*
 * Sends a game invite to the current game's opponent: it shows an indeterminate progress dialog on
 * the summary screen, then starts a GameLoaderThread that reports to the summary screen's invite
 * handler.
 */
package se.talrinix.activity;

import android.app.ProgressDialog;
import android.view.View;

import se.talrinix.R;
import se.talrinix.avatar.GameManager;
import se.talrinix.avatar.GameSession;
import se.talrinix.entity.Account;
import se.talrinix.tasks.GameLoaderThread;

final class InviteSendClickListener implements View.OnClickListener {
    final GameSummaryActivity activity;

    InviteSendClickListener(GameSummaryActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.progressDialog = ProgressDialog.show(activity, activity.getString(R.string.app_name), activity.getString(R.string.sending_invite), true);
        Account account = GameManager.getOpponent(GameSession.getInstance().getCurrentGame());
        (new GameLoaderThread(account, activity.inviteResultHandler)).start();
    }
}
