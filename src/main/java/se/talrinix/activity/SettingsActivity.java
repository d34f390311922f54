/*
 * Settings screen: it shows the account's avatar through an AvatarLoader and offers statistics,
 * about, tutorial, a vibration toggle, logout and upgrade. It also lets the user pick an avatar
 * from the gallery or the camera. onActivityResult turns a picker result into a bitmap and hands
 * it to AvatarUploadThread behind a progress dialog. refreshView, showError and logout each start
 * by dismissing that dialog, then redraw the avatar, show an error dialog, or broadcast a logout
 * and return to the login screen.
 */
package se.talrinix.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore.MediaColumns;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

import se.talrinix.R;
import se.talrinix.avatar.AvatarLoader;
import se.talrinix.avatar.BitmapDecoder;
import se.talrinix.dao.AccountManager;
import se.talrinix.entity.Account;
import se.talrinix.ui.DialogHelper;

public class SettingsActivity extends Activity {
	/**
	 * Only the file-path column is requested when resolving a picked image's URI.
	 */
	private static final String[] imageColumns = { MediaColumns.DATA };
	ProgressDialog progressDialog;
	LinearLayout imageLayout;
	/**
	 * Held here because AvatarHandler holds its loader only weakly: a downloaded avatar shows only
	 * while the loader is still reachable.
	 */
	AvatarLoader avatarLoader;
	/**
	 * Hidden in both onCreate and onResume when the account manager reports a login, with the
	 * thank-you text shown instead.
	 */
	private Button upgradeButton;
	SettingsRefreshHandler refreshHandler = new SettingsRefreshHandler(this);
	SettingsErrorHandler errorHandler = new SettingsErrorHandler(this);
	SettingsLogoutHandler logoutHandler = new SettingsLogoutHandler(this);

	/**
	 * Rebuilds the avatar from the current account. It clears the layout and creates a new
	 * AvatarLoader, kept in the field so the avatar stays reachable. Any exception, including one
	 * from a null progressDialog, is only logged, and every step after the failing one is skipped.
	 */
	public final void refreshView() {
		try {
			progressDialog.dismiss();
			imageLayout.removeAllViews();
			final Account account = AccountManager.getInstance().getAccount();
			avatarLoader = new AvatarLoader(this, imageLayout,
					account);
			avatarLoader.updateAvatar();
			imageLayout.invalidate();
		} catch (Exception e) {
			Log.e("handleMessage", "handleMessage", e);
		}
	}

	public final void showError(Message msg) {
		try {

			if (this.progressDialog != null) {
				this.progressDialog.dismiss();
			}

		} catch (Exception e) {

			Log.e(this.getClass().getSimpleName(), "handleErrorMessage", e);
		}
		// The error dialog appears even if dismissing failed; msg.what is passed on as the error
		// code.
		DialogHelper.showErrorDialog(this, msg.what);
	}

	public final void logout() {
		// A failed dismiss, including on a null dialog, is only logged so that the logout still
		// goes ahead.
		try {

			this.progressDialog.dismiss();

		} catch (Exception e) {

			Log.e(this.getClass().getSimpleName(), "handleErrorMessage", e);
		}

		// send a logout intent
		// Create a new Intent object
		Intent broadcastIntent = new Intent();
		// Assign it the Action to broadcast.
		broadcastIntent.setAction("se.talrinix.ACTION_LOGOUT");
		// Broadcast the Intent.
		sendBroadcast(broadcastIntent);

		// go back to the login screen
		final Intent intent = new Intent(this, LoginActivity.class);
		// The broadcast above reaches ListGamesActivity's logout receiver. NO_HISTORY keeps the
		// login screen off the back stack once the user leaves it, and finish closes this screen
		// as well.
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		startActivity(intent);

		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// These codes must match the ones the pick and camera listeners start their requests with.
		// Any other code, or a result other than RESULT_OK, leaves bitmap null, and nothing is
		// uploaded.
		final int PICK_REQUEST = 10;
		final int CAMERA_REQUEST = 20;
		Bitmap bitmap = null;

		switch (requestCode) {
		case PICK_REQUEST:
			if (resultCode == RESULT_OK) {
				// The picked URI is resolved to a file path through the content resolver, and that
				// file is decoded by BitmapDecoder.
				Uri uri = data.getData();
				Cursor cursor = null;
				try {
					cursor = getContentResolver().query(uri, imageColumns,
							null, null, null);
					// A null cursor, an empty result or a null path leaves bitmap null, so nothing
					// is uploaded.
					if (cursor != null && cursor.moveToFirst()) {
						String filePath = cursor.getString(cursor
								.getColumnIndex(imageColumns[0]));
						if (filePath != null) {
							bitmap = BitmapDecoder.decodeSquareThumbnail(new File(
									filePath));
						}
					}

				} finally {
					// The finally block closes the cursor even when the query or the decoding
					// throws.
					if (cursor != null) {
						cursor.close();
					}
				}
			}
			break;
		case CAMERA_REQUEST:
			if (resultCode == RESULT_OK) {
				// Here the image arrives inside the result intent itself rather than as a file.
				Bundle extras = data.getExtras();
				bitmap = (Bitmap) extras.get("data");
			}
			break;
		}

		// The dialog is shown before the thread starts, so refreshView and showError have a dialog
		// to dismiss when the upload ends.
		if (bitmap != null) {
			// we have an image, upload it and update the view
			progressDialog = ProgressDialog.show(this, getString(R.string.app_name),
					getString(R.string.uploading_image), true);

			new AvatarUploadThread(this, bitmap).start();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.settings);

		Account account = AccountManager.getInstance().getAccount();

		this.imageLayout = (LinearLayout) this
				.findViewById(R.id.layout_for_image);
		// show the avatar
		avatarLoader = new AvatarLoader(this, this.imageLayout, account);
		avatarLoader.updateAvatar();

		final Button goStats = (Button) this.findViewById(R.id.settings_stats);
		goStats.setOnClickListener(new OpenStatisticsClickListener(this));

		final Button goLibrary = (Button) this
				.findViewById(R.id.settings_avatar_pick);
		goLibrary.setOnClickListener(new AvatarPickListener(this));

		final Button goCamera = (Button) this
				.findViewById(R.id.settings_avatar_camera);
		goCamera.setOnClickListener(new AvatarCameraListener(this));

		final Button goAbout = (Button) this.findViewById(R.id.settings_about);
		goAbout.setOnClickListener(new OpenAboutClickListener(this));

		final Button goTutorial = (Button) this
				.findViewById(R.id.settings_tutorial);
		goTutorial.setOnClickListener(new OpenTutorialClickListener(this));

		final Button vibrateToggle = (Button) this.findViewById(R.id.settings_vibrate);
		// The label reflects the vibrate flag as read at creation; VibrateToggleClickListener
		// handles changes from there on.
		vibrateToggle.setText(account.isVibrate() ? this.getString(R.string.vibrate_on) :
			this.getString(R.string.vibrate_off));
		vibrateToggle.setOnClickListener(new VibrateToggleClickListener(this));
		
		final Button logout = (Button) this.findViewById(R.id.settings_logout);
		logout.setOnClickListener(new LogoutClickListener(this));

		this.upgradeButton = (Button) this
				.findViewById(R.id.settings_upgrade);
		upgradeButton.setOnClickListener(new OpenUpgradeClickListener(this));

		// onResume repeats this check, so the upgrade button also hides when a login is reported
		// after this screen was created.
		if (AccountManager.getInstance().isLoggedIn()) {
			final TextView thanks = (TextView) this
					.findViewById(R.id.premium_thanks);
			thanks.setVisibility(View.VISIBLE);
			upgradeButton.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (AccountManager.getInstance().isLoggedIn()) {
			final TextView thanks = (TextView) this
					.findViewById(R.id.premium_thanks);
			thanks.setVisibility(View.VISIBLE);
			upgradeButton.setVisibility(View.GONE);
		}
		this.imageLayout.invalidate();
	}

}
