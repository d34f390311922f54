/*
 * Long-press handler for the game list that offers removal of ended games only. The yes handler
 * receives the game object itself rather than a list position.
 */
package se.talrinix.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import se.talrinix.R;
import se.talrinix.entity.Game;
import se.talrinix.entity.GameState;

final class GameListItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ListGamesActivity activity;

    GameListItemLongClickListener(ListGamesActivity activity) {
        this.activity = activity;
    }

    public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        Game game = activity.gamesAdapter.getGame(position);
        if (game.getState() == GameState.GameEnded)
            (new android.app.AlertDialog.Builder(activity)).setTitle(activity.getString(R.string.remove_game)).setMessage(activity.getString(R.string.remove_game_question)).setPositiveButton(activity.getString(R.string.yes), new RemoveGameConfirmListener(this, game)).setNegativeButton(activity.getString(R.string.no), new RemoveGameCancelListener(this)).show();
        // Returns true for every row, ended or not, so the long press counts as consumed and no
        // normal click follows.
        return true;
    }
}
