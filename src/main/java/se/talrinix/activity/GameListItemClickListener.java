/*
 * Reacts to a tap on a game list row: it makes the tapped game the session's current game, then
 * picks a screen by state. A new or declined invite gets the accept dialog with the opponent's
 * name; started, running or ended games open the summary screen; a game waiting for acceptance
 * gets an info message.
 */
package se.talrinix.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import se.talrinix.R;
import se.talrinix.avatar.GameManager;
import se.talrinix.avatar.GameSession;
import se.talrinix.entity.Account;
import se.talrinix.entity.Game;
import se.talrinix.ui.DialogHelper;

final class GameListItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final ListGamesActivity activity;

    GameListItemClickListener(ListGamesActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        Game game = activity.gamesAdapter.getGame(position);
        // Set before branching, since handlers started from here, such as the decline and accept
        // actions, read the game back from the session.
        GameSession.getInstance().setCurrentGame(game);
        switch (game.getState()) {
            case NewInvite:
            case Declined:
                Account account = GameManager.getOpponent(game);
                // With no opponent found, nothing is shown.
                if (account != null)
                    ListGamesActivity.showAcceptGameDialog(activity, view.getContext(), account.getUsername());
                break;
            case GameStart:
            case MyTurn:
            case OpponentTurn:
            case GameEnded:
                activity.startActivity(new Intent(parent.getContext(), se.talrinix.activity.GameSummaryActivity.class));
                break;
            case WaitingForAccept:
                DialogHelper.showMessageDialog(view.getContext(), activity.getString(R.string.game_not_yet_started), activity.getString(R.string.waiting_for_accept));
                break;
            default:
                break;
        }
    }
}
