/*
 * Asks the server, off the UI thread, to email the password for the address in emailInput. It
 * sends loginHandler 0 on success, or the MessageException's error code on failure.
 */
package se.talrinix.activity;

import se.talrinix.avatar.ServerHandler;
import se.talrinix.exception.MessageException;

final class ForgotPasswordThread extends Thread {
	
	ForgotPasswordThread(final LoginActivity act) {
		this.act = act;
	}
	
	private final LoginActivity act;
	
	@Override
	public void run() {
		try {
			ServerHandler.getInstance().retrievePassword(
				act.emailInput.getText().toString()
			);
		}
		catch(final MessageException e) {
			act.loginHandler.sendEmptyMessage(e.getErrorCode());
			return;
		}
		act.loginHandler.sendEmptyMessage(0);
	}
}
