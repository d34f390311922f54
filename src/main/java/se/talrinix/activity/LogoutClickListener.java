/*
 * Asks the user, in a yes/no dialog, whether to log out. Yes goes to LogoutConfirmListener, which
 * starts LogoutThread, and no goes to LogoutCancelListener.
 */
package se.talrinix.activity;

import android.app.AlertDialog;
import android.view.View;

import se.talrinix.R;

final class LogoutClickListener implements View.OnClickListener {
	
	LogoutClickListener(final SettingsActivity act) {
		this.act = act;
	}
	
	/**
	 * Package-private so LogoutConfirmListener can reach the settings activity and its progress
	 * dialog.
	 */
	final SettingsActivity act;
	
	public void onClick(final View v) {
		final AlertDialog.Builder alertDialog = new AlertDialog.Builder(act);
		alertDialog.setTitle(act.getString(R.string.logout));
		alertDialog.setMessage(act.getString(R.string.logout_question));
		alertDialog.setPositiveButton(
			act.getString(R.string.yes),
			new LogoutConfirmListener(this)
		);
		alertDialog.setNegativeButton(
			act.getString(R.string.no),
			new LogoutCancelListener(this)
		);
		alertDialog.show();
	}
}
