/*
 * Sends the set-premium request on a background thread. A MessageException is only logged, and
 * nothing is reported back to the upgrade screen.
 */
package se.talrinix.activity;

import android.util.Log;

import se.talrinix.avatar.ServerHandler;
import se.talrinix.exception.MessageException;

/**
 *  Asynchronously performs server request to set premium status.
 *
 */
final class SetPremiumThread extends Thread {

	final UpgradeActivity activity;

	SetPremiumThread(final UpgradeActivity activity) {
		super();
		this.activity = activity;
	}

	public final void run() {

		try {
			ServerHandler.getInstance().setPremium();
		} catch (MessageException e) {
			Log.e("SendSetPremium", "error", e);

		}
	}

}
