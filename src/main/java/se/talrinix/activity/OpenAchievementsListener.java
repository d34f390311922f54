package se.talrinix.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the achievements screen.
 */
final class OpenAchievementsListener implements android.view.View.OnClickListener {
    final ListGamesActivity activity;

    OpenAchievementsListener(ListGamesActivity listgamesactivity) {
        activity = listgamesactivity;
    }

    public final void onClick(View view) {
        Intent intent = new Intent(activity, AchievementsActivity.class);
        // 0x20000 is Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, so an existing instance is brought
        // forward instead of being stacked again.
        intent.setFlags(0x20000);
        activity.startActivity(intent);
    }
}
