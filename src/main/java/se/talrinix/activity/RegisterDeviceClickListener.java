/*
 * Registers the device and creates an account from only the password and email fields, with a null
 * username. An indeterminate progress dialog, stored on the login activity, is shown before either
 * call.
 */
package se.talrinix.activity;

import android.app.ProgressDialog;
import android.view.View;

import se.talrinix.R;
import se.talrinix.avatar.AccountService;

final class RegisterDeviceClickListener implements View.OnClickListener {
	
	RegisterDeviceClickListener(final LoginActivity act) {
		this.act = act;
	}
	
	private final LoginActivity act;
	
	public void onClick(View v) {
    	act.progressDialog = ProgressDialog.show(
    		v.getContext(),
    	    act.getString(R.string.app_name),
    	    act.getString(R.string.register_device), true);
    	LoginActivity.registerDevice(act);
    	AccountService.createAccount(
			null,
			act.passwordInput.getText().toString(),
			act.emailInput.getText().toString()
    	);
	}
}
