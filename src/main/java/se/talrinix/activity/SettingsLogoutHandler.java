package se.talrinix.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class SettingsRefreshHandler extends Handler {

	SettingsRefreshHandler(final SettingsActivity myClassInstance) {
		// Held weakly so a pending message does not keep a destroyed activity alive.
		mClass = new WeakReference<SettingsActivity>(myClassInstance);
	}

	private final WeakReference<SettingsActivity> mClass;

	@Override
	public void handleMessage(final Message msg) {
		final SettingsActivity wApp = this.mClass.get();
		// A collected activity turns the message into a no-op.
		if (wApp != null) {
			wApp.logout();
		}
	}
}
