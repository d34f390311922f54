/*
 * Asks the user, in a yes/no dialog, to accept the terms. Yes goes to AcceptTermsConfirmListener,
 * which starts registration, and no goes to AcceptTermsCancelListener.
 */
package se.talrinix.activity;

import android.app.AlertDialog;
import android.view.View;

import se.talrinix.R;

final class AcceptTermsClickListener implements View.OnClickListener {
	
	AcceptTermsClickListener(final RegisterAccountActivity act) {
		this.act = act;
	}
	
	/**
	 * Package-private so AcceptTermsConfirmListener can reach the activity's inputs and progress
	 * dialog.
	 */
	final RegisterAccountActivity act;
	
	public void onClick(final View view) {
		final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this.act.context);
		alertDialog.setTitle(act.getString(R.string.accept_terms));
		alertDialog.setMessage(act.getString(R.string.read_terms));
		alertDialog.setPositiveButton(
				act.getString(R.string.yes),
				new AcceptTermsConfirmListener(this)
		);
		alertDialog.setNegativeButton(
				act.getString(R.string.no),
				new AcceptTermsCancelListener(this)
		);
		alertDialog.show();
	}
}
