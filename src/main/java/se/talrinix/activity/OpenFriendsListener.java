/*
 * Click handler on the games list that opens the friends screen.
 */
package se.talrinix.activity;

import android.content.Intent;
import android.view.View;

final class OpenFriendsListener implements android.view.View.OnClickListener {
    final ListGamesActivity activity;

    OpenFriendsListener(ListGamesActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        Intent intent = new Intent(activity, FriendsViewActivity.class);
        // REORDER_TO_FRONT moves an existing friends screen to the top of the task instead of
        // creating a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }
}
