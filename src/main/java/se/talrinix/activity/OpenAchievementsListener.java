/*
 * Click handler on the games list that opens the achievements screen, launched from the list
 * activity so it joins that activity's task.
 */
package se.talrinix.activity;

import android.content.Intent;
import android.view.View;

final class OpenAchievementsListener implements android.view.View.OnClickListener {
    final ListGamesActivity activity;

    OpenAchievementsListener(ListGamesActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        Intent intent = new Intent(activity, AchievementsActivity.class);
        // An existing instance is brought forward instead of being stacked again.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }
}
