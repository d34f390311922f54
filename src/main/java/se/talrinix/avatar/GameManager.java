package se.talrinix.avatar;

import android.text.format.DateUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import se.talrinix.dao.AccountManager;
import se.talrinix.dao.GameRepository;
import se.talrinix.dao.PersistenceException;
import se.talrinix.entity.Account;
import se.talrinix.entity.Friend;
import se.talrinix.entity.Game;
import se.talrinix.entity.GameState;
import se.talrinix.entity.GameTurn;
import se.talrinix.exception.MessageException;

/**
 * Interface for game functionality. Used by GUI components to perform game
 * session operations.
 * 
 */
public final class GameManager {
	private static GameManager instance = new GameManager();

	private GameManager() {
		// NOP
	}

	/**
	 * Get singleton instance.
	 * 
	 * @return GameManager instance.
	 */
	public static GameManager getInstance() {
		return instance;
	}

	/**
	 * Parse a Game from JSON.
	 * 
	 * @param gameJSON
	 *            the game data in JSON format
	 * @return a Game instance for the given JSON data
	 */
	public static Game parseInvite(JSONObject gameJSON, String messageType) {
		// Only "RND_INVITE" starts in GameStart; any other type, including null, makes a
		// NewInvite.
		boolean accepted = "RND_INVITE".equals(messageType);
		Game game = new Game(! accepted
				? GameState.NewInvite : GameState.GameStart);
		try {
			long id = gameJSON.getLong("id");
			int questionsPerRound = gameJSON.getInt("questionsPerRound");
			int roundCount = gameJSON.getInt("rounds");

			Account account = AccountManager.getInstance().getAccount();
			JSONArray players = gameJSON.getJSONArray("players");
			// Every player whose id differs from our own becomes the opponent, so with several
			// others the last one wins. The opponent is also removed from the friends list.
			for (int playerIndex = 0; playerIndex < players.length(); playerIndex++) {
				JSONObject item = players.getJSONObject(playerIndex);
				Account opponent = new Account();
				opponent.setId(item.getLong("id"));
				opponent.setUsername(item.getString("username"));
				opponent.setAvatar(item.getString("avatar"));
				
				if (account.getId() != opponent.getId()) {
					game.setOpponent(opponent);
					AccountManager.getInstance().saveAvatar(opponent);
				}
			}
			game.setId(id);
			// The start date is local time at parsing, not a server value.
			game.setStartDate(new Date());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			// A failure to load turns is only printed here, so the caller can get a game without
			// turns.
			loadTurns(game);
		} catch (MessageException e) {
			e.printStackTrace();
		}
		return game;
	}

	/**
	 * Unlike parseInvite, the start date comes from the server's "created" millis, and
	 * turn-loading errors reach the caller.
	 */
	private static Game parseGame(JSONObject gameJSON, GameState initialState) throws MessageException {
		Game game = new Game(initialState);
		Account account = AccountManager.getInstance().getAccount();

		try {
			game.setId(gameJSON.getLong("id"));
			game.setStartDate(new Date(gameJSON.getLong("created")));
			JSONArray players = gameJSON.getJSONArray("players");
			for (int playerIndex = 0; playerIndex < players.length(); playerIndex++) {
				JSONObject item = players.getJSONObject(playerIndex);
				Account opponent = new Account();
				opponent.setId(item.getLong("id"));
				opponent.setUsername(item.getString("username"));
				opponent.setAvatar(item.getString("avatar"));
				
				if (account.getId() != opponent.getId()) {
					game.setOpponent(opponent);
					AccountManager.getInstance().saveAvatar(opponent);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		loadTurns(game);
		return game;
	}

	/**
	 * Create game with the given friend (opponent).
	 * 
	 * @param friend
	 *            to play against
	 * @return the newly created Game
	 * @throws MessageException
	 *             if game could not be created
	 */
	public static Game createGameWithFriend(Friend friend) throws MessageException {
		JSONObject gameJSON = ServerHandler.getInstance().createGame(friend.getId());
		return parseGame(gameJSON, GameState.WaitingForAccept);
	}

	/**
	 * Load turn information from the server for the given game. The turn
	 * information is loaded using the server handler and made available via the
	 * Game.getGameTurns() method.
	 * 
	 * @param game
	 *            the game to load turns for
	 * @throws MessageException
	 *             if game turns could not be loaded
	 */
	public static void loadTurns(Game game) throws MessageException {
		// Error code 10 is retried exactly once, and a second failure propagates. Other codes are
		// rethrown at once.
		ArrayList turns;
		try {
			turns = ServerHandler.getInstance().fetchGameTurns(game.getId());
		} catch (MessageException e) {
			if (e.getErrorCode() == 10) {
				turns = ServerHandler.getInstance().fetchGameTurns(game.getId());
			} else {
				throw e;
			}
		}
		game.setGameTurns(turns);
	}

	/**
	 * Set answer value for given game turn.
	 * 
	 * @param game
	 *            the game to set turn value for
	 * @param turnIndex
	 *            the index of the turn that is changed
	 * @param newValue
	 *            the value to set
	 */
	public static void setTurnValue(Game game, int turnIndex, int newValue) {
		// The turn index must address an existing turn. getTurn returns null otherwise, and the
		// next call throws NullPointerException.
		GameTurn gameTurn = getTurn(game, turnIndex);
		gameTurn.setOpponentAnswer(Integer.valueOf(newValue));
	}

	/**
	 * Returns null for a null game, a missing turn list or an index at or past the end.
	 */
	private static GameTurn getTurn(Game game, int turnIndex) {
		GameTurn gameTurn = null;
		if (game != null && game.getGameTurns() != null
				&& turnIndex < game.getGameTurns().size()) {
			gameTurn = game.getGameTurns().get(turnIndex);
		}
		return gameTurn;
	}

	/**
	 * Fetch "random" game from server. If a game could be created, it is
	 * appended to the local storage.
	 * 
	 * @return true if a game could be created, false otherwise
	 * @throws MessageException
	 *             if game could not be created
	 */
	public static boolean fetchNewGames() throws MessageException {
		// A "message" key in the reply means no game was created. A failed save is only printed
		// and still returns true.
		JSONObject json = ServerHandler.getInstance().createRandomGame();
		boolean success;
		if (json.has("message")) {
			success = false;
		} else {
			Game game = parseGame(json, GameState.GameStart);
			try {
				GameRepository.getInstance().saveGame(game);
			} catch (PersistenceException e) {
				e.printStackTrace();
			}
			success = true;
		}
		return success;
	}
	
	/**
	 * Check if game is over or not.
	 * @param game the game to check
	 * @return true if game is over, false otherwise
	 */
	public static boolean isGameOver(Game game) {
		// With 6 turns, current round 6 or more counts as over. At round 5, the last turn, the
		// check below replaces this result: the game is over only when both answers are present.
		boolean gameOver = false;
		
		if (game != null && game.getGameTurns() != null) {
			gameOver = game.getState() == GameState.GameEnded 
					|| (game.getGameTurns().size() <= game.getCurrentRound());
			if (game.getGameTurns().size() - 1 == game.getCurrentRound()) {
				GameTurn lastTurn = game.getGameTurns().get(game.getCurrentRound());
				gameOver = lastTurn.getMyAnswer() != null && lastTurn.getOpponentAnswer() != null;
			}
		}
		return gameOver;
	}

	/**
	 * Get current games from server.
	 * 
	 * @return ArrayList of games that are modified or missing locally
	 * @throws MessageException
	 *             if games could not be fetched
	 */
	public static ArrayList refreshGames() throws MessageException {
		// Expired games are moved first so they are not in the lists read below. The ids sent are
		// stored games passing the state filter, plus all pending and all removed games.
		GameRepository repository = GameRepository.getInstance();
		GameRepository.getInstance().moveExpiredGames();

		ArrayList gameIds = new ArrayList();

		ArrayList games = repository.getGames();
		ArrayList pendingGames = repository.getPendingGames();
		Iterator iterator = games.iterator();
		
		while (iterator.hasNext()) {
			Game game = (Game) iterator.next();
			// Reload turns for corrupt game entries
			if (game.getGameTurns() == null || game.getGameTurns().size() <= 0) {
				try {
					loadTurns(game);
					repository.saveGame(game);
				} catch (Exception e) {
					Log.e("UpdateGames", "Trying to load corrupt game failed.", e);
				}
			}
		
			// Perform simple filtering on client side based on game state
			if (game.getGameTurns() != null && game.getGameTurns().size() > 0
					&& game.getState() != GameState.WaitingForAccept
					&& game.getState() != GameState.OpponentTurn
						&& (game.getState() != GameState.MyTurn
							|| game.getGameTurns().get(game.getCurrentRound()).getOpponentAnswer() != null)
						&& (game.getState() != GameState.GameStart
							|| game.getGameTurns().get(0).getMyAnswer() == null)) {
				gameIds.add(String.valueOf(game.getId()));
			}
		}
		iterator = pendingGames.iterator();

		while (iterator.hasNext()) {
			Game game = (Game) iterator.next();
			gameIds.add(String.valueOf(game.getId()));
		}
		Iterator removedIterator = GameRepository.getInstance().getRemovedGames().getRemovedGames().iterator();
		
		while (removedIterator.hasNext()) {
			Game game = (Game) removedIterator.next();
			gameIds.add(String.valueOf(game.getId()));
		}
		return ServerHandler.getInstance().fetchGames(gameIds);
	}

	/**
	 * Get the current game turn for the given game.
	 * 
	 * @param game
	 *            to get current turn from
	 * @return the current GameTurn
	 */
	public static GameTurn getCurrentTurn(Game game) {
		// The game must not be null, because it is dereferenced before getTurn's null check.
		// Returns null once the round is past the last turn.
		return getTurn(game, game.getCurrentRound());
	}

	/**
	 * Get next valid game turn index for the given game.
	 * 
	 * @param game
	 *            to get next turn for
	 * @return the new turn index to use for the given game
	 */
	public static int getNextTurnIndex(Game game) {
		// In MyTurn the index stays on the current round until our answer exists, also while its
		// turn is not loaded. Every other state moves to the next round.
		GameTurn gameTurn = getCurrentTurn(game);
		int nextIndex;
		switch (game.getState()) {
		case MyTurn:
			if (gameTurn == null || gameTurn.getMyAnswer() == null) {
				nextIndex = game.getCurrentRound();
			} else {
				nextIndex = game.getCurrentRound() + 1;
			}
			break;
		default:
			nextIndex = game.getCurrentRound() + 1;
			break;
		}
		return nextIndex;
	}
	
	/**
	 * Check if current game turn for given game is complete (answers in place).
	 * @param game to check
	 * @return true if current turn is complete, false otherwise
	 */
	public static boolean isTurnComplete(Game game) {
		GameTurn currentTurn = getCurrentTurn(game);
		return currentTurn != null && currentTurn.getMyAnswer() != null && currentTurn.getOpponentAnswer() != null;
	}
	
	/**
	 * Check if current game turn for given game is finished, i.e. both answers
	 * in place and own answer committed by the server.
	 * @param game the game to check
	 * @return true if the current turn is finished
	 */
	public static boolean isTurnReady(Game game) {
		// Stricter than isTurnComplete: our answer must also be committed by the server.
		GameTurn currentTurn = getCurrentTurn(game);
		return currentTurn != null && currentTurn.getMyAnswer() != null && currentTurn.isCommitedByServer() && currentTurn.getOpponentAnswer() != null;
	}
	
	/**
	 * Get the amount of time left for the current questionnaire for the given game.
	 * @param game to calculate remaining time 
	 * @return time left, in milliseconds, measured from current system time.
	 */
	public static long getTimeLeft(Game game) {
		// Two days, or one day once the game has ended
		long timePerQuestion = 2 * DateUtils.DAY_IN_MILLIS;
		// updateGameState resets the start date when a game ends, so ended games count one day
		// from the end. The result goes negative once the window has passed.
		if (game.getState() == GameState.GameEnded) {
			timePerQuestion = DateUtils.DAY_IN_MILLIS;
		}
		return (game.getStartDate().getTime() + timePerQuestion) - System.currentTimeMillis();
	}

	/**
	 * Get the opponent infformation for the given game.
	 * @param game current game
	 * @return null if game is null, otherwise Account instance for the opponent of the given game
	 */
	public static Account getOpponent(Game game) {
		Account opponent;
		if (game != null) {
			opponent = game.getOpponent();
		} else {
			opponent = null;
		}
		return opponent;
	}

	/**
	 * Points are word lengths summed over turns 0 to maxIndex - 1 where both players answered.
	 * maxIndex must not exceed the turn count.
	 */
	public final GameTotals computeTotals(Game game, int maxIndex) {
		GameTotals totals = new GameTotals(this);

		for (int turnIndex = 0; turnIndex < maxIndex; turnIndex++) {
			GameTurn turn = game.getGameTurns().get(turnIndex);
			if (turn.getMyAnswer() != null && turn.getOpponentAnswer() != null) {
				totals.myPoints += turn.myWordLength();
				totals.opponentPoints += turn.opponentWordLength();
			}
		}
		return totals;
	}
	
	public final GameTotals computeCurrentTotals(Game game) {
		// This is min(currentRound + 1, turn count). For example, round 2 of 6 counts 3 turns, and
		// round 6 of 6 counts all 6.
		int maxIndex = game.getCurrentRound() + 1 < game.getGameTurns().size() ? game.getCurrentRound() + 1 : game.getGameTurns().size();
		return computeTotals(game, maxIndex);
	}
}
