/*
 * Downloads an avatar off the UI thread and hands the resulting bitmap, possibly null, to the
 * loader's handler in a message bundle keyed by the Bitmap class name.
 */
package se.talrinix.avatar;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;

final class AvatarDownloadThread extends Thread {
	final AvatarLoader owner;

	AvatarDownloadThread(AvatarLoader avatarLoader) {
		owner = avatarLoader;
	}

	@Override
	public final void run() {
		Bitmap avatar = owner.downloadAvatar(owner.friend, owner.context.getResources());
		Message message = new Message();
		Bundle data = new Bundle();
		message.setData(data);
		data.putParcelable(Bitmap.class.getName(), avatar);
		owner.handler.sendMessage(message);
	}
}
