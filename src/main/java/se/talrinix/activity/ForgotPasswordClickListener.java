/*
 * Asks, in a dialog, whether to email the password. The send button goes to
 * ForgotPasswordConfirmListener, which starts ForgotPasswordThread, and the no button goes to
 * ForgotPasswordCancelListener.
 */
package se.talrinix.activity;

import android.app.AlertDialog;
import android.view.View;

import se.talrinix.R;

final class ForgotPasswordClickListener implements View.OnClickListener {
	
	ForgotPasswordClickListener(final LoginActivity act) {
		this.act = act;
	}
	
	/**
	 * Package-private so ForgotPasswordConfirmListener can reach the login activity and its
	 * progress dialog.
	 */
	final LoginActivity act;
	
	public void onClick(final View v) {
		final AlertDialog.Builder alertDialog = new AlertDialog.Builder(act.context);
		alertDialog.setTitle(act.getString(R.string.forgot_password));
		alertDialog.setMessage(act.getString(R.string.email_containing_password));
		alertDialog.setPositiveButton(
			act.getString(R.string.send),
			new ForgotPasswordConfirmListener(this)
		);
		alertDialog.setNegativeButton(
			act.getString(R.string.no),
			new ForgotPasswordCancelListener(this)
		);
		alertDialog.show();
	}
}
