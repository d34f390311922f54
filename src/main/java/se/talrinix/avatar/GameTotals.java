/*
 * Holds my and the opponent's point sums, which GameManager.computeTotals accumulates from
 * answered turns.
 */
package se.talrinix.avatar;

public final class GameTotals {
	final GameManager manager;
	
	public GameTotals(GameManager gameManager) {
		manager = gameManager;
		myPoints = 0;
		opponentPoints = 0;
	}
	public int myPoints;
	public int opponentPoints;
}
