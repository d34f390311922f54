/*
 * Click handler on the games list that opens the statistics screen.
 */
package se.talrinix.activity;

import android.content.Intent;
import android.view.View;

final class OpenStatisticsListener implements android.view.View.OnClickListener {
    final ListGamesActivity activity;

    OpenStatisticsListener(ListGamesActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        Intent intent = new Intent(activity, StatisticsActivity.class);
        // An existing statistics screen in the task is moved to the top instead of a new copy
        // being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }
}
