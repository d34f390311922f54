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
		// With a null bitmap the thread does nothing at all.
		if (avatar != null) {
			final Account lock = AccountManager.getInstance().getAccount();
			try {
				ServerHandler.getInstance().uploadImage(
						avatar,
						lock.getId(),
						lock.getId() + ".jpg");
				// With a numeric avatar the server's current value is fetched; otherwise
				// saveAvatar is called with the account.
				if (NumericStrings.isNumeric(lock.getAvatar())) {
					lock.setAvatar(ServerHandler.getInstance()
							.fetchAccount(lock.getId()).getAvatar());
				} else {
					AccountManager.getInstance().saveAvatar(lock);
				}
				// refreshHandler hears only about a successful upload.
				act.refreshHandler.sendEmptyMessage(0);
			} catch (final MessageException e) {
				act.errorHandler.sendEmptyMessage(e.getErrorCode());
			}
			// Runs whether or not the upload succeeded.
			try {
				AccountManager.getInstance().saveAccount(lock);
			}
			catch (final PersistenceException e) {
				act.errorHandler.sendEmptyMessage(150);
			}
		}
	}
}
