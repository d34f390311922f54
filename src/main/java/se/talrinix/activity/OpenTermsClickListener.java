/*
 * Opens TermsActivity from the registration screen without finishing it, so going back returns to
 * registration.
 */
package se.talrinix.activity;

import android.content.Intent;
import android.view.View;

final class OpenTermsClickListener implements View.OnClickListener {
	
	OpenTermsClickListener(final RegisterAccountActivity act) {
		this.act = act;
	}
	
	private final RegisterAccountActivity act;
	
	public void onClick(final View v) {
		final Intent intent = new Intent(act, TermsActivity.class);
		act.startActivity(intent);
	}
}
