/*
 * Shows one friend's avatar in a container layout, picking a bundled default image, a file in
 * app-private storage, or a network download. updateAvatar is the entry point: it tries loadAvatar
 * on the calling thread and only starts AvatarDownloadThread when that yields nothing, with the
 * result coming back through AvatarHandler to showAvatar. The friend's avatar string is shared
 * state: null or a valid numeric index selects a default, anything else names a stored or remote
 * image.
 */
package se.talrinix.avatar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Random;

import se.talrinix.R;
import se.talrinix.entity.Friend;
import se.talrinix.text.NumericStrings;

public final class AvatarLoader {
	private static final int[] DEFAULT_AVATARS = {
		R.drawable.default_avatar_1, R.drawable.default_avatar_2,
		R.drawable.default_avatar_3, R.drawable.default_avatar_4,
		R.drawable.default_avatar_5, R.drawable.default_avatar_6,
		R.drawable.default_avatar_7, R.drawable.default_avatar_8,
		R.drawable.default_avatar_9, R.drawable.default_avatar_10 
	};
	
	/**
	 * Handler's no-argument constructor binds to the looper of the constructing thread, so
	 * downloaded avatars are shown on that thread.
	 */
	AvatarHandler handler = new AvatarHandler(this);
	Context context;
	Friend friend;
	private LinearLayout container;
	Random random = new Random();
	
	public AvatarLoader(Context context, LinearLayout container, Friend friend) {
		this.context = context;
		this.container = container;
		this.friend = friend;
	}

	private Bitmap loadAvatar(Friend friend, Resources resources) {
		Bitmap avatar = null;
		// -1 means no default was chosen, which sends control to the stored-file branch.
		int defaultAvatar = -1;
		if (friend.getAvatar() == null) {
			// A random default is written back to the friend, so later calls keep showing the same
			// image.
			defaultAvatar = random.nextInt(DEFAULT_AVATARS.length); 
		} else if (NumericStrings.isNumeric(friend.getAvatar())) {
			defaultAvatar = Integer.parseInt(friend.getAvatar()); 
		}

		// A numeric value outside 0..9, such as "12", is not a default index and is looked up as a
		// file instead; "3" shows the fourth default.
		if (defaultAvatar >= 0 && defaultAvatar < DEFAULT_AVATARS.length) {
			avatar = BitmapFactory.decodeResource(resources, DEFAULT_AVATARS[defaultAvatar]);
			friend.setAvatar(String.valueOf(defaultAvatar));
		} else {
			String filename = getAvatarFileName(friend);
			// A missing or unreadable file is swallowed and leaves the result null, which makes
			// updateAvatar start a download.
			try {
				FileInputStream inputStream = context.openFileInput(filename);

				if (inputStream != null && inputStream.available() > 0) {
					avatar = BitmapFactory.decodeStream(inputStream); 

				}
				inputStream.close();
			} catch (IOException e) {
			}
		}
		return avatar;
	}

	public static String getAvatarFileName(Friend friend) {
		// Friend id 42 maps to "42.jpg".
		return friend.getId() + ".jpg";
	}

	void showAvatar(Bitmap avatar) {
		ImageView avatarView = new ImageView(context);
		avatarView.setImageBitmap(avatar);
		LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		// The fixed 80 by 80 size replaces the WRAP_CONTENT values given above.
		layoutParams.height = 80;
		layoutParams.width = 80;
		avatarView.setLayoutParams(layoutParams);
		avatarView.setAdjustViewBounds(true);
		avatarView.setScaleType(ScaleType.FIT_CENTER);
		avatarView.setPadding(5, 5, 5, 5);
		// The friend id tag lets updateAvatar tell that this friend's avatar is already on screen.
		avatarView.setTag(Long.valueOf(friend.getId()));
		// The container holds at most this one avatar view.
		container.removeAllViews();
		container.addView(avatarView);
	}

	final Bitmap downloadAvatar(Friend friend, Resources resources) {
		Bitmap avatar = null;
		// A null avatar string means there is no URL, so null is returned without touching the
		// network.
		String avatarUrl = getAvatarUrl(friend);
		if (avatarUrl != null) {
			try {
				URL url = new URL(avatarUrl);
				InputStream inputStream = url.openStream();
				avatar = BitmapFactory.decodeStream(inputStream);
				inputStream.close();
			} catch (Exception e) {
				// Reset avatar to force fallback to default avatar
				friend.setAvatar(null);
				// With the avatar string cleared, loadAvatar picks a random default, so a failed
				// download still yields an image.
				avatar = loadAvatar(friend, resources);
			}
		}
		return avatar;
	}

	public static String getAvatarUrl(Friend friend) {
		// Appends the avatar string to a fixed base address; a null avatar gives a null URL.
		return (friend.getAvatar() != null) ? "http://avatars.example" + friend.getAvatar() : null;
	}

	public final void updateAvatar() {
		View firstChild = container.getChildAt(0);
		boolean needsUpdate = true;
		if (firstChild != null) {
			Long avatarTag = (Long) firstChild.getTag();
			// Only a tag equal to the current friend's id skips the reload; an empty container or
			// another friend's avatar reloads.
			if (avatarTag != null && avatarTag.longValue() == friend.getId()) {
				needsUpdate = false;
			}
		} 
		if (needsUpdate) {
			Bitmap storedAvatar = loadAvatar(friend, context.getResources());
			if (storedAvatar == null) {
				// The download finishes later; showAvatar runs once the handler receives the
				// result.
				new AvatarDownloadThread(this).start();
			} else {
				showAvatar(storedAvatar);
			}
		}
	}
}
