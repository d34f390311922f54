/*
 * Negative-button handler for the accept-terms dialog from AcceptTermsClickListener; it does
 * nothing, so the dialog just closes.
 */
package se.talrinix.activity;

import android.content.DialogInterface;

final class AcceptTermsCancelListener implements DialogInterface.OnClickListener {
	
	AcceptTermsCancelListener(final AcceptTermsClickListener outer) {
		this.outer = outer;
	}
	
	private final AcceptTermsClickListener outer;
	
	public void onClick(final DialogInterface dialog, int which) {
	    // Do nothing
	}
}
