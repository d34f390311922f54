/*
 * Opens RegisterAccountActivity and finishes the start screen, so pressing back from registration
 * does not return to it.
 */
package se.talrinix.activity;

import android.content.Intent;
import android.view.View;

final class StartRegisterClickListener implements View.OnClickListener {
	
	StartRegisterClickListener(final StartActivity act) {
		this.act = act;
	}
	
	private final StartActivity act;
	
	public void onClick(View v) {
		final Intent i = new Intent(v.getContext(), RegisterAccountActivity.class);
		act.startActivity(i);
		act.finish();
	}
}
