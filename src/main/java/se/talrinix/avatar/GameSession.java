package se.talrinix.avatar;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import se.talrinix.achievements.Achievement;
import se.talrinix.dao.AccountManager;
import se.talrinix.dao.GameRepository;
import se.talrinix.dao.PersistenceException;
import se.talrinix.entity.Account;
import se.talrinix.entity.Game;
import se.talrinix.entity.GameState;
import se.talrinix.entity.GameTurn;
import se.talrinix.exception.MessageException;

/**
 * Game session manager, allowes filtrering (using listeners) of incoming game
 * state changes and perform specific game operations.
 * 
 */
public final class GameSession {
	/**
	 * Created when the class loads, and the constructor reads GameRepository, so the repository
	 * must be usable by then.
	 */
	private static GameSession instance = new GameSession();
	private Game currentGame;
	private ArrayList listeners = new ArrayList();
	private HashMap pendingGames = new HashMap();

	/**
	 * Unfinished games that have turns are indexed by id.
	 */
	public GameSession() {
		GameRepository repository = GameRepository.getInstance();
		ArrayList games = repository.getGames();
		for (Iterator iterator = games.iterator(); iterator.hasNext();) {
			Game game = (Game) iterator.next();
			if (game != null && game.getGameTurns() != null
					&& !GameManager.getInstance().isGameOver(game))
				pendingGames.put(game.getId(), game);
		}
	}

	/**
	 * Get singleton instance.
	 * 
	 * @return GameSession instance.
	 */
	public static GameSession getInstance() {
		return instance;
	}

	/**
	 * Locks the game so concurrent updates of the same game run one at a time. An achievement's
	 * index is its position in the account's list, and that index is what goes to the server.
	 */
	private static void updateGameState(Game game) {
		synchronized (game) {
			Account account = AccountManager.getInstance().getAccount();
			int achievementIndex = 0;
			Iterator achievementIter = account.getAchievements().iterator();

			while (achievementIter.hasNext()) {
				Achievement achievement = (Achievement) achievementIter.next();
				if (!achievement.isUnlocked()
						&& achievement.checkTurn(game.getGameTurns().get(game.getCurrentRound()))) {
					try {
						ServerHandler.getInstance().setAchievement(achievementIndex);
					} catch (MessageException e) {
						// A server error for one achievement is logged and does not stop the
						// others.
						Log.e("SetAchievement", achievement.getClass().getName(), e);
					}
				}
				achievementIndex++;
			}

			if (GameManager.getInstance().isGameOver(game)) {
				achievementIndex = 0;
				achievementIter = account.getAchievements().iterator();

				while (achievementIter.hasNext()) {
					Achievement achievement = (Achievement) achievementIter.next();
					if (!achievement.isUnlocked() && achievement.checkGame(game)) {
						try {
							ServerHandler.getInstance().setAchievement(achievementIndex);
						} catch (MessageException e) {
							Log.e("SetAchievement", achievement.getClass().getName(), e);
						}
					}
					achievementIndex++;
				}
				game.setState(GameState.GameEnded);
				// The start date is reset so getTimeLeft counts the one-day window from the end of
				// the game.
				game.setStartDate(new Date());
			} else if (game.getState() == GameState.MyTurn
					|| game.getState() == GameState.OpponentTurn) {
				if (GameManager.isTurnComplete(game)) {
					// A complete turn hands the move back to us. Otherwise, once our answer
					// exists, we wait for the opponent.
					game.setState(GameState.MyTurn);
				} else {
					if (GameManager.getCurrentTurn(game).getMyAnswer() != null) {
						game.setState(GameState.OpponentTurn);
					} else {
						game.setState(GameState.MyTurn);
					}
				}
			} else {
				// A starting game leaves GameStart only once our first answer exists.
				if (game.getState() == GameState.GameStart) {
					GameTurn gameTurn = game.getGameTurns().get(0);
					if (gameTurn.getMyAnswer() != null) {
						if (gameTurn.getOpponentAnswer() != null)
							game.setState(GameState.MyTurn);
						else
							game.setState(GameState.OpponentTurn);
					}
				}
			}

			try {
				// The account is saved on every update, even if no achievement was sent. A save
				// failure is only logged.
				AccountManager.getInstance().saveAccount(account);
			} catch (PersistenceException e) {
				Log.e("Achievements", "Error saving", e);
			}
		}
	}

	/**
	 * Notify listeners that the selected game has been changed on server side.
	 * All listeners receive a message carrying the game identifier.
	 * 
	 * @param gameIdentifier
	 *            the game that has changed
	 */
	public final void notifyGameChanged(long gameIdentifier) {
		for (Iterator handlerIterator = listeners.iterator(); handlerIterator.hasNext();) {
			Handler handler = (Handler) handlerIterator.next();
			if (handler != null) {
				Message message = new Message();
				Bundle data = new Bundle();
				data.putLong("gid", gameIdentifier);
				message.setData(data);
				// Listener message codes: 40 means game changed (id under "gid"), 10 means answer
				// registered, 30 means turn over, and 20 means game started. Null handlers are
				// skipped.
				message.what = 40;
				handler.sendMessage(message);
			}
		}
	}

	/**
	 * Register the opponent's answer for the given game.
	 * 
	 * @param gameIdentifier
	 *            the game someone has answered on
	 * @param turnIndex
	 *            index of the turn the answer is for
	 * @param answer
	 *            the value that is the answer
	 */
	public final void submitAnswer(long gameIdentifier, int turnIndex,
			int answer) {
		// The game is updated and saved before listeners get code 10, so they read the new state.
		// An unknown id is logged and no listener is told.
		GameRepository repository = GameRepository.getInstance();
		Game game = repository.getGame(gameIdentifier);
		if (game != null) {
			GameManager.getInstance().setTurnValue(game, turnIndex, answer);
			GameSession.updateGameState(game);
			try {
				repository.saveGame(game);
			} catch (PersistenceException e) {
				e.printStackTrace();
			}
			for (Iterator handlerIterator = listeners.iterator(); handlerIterator
					.hasNext();) {
				Handler handler = (Handler) handlerIterator.next();
				if (handler != null) {
					handler.sendEmptyMessage(10);
				}
			}
		} else {
			Log.e("OPPONENT ANSWER", "Unknown game: " + gameIdentifier);
		}
	}

	/**
	 * Add a new listener that will be called when state changes.
	 * 
	 * @param handler
	 *            the new listener (listener will receive messages when state
	 *            changes)
	 * @see Handler#handleMessage(android.os.Message)
	 */
	public final void addListener(Handler handler) {
		// The same handler added twice receives every message twice.
		listeners.add(handler);
	}

	/**
	 * Set the current game.
	 * 
	 * @param game
	 *            the new current game
	 */
	public final void setCurrentGame(Game game) {
		currentGame = game;
	}

	/**
	 * Get current game, i.e. the game active on the screen right now.
	 * 
	 * @return the current game
	 */
	public final Game getCurrentGame() {
		return currentGame;
	}

	/**
	 * Remove the given listener.
	 * 
	 * @param handler
	 *            the listener to remove
	 */
	public final void removeListener(Handler handler) {
		listeners.remove(handler);
	}

	/**
	 * Submit the current turn, which means that we're setting our answer and
	 * sending it to the server.
	 * 
	 * @throws MessageException
	 *             if turn could not be submitted
	 */
	public final void submitTurn() throws MessageException {
		// currentGame must be set and have a pending turn. A missing own answer is sent as 0.
		try {
			GameTurn pendingTurn = getPendingTurn();
			try {
				Integer answer = pendingTurn.getMyAnswer();
				if (answer == null) {
					answer = Integer.valueOf(0);
				}
				ServerHandler.getInstance().sendAnswer(currentGame.getId(), currentGame.getCurrentRound(), answer.intValue());
				pendingTurn.markCommitted();
			} catch (MessageException e) {
				// For error 122 the exception's timestamp, cast to int, is stored as our answer
				// and the turn counts as committed. Other errors leave before the state update and
				// save.
				if (e.getErrorCode() == 122) {
					pendingTurn.setMyAnswer(Integer.valueOf((int) e.getTimestamp()));
					pendingTurn.markCommitted();
				} else {
					throw e;
				}
			}
			
			updateGameState(currentGame);
			GameRepository.getInstance().saveGame(currentGame);
		} catch (PersistenceException e) {
			// A failed save surfaces as MessageException code 150.
			throw new MessageException(150);
		}
	}

	/**
	 * Notify all listeners that the current turn is now over (i.e. answers
	 * received for both sides.)
	 */
	public final void notifyTurnOver() {
		for (Iterator handlerIterator = listeners.iterator(); handlerIterator.hasNext();) {
			Handler handler = (Handler) handlerIterator.next();
			if (handler != null) {
				handler.sendEmptyMessage(30);
			}
		}
	}

	/**
	 * Notify all listeners that a game has started, which means that we're
	 * ready to process answers and that turn information is available.
	 */
	public final void notifyGameStarted() {
		for (Iterator handlerIterator = listeners.iterator(); handlerIterator.hasNext();) {
			Handler handler = (Handler) handlerIterator.next();
			if (handler != null) {
				handler.sendEmptyMessage(20);
			}
		}
	}

	/**
	 * Finishes current turn if all questions have been answered.
	 */
	public final void finishIfComplete() {
		// The round advances only when both answers exist and ours is committed by the server.
		if (GameManager.isTurnReady(currentGame)) {
			currentGame.incrementRound();
		}
	}

	/**
	 * Get the pending game turn.
	 * 
	 * @return the pending GameTurn, or null if there is no pending turn
	 *         available.
	 */
	public final GameTurn getPendingTurn() {
		GameTurn gameTurn;
		// Null once the current round has passed the last turn.
		if (currentGame.getCurrentRound() < currentGame.turnCount())
			gameTurn = GameManager.getCurrentTurn(currentGame);
		else
			gameTurn = null;
		return gameTurn;
	}
}
