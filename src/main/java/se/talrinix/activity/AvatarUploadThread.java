/*
 * Uploads a new avatar bitmap off the UI thread, then updates and saves the stored account. A null
 * bitmap makes the thread do nothing. A successful upload sends 0 to refreshHandler. A
 * MessageException sends its error code to errorHandler, and a failed save sends 150.
 */
package se.talrinix.activity;

import android.graphics.Bitmap;

import se.talrinix.avatar.ServerHandler;
import se.talrinix.dao.AccountManager;
import se.talrinix.dao.PersistenceException;
import se.talrinix.entity.Account;
import se.talrinix.exception.MessageException;
import se.talrinix.text.NumericStrings;

final class AvatarUploadThread extends Thread {

	public AvatarUploadThread(final SettingsActivity act, final Bitmap avatar) {
		this.act = act;
		this.avatar = avatar;
	}

	final SettingsActivity act;
	Bitmap avatar;

	@Override
	public void run() {
		if (avatar != null) {
			final Account account = AccountManager.getInstance().getAccount();
			try {
				// The file name is the account id plus ".jpg", so id 42 gives "42.jpg".
				ServerHandler.uploadImage(
						avatar,
						account.getId(),
						account.getId() + ".jpg");
				// With a numeric avatar the server's current value is fetched; otherwise
				// saveAvatar is called with the account.
				if (NumericStrings.isNumeric(account.getAvatar())) {
					account.setAvatar(ServerHandler.getInstance()
							.fetchAccount(account.getId()).getAvatar());
				} else {
					AccountManager.saveAvatar(account);
				}
				act.refreshHandler.sendEmptyMessage(0);
			} catch (final MessageException e) {
				act.errorHandler.sendEmptyMessage(e.getErrorCode());
			}
			// Runs whether or not the upload threw.
			try {
				AccountManager.getInstance().saveAccount(account);
			}
			catch (final PersistenceException e) {
				act.errorHandler.sendEmptyMessage(150);
			}
		}
	}
}
