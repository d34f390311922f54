/*
 * Click handler on the games list that opens the settings screen.
 */
package se.talrinix.activity;

import android.content.Intent;
import android.view.View;

final class OpenSettingsListener implements android.view.View.OnClickListener {
    final ListGamesActivity activity;

    OpenSettingsListener(ListGamesActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        Intent intent = new Intent(activity, SettingsActivity.class);
        // With REORDER_TO_FRONT, a settings screen already in the task is brought forward rather
        // than started again.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }
}
