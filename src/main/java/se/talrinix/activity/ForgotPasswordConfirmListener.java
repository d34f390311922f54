/*
 * Shows an indeterminate progress dialog, keeps it in the activity's progressDialog field, then
 * starts ForgotPasswordThread. Because the field is set before the thread starts, it is in place
 * by the time the thread reports.
 */
package se.talrinix.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import se.talrinix.R;

final class ForgotPasswordConfirmListener implements DialogInterface.OnClickListener {
	
	ForgotPasswordConfirmListener(final ForgotPasswordClickListener outer) {
		this.outer = outer;
	}
	
	private final ForgotPasswordClickListener outer;
	
	public void onClick(final DialogInterface dialog, int which) {
		outer.act.progressDialog = ProgressDialog.show(
			outer.act,
			outer.act.getString(R.string.forgot_password),
			outer.act.getString(R.string.sending_email), true
		);
		new ForgotPasswordThread(outer.act).start();
	}
}
