// Stand-in for the support library's notification builder (android.support.v4.app.v, i.e.
// NotificationCompat.Builder) as NotificationHelper calls it; builds a real
// android.app.Notification through android.app.Notification.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

public final class v {

    /** The channel every notification goes to on API 26 and later. */
    static final String CHANNEL_ID = "talrinix";

    private final Notification.Builder builder;

    public v(Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(
                    CHANNEL_ID, "Talrinix", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        int icon = context.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat);
    }

    /** Title (setContentTitle). */
    public v a(String title) {
        builder.setContentTitle(title);
        return this;
    }

    /** Text (setContentText). */
    public v b(String text) {
        builder.setContentText(text);
        return this;
    }

    /** Dismiss the notification when it is tapped (setAutoCancel(true)). */
    public v a() {
        builder.setAutoCancel(true);
        return this;
    }

    /** Default sound and lights (setDefaults); vibration is asked for separately by a(long[]). */
    public v b() {
        builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);
        return this;
    }

    /** Time shown (setWhen). */
    public v a(long when) {
        builder.setWhen(when);
        return this;
    }

    /** Ticker text (setTicker). */
    public v c(String ticker) {
        builder.setTicker(ticker);
        return this;
    }

    /** Vibration pattern (setVibrate). */
    public v a(long[] pattern) {
        builder.setVibrate(pattern);
        return this;
    }

    /** What a tap opens (setContentIntent). */
    public v a(PendingIntent intent) {
        builder.setContentIntent(intent);
        return this;
    }

    /** Builds the notification (build). */
    public Notification c() {
        return builder.build();
    }
}
