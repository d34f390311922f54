/*
 * Negative-button handler for the logout dialog from LogoutClickListener; it does nothing, so the
 * user stays logged in.
 */
package se.talrinix.activity;

import android.content.DialogInterface;

final class LogoutCancelListener implements DialogInterface.OnClickListener {
	
	LogoutCancelListener(final LogoutClickListener outer) {
		this.outer = outer;
	}
	
	private final LogoutClickListener outer;
	
	public void onClick(final DialogInterface dialog, int which) {
	    // Do nothing
	}
}
