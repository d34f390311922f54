/*
 * Shows an indeterminate logout progress dialog, keeps it in the settings activity's
 * progressDialog field and starts LogoutThread. The field is set before the thread starts, so it
 * is in place when the thread reports.
 */
package se.talrinix.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import se.talrinix.R;

final class LogoutConfirmListener implements DialogInterface.OnClickListener {
	
	LogoutConfirmListener(final LogoutClickListener outer) {
		this.outer = outer;
	}
	
	private final LogoutClickListener outer;
	
	public void onClick(final DialogInterface dialog, int which) {
		outer.act.progressDialog = ProgressDialog.show(
			outer.act,
			outer.act.getString(R.string.logout),
			outer.act.getString(R.string.logging_out), true
		);
		new LogoutThread(outer.act).start();
	}
}
