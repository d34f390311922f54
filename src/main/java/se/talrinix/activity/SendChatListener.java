/*
 * Send button listener for the chat screen. A non-empty trimmed message is sent by a
 * SendChatThread behind a progress dialog. The exception is a user who is not logged in and whom
 * ChatCounterManager refuses another chat: a dialog then explains the limit, and its OK button
 * leads to the upgrade screen through ChatUpgradeListener.
 */
package se.talrinix.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;

import se.talrinix.R;
import se.talrinix.dao.AccountManager;
import se.talrinix.dao.ChatCounterManager;

/**
 * Send chat message, or show the chat limitation dialog when sending is not allowed.
 * 
 */
final class SendChatListener implements android.view.View.OnClickListener {

	final ChatActivity activity;

	SendChatListener(final ChatActivity activity) {
		this.activity = activity;
	}

	public final void onClick(final View v) {
		String message = activity.messageInput.getText().toString().trim();

		if (message.length() > 0) {
			boolean canSend = true;
			// Logged-in users skip the counter entirely; canSendChat is only asked when isLoggedIn
			// returns false.
			if (!AccountManager.getInstance().isLoggedIn()
					&& !ChatCounterManager.getInstance()
							.canSendChat()) {
				canSend = false;
				AlertDialog.Builder adb = new AlertDialog.Builder(
						activity);
				adb.setTitle(activity.getString(R.string.chat));
				adb
						.setMessage(activity.getString(R.string.chat_limitation));
				adb.setNeutralButton(
						activity.getString(R.string.ok), new ChatUpgradeListener(
								this));
				adb.show();
			}

			if (canSend) {
				activity.progressDialog = ProgressDialog.show(
						activity,
						activity.getString(R.string.app_name),
						activity.getString(R.string.sending_chat), true);

				// Start new thread that sends a chat and then displays error or
				// new text on success
				new SendChatThread(activity, message).start();
			}
		}

		// The input is cleared in every case, including an empty message or one refused by the
		// limit, so a refused message is discarded.
		activity.messageInput.setText("");
	}

}
