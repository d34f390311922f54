/*
 * Broadcast receiver that finishes the games list activity on any broadcast it gets, whatever the
 * intent holds; which broadcasts arrive depends on how it is registered.
 */
package se.talrinix.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ListGamesCloseReceiver extends BroadcastReceiver {
    final ListGamesActivity activity;

    ListGamesCloseReceiver(ListGamesActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
