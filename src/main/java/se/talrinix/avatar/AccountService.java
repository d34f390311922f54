package se.talrinix.avatar;

import se.talrinix.dao.AccountManager;
import se.talrinix.entity.Account;
import se.talrinix.entity.Game;

/**
 * Interface for account information. Used by GUI components to get information
 * about the account owner (as well as opponents and friends).
 * 
 */
public final class AccountService {
	private static AccountService instance = new AccountService();

	/**
	 * Get singleton instance.
	 * 
	 * @return AccountService instance.
	 */
	public static AccountService getInstance() {
		return instance;
	}

	private AccountService() {
		// NOP
	}

	/**
	 * Get opponent details for the given game
	 * 
	 * @param game
	 *            the game to get information about
	 * @return an Account instance, which is the opponent for the given game.
	 */
	public static Account getAccount(Game game) {
		// The game must not be null. The opponent is whatever the game holds, so it can be null
		// before one is parsed.
		return game.getOpponent();
	}

	/**
	 * A username that is null, empty or only whitespace is stored as null. Any other username is
	 * stored as given, without trimming. The new account replaces the one held by AccountManager.
	 */
	public static void createAccount(String username, String password, String email) {
		Account account = new Account();

		if (username != null && username.trim().length() > 0) {
			account.setUsername(username);
		} else {
			account.setUsername(null);
		}
		account.setPassword(password);
		account.setEmail(email);
		AccountManager.getInstance().setAccount(account);
	}
}
