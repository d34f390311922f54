/*
 * Receives downloaded avatars on the handler's thread and passes them to the loader for display.
 * The loader is held weakly, so once it is collected, or when no bitmap arrived, the message is
 * ignored.
 */
package se.talrinix.avatar;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class AvatarHandler extends Handler {
	private final WeakReference ownerRef;

	AvatarHandler(AvatarLoader owner) {
		ownerRef = new WeakReference(owner);
	}

	@Override
	public final void handleMessage(Message message) {
		AvatarLoader avatarLoader = (AvatarLoader) ownerRef.get();
		if (avatarLoader != null) {
			Bundle data = message.getData();
			if (data != null) {
				Bitmap avatar = (Bitmap) data.getParcelable(Bitmap.class.getName());
				if (avatar != null) {
					avatarLoader.showAvatar(avatar);

				}
			}
		}
	}
}
