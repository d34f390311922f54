/*
 * Posts and removes status-bar notifications keyed by a long identifier, which both methods map to
 * the same int notification id. showNotification builds a notification with sound and lights,
 * vibration when the stored account asks for it, auto-cancel on tap, and a tap action that opens
 * StartActivity.
 */
package se.talrinix.avatar;

import android.app.NotificationManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import se.talrinix.activity.StartActivity;
import se.talrinix.dao.AccountManager;
import se.talrinix.entity.Account;

public final class NotificationHelper {
	static NotificationHelper instance = new NotificationHelper();
	private NotificationHelper() {
		// NOP
	}
	
	public static NotificationHelper getInstance() {
		return instance;
	}
	
	public static void cancelNotification(Context context, long identifier) {
		// The cast applies before the remainder, so the id is the low 32 bits of identifier,
		// taken modulo Integer.MAX_VALUE.
		// showNotification uses the same mapping, so both address the same notification.
		int id = (int) identifier % Integer.MAX_VALUE;
		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.cancel(id);
	}
	
	public static void showNotification(Context context, String title, String notificationText, long identifier) {
		// Posting again with the same identifier replaces the earlier notification rather than
		// adding a second one, and cancelNotification removes it.
		int id = (int) identifier % Integer.MAX_VALUE;
		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
		mBuilder.setContentTitle(title);
		mBuilder.setContentText(notificationText);
		mBuilder.setAutoCancel(true);
		mBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);
		mBuilder.setWhen(System.currentTimeMillis());
		mBuilder.setTicker(notificationText);
		Account account = AccountManager.getInstance().getAccount();
		// A null account gives no vibration.
		if (account != null && account.isVibrate()) {
			// The pattern waits 0 ms, vibrates 200 ms, pauses 100 ms, then vibrates 200 ms again.
			mBuilder.setVibrate(new long[] {0,200,100,200});
		}
		// Request code 0 and flags 0 are used for every notification, so every notification shares
		// one tap action.
		mBuilder.setContentIntent(PendingIntent.getActivity(context, 0, new Intent(context.getApplicationContext(), StartActivity.class), 0));
		
		mNotificationManager.notify(id, mBuilder.getNotification());
	}
}
