/*
 * Background thread that sends one chat message for the chat activity's game to the opponent. It
 * records the message in the game under the id the server returns and then saves the game. Success
 * is signalled on refreshHandler, which leads to onGameUpdated, and a MessageException sends its
 * error code to errorHandler.
 */
package se.talrinix.activity;

import se.talrinix.avatar.GameManager;
import se.talrinix.avatar.ServerHandler;
import se.talrinix.dao.AccountManager;
import se.talrinix.dao.GameRepository;
import se.talrinix.dao.PersistenceException;
import se.talrinix.entity.Account;
import se.talrinix.exception.MessageException;

/**
 * Asynchronously sends chat message to server.
 *
 */
final class SendChatThread extends Thread {

	final ChatActivity activity;

	String message;

	public SendChatThread(final ChatActivity activity, final String message) {
		super();
		this.activity = activity;
		this.message = message;
	}

	public final void run() {
		Account opp = GameManager.getOpponent(activity.game);
		Account me = AccountManager.getInstance().getAccount();

		try {
			int round = activity.game.getCurrentRound();

			// The local game is changed only after the server returns an id, so a failed send
			// leaves it untouched.
			int id = ServerHandler.getInstance().sendChatMessage(
					activity.game.getId(), opp.getId(), round,
					message);
			activity.game.addChatMessage(me.getId(), message, id);

			try {
				GameRepository.getInstance().saveGame(
						activity.game);
			} catch (PersistenceException e) {
				// A failed save is only printed; the in-memory game keeps the message and the
				// refresh is still sent.
				e.printStackTrace();
			}

			activity.refreshHandler.sendEmptyMessage(0);

		} catch (MessageException e) {
			activity.errorHandler.sendEmptyMessage(e
					.getErrorCode());
		}

	}

}
