package se.talrinix.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class SettingsMessageHandler extends Handler {

	SettingsMessageHandler(final SettingsActivity myClassInstance) {
		// Held weakly so a pending message does not keep a destroyed activity alive.
		mClass = new WeakReference<SettingsActivity>(myClassInstance);
	}

	private final WeakReference<SettingsActivity> mClass;

	@Override
	public void handleMessage(final Message msg) {
		final SettingsActivity wApp = this.mClass.get();
		// Messages that arrive after the activity is collected are dropped.
		if (wApp != null) {
			wApp.showError(msg);
		}
	}
}
