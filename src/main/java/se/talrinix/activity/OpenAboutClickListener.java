/*
 * Opens AboutActivity from settings without finishing the settings screen, so going back returns
 * there.
 */
package se.talrinix.activity;

import android.content.Intent;
import android.view.View;

final class OpenAboutClickListener implements View.OnClickListener {
	
	OpenAboutClickListener(final SettingsActivity act) {
		this.act = act;
	}
	
	private final SettingsActivity act;
	
	public void onClick(final View v) {
		final Intent i = new Intent(act, AboutActivity.class);
		act.startActivity(i);
	}
}
