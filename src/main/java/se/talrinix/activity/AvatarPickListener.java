/*
 * Click listener that opens the system picker over images in external storage, started from
 * SettingsActivity so the chosen image is handed to that activity's result callback.
 */
package se.talrinix.activity;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

final class AvatarPickListener implements View.OnClickListener {
	
	AvatarPickListener(final SettingsActivity act) {
		this.act = act;
	}
	
	private final SettingsActivity act;
	
	public void onClick(final View v) {
		// The picked image comes back to onActivityResult with request code 10.
		final Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		act.startActivityForResult(i, 10);
	}
}
