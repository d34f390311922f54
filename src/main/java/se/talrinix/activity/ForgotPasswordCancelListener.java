/*
 * Negative-button handler for the forgot-password dialog from ForgotPasswordClickListener; it does
 * nothing, so the dialog just closes.
 */
package se.talrinix.activity;

import android.content.DialogInterface;

final class ForgotPasswordCancelListener implements DialogInterface.OnClickListener {
	
	ForgotPasswordCancelListener(final ForgotPasswordClickListener outer) {
		this.outer = outer;
	}
	
	private final ForgotPasswordClickListener outer;
	
	public void onClick(final DialogInterface dialog, int which) {
	    // Do nothing
	}
}
