/*
 * Opens UpgradeActivity from settings. FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing upgrade
 * screen forward rather than stacking a second one.
 */
package se.talrinix.activity;

import android.content.Intent;
import android.view.View;

final class OpenUpgradeClickListener implements View.OnClickListener {
	
	OpenUpgradeClickListener(final SettingsActivity act) {
		this.act = act;
	}
	
	private final SettingsActivity act;
	
	public void onClick(final View v) {
		final Intent i = new Intent(act, UpgradeActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		act.startActivity(i);
	}
}
