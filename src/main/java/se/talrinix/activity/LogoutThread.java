/*
 * Logs out off the UI thread, first on the server, then in AccountManager, then in GameRepository.
 * logoutHandler gets 0 only if all three calls finish. A MessageException sends its code to
 * errorHandler and skips any steps after the one that threw.
 */
package se.talrinix.activity;

import se.talrinix.avatar.ServerHandler;
import se.talrinix.dao.AccountManager;
import se.talrinix.dao.GameRepository;
import se.talrinix.exception.MessageException;

final class LogoutThread extends Thread {
	
	LogoutThread(final SettingsActivity act) {
		this.act = act;
	}
	
	private final SettingsActivity act;
	
	@Override
	public void run() {
		try {
			ServerHandler.getInstance().logout();
			AccountManager.getInstance().logout();
			GameRepository.getInstance().logout();
			act.logoutHandler.sendEmptyMessage(0);
		}
		catch (final MessageException e) {
			act.errorHandler.sendEmptyMessage(e.getErrorCode());
			return;
		}
	}
}
