package se.talrinix.activity;

import android.content.DialogInterface;

import se.talrinix.dao.GameRepository;
import se.talrinix.entity.Game;

/**
 * Yes button of the remove-game dialog: marks the game captured at long-press time as removed by
 * the user in the repository, then asks the list adapter to redraw.
 */
final class RemoveGameConfirmListener implements DialogInterface.OnClickListener {
    final GameListItemLongClickListener owner;
    private final Game game;

    RemoveGameConfirmListener(GameListItemLongClickListener owner, Game game) {
        super();
        this.owner = owner;
        this.game = game;
    }

    public final void onClick(DialogInterface dialog, int which) {
        GameRepository.getInstance().markRemovedByUser(game);
        owner.activity.gamesAdapter.notifyDataSetChanged();
    }
}
