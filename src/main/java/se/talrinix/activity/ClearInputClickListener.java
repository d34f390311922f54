/*
 * Click handler that empties the word input field of the GameTurnActivity it was built with.
 */
package se.talrinix.activity;

import android.view.View;

final class ClearInputClickListener implements View.OnClickListener {
    final GameTurnActivity activity;

    ClearInputClickListener(GameTurnActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.wordInput.setText("");
    }
}
