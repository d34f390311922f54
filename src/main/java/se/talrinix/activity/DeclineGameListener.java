/*
 * Dialog button handler that marks the session's current game as Declined and saves it through the
 * game repository.
 */
package se.talrinix.activity;

import android.content.DialogInterface;

import se.talrinix.avatar.GameSession;
import se.talrinix.dao.GameRepository;
import se.talrinix.dao.PersistenceException;
import se.talrinix.entity.Game;
import se.talrinix.entity.GameState;

final class DeclineGameListener implements DialogInterface.OnClickListener {
    final ListGamesActivity activity;

    DeclineGameListener(ListGamesActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        Game game = GameSession.getInstance().getCurrentGame();
        game.setState(GameState.Declined);
        try {
            // The state is set before saving, so if saving throws, the game still reads Declined
            // in memory while the error is only printed.
            GameRepository.getInstance().saveGame(game);
        } catch (PersistenceException e) {
            e.printStackTrace();
        }
    }
}
