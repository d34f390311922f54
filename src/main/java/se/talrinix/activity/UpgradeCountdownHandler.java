/*
 * Runs the UI side of the upgrade countdown. Message 0 saves the cancel button's text, makes the
 * button unclickable and shows 3. Message 1 shows the count minus one, and message 2 restores the
 * saved text and makes the button clickable again.
 */
package se.talrinix.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Displays a countdown on the cancel button while it is disabled.
 * 
 */
final class UpgradeCountdownHandler extends Handler {

	int countdown = 3;

	/**
	 * Holds the label saved by message 0; message 2 must come after message 0, or the button text
	 * is set to null.
	 */
	String buttonText = null;

	final UpgradeActivity activity;

	UpgradeCountdownHandler(final UpgradeActivity activity) {
		super();
		this.activity = activity;
	}

	public final void handleMessage(final Message msg) {
		switch (msg.what) {
		case 0:
			buttonText = activity.cancelButton.getText().toString();
			activity.cancelButton.setClickable(false);
			activity.cancelButton.setText(String.valueOf(countdown));
			break;
		case 1:
			// Pre-decrement, so the three ticks show 2, 1 and 0.
			activity.cancelButton.setText(String.valueOf(--countdown));
			break;
		case 2:
			activity.cancelButton.setText(buttonText);
			activity.cancelButton.setClickable(true);
		}
	}
}
