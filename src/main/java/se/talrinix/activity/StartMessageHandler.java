package se.talrinix.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class StartMessageHandler extends Handler {

	StartMessageHandler(final StartActivity myClassInstance) {
		// Held weakly so a late init result is dropped if the activity is gone.
		mClass = new WeakReference<StartActivity>(myClassInstance);
	}

	private final WeakReference<StartActivity> mClass;

	@Override
	public void handleMessage(final Message msg) {
		final StartActivity wApp = this.mClass.get();
		if (wApp != null) {
			wApp.handleInitResult(msg);
		}
	}
}
