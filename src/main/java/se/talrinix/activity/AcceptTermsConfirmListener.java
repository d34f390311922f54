/*
 * Starts account registration once the user accepts the terms. It shows an indeterminate progress
 * dialog and keeps it on the activity, registers the device, then asks AccountService to create
 * the account from the username, password and email fields.
 */
package se.talrinix.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import se.talrinix.R;
import se.talrinix.avatar.AccountService;

final class AcceptTermsConfirmListener implements DialogInterface.OnClickListener {
	
	AcceptTermsConfirmListener(final AcceptTermsClickListener outer) {
		this.outer = outer;
	}
	
	private final AcceptTermsClickListener outer;
	
	public void onClick(final DialogInterface dialog, int which) {
		outer.act.progressDialog = ProgressDialog.show(
			outer.act,
			outer.act.getString(R.string.app_name),
			outer.act.getString(R.string.register_account), true
		);
		RegisterAccountActivity.registerDevice(outer.act);
		AccountService.createAccount(
			outer.act.usernameInput.getText().toString(),
			outer.act.passwordInput.getText().toString(),
			outer.act.emailInput.getText().toString()
		);
	}
}
