/*
 * Flips the account's vibrate setting, relabels the tapped button to match, and saves the account.
 */
package se.talrinix.activity;

import android.util.Log;
import android.view.View;
import android.widget.Button;

import se.talrinix.R;
import se.talrinix.dao.AccountManager;
import se.talrinix.dao.PersistenceException;
import se.talrinix.entity.Account;

final class VibrateToggleClickListener implements View.OnClickListener {
	
	VibrateToggleClickListener(final SettingsActivity act) {
		this.act = act;
	}
	
	final SettingsActivity act;
	
	public void onClick(final View v) {
		final Account account = AccountManager.getInstance().getAccount();
		account.setVibrate(!account.isVibrate());
		final Button tb = (Button) v;
		// Reads the value after the flip, so a setting that was off becomes on and the button then
		// shows vibrate_on.
		tb.setText(
			account.isVibrate() ?
				act.getString(R.string.vibrate_on) :
				act.getString(R.string.vibrate_off)
		);
		try {
			AccountManager.getInstance().saveAccount(account);
		}
		catch(final PersistenceException e) {
			// A failed save is only logged; the in-memory setting and the label keep the new
			// value.
			Log.e("Saving vibrate", "Failed", e);
		}
	}
}
