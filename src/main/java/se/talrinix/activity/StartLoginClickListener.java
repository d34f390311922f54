/*
 * Opens LoginActivity and finishes the start screen, so pressing back from login does not return
 * to it.
 */
package se.talrinix.activity;

import android.content.Intent;
import android.view.View;

final class StartLoginClickListener implements View.OnClickListener {
	
	StartLoginClickListener(final StartActivity act) {
		this.act = act;
	}
	
	private final StartActivity act;
	
	public void onClick(View v) {
		final Intent i = new Intent(v.getContext(), LoginActivity.class);
		act.startActivity(i);
		act.finish();
	}
}
