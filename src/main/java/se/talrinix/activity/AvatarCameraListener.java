/*
 * Click listener that starts the device camera for a new avatar picture, with SettingsActivity as
 * the caller, so the photo is delivered to that activity's result callback.
 */
package se.talrinix.activity;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

final class AvatarCameraListener implements View.OnClickListener {
	
	AvatarCameraListener(final SettingsActivity act) {
		this.act = act;
	}
	
	private final SettingsActivity act;
	
	public void onClick(final View v) {
		// The photo comes back to onActivityResult with request code 20, as a bitmap in "data".
		final Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		act.startActivityForResult(i, 20);
	}
}
