/*
 * Dialog button listener that opens UpgradeActivity from the chat screen and then closes the chat
 * screen.
 */
package se.talrinix.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Start upgrade activity on OK click.
 * 
 */
final class ChatUpgradeListener implements DialogInterface.OnClickListener {

	final SendChatListener sendChatListener;

	ChatUpgradeListener(final SendChatListener listener) {
		sendChatListener = listener;
	}

	public final void onClick(
			final DialogInterface dialog, final int which) {
		Intent i = new Intent(
				sendChatListener.activity,
				UpgradeActivity.class);
		// REORDER_TO_FRONT brings an UpgradeActivity that is already running forward instead of
		// stacking a second one. finish then removes the chat activity, so pressing back does not
		// return to it.
		i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		sendChatListener.activity.startActivity(i);
		sendChatListener.activity.finish();
	}
}
