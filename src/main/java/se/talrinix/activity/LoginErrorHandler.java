/*
 * Dismisses the login activity's progress dialog for every message and, when what is nonzero,
 * shows the error dialog for that code.
 */
package se.talrinix.activity;

import android.os.Handler;
import android.os.Message;

import se.talrinix.ui.DialogHelper;

final class LoginErrorHandler extends Handler {
	
	LoginErrorHandler(final LoginActivity act) {
		this.act = act;
	}
	
	private final LoginActivity act;
	
    @Override
    public void handleMessage(final Message msg) {
    	act.progressDialog.dismiss();
    	if (msg.what != 0) {
    		DialogHelper.showErrorDialog(act, msg.what);
    	}
    }
}
