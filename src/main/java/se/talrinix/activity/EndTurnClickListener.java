/*
 * Asks the player to confirm ending the turn: a click opens a yes/no dialog whose yes button goes
 * to EndTurnConfirmListener, which submits the answer, and whose no button does nothing.
 */
package se.talrinix.activity;

import android.app.AlertDialog;
import android.view.View;

import se.talrinix.R;

final class EndTurnClickListener implements View.OnClickListener {
    final GameTurnActivity activity;

    EndTurnClickListener(GameTurnActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        (new android.app.AlertDialog.Builder(activity)).setTitle(activity.getString(R.string.end_turn)).setMessage(activity.getString(R.string.end_turn_question)).setPositiveButton(activity.getString(R.string.yes), new EndTurnConfirmListener(this)).setNegativeButton(activity.getString(R.string.no), new EndTurnCancelListener(this)).show();
    }
}
