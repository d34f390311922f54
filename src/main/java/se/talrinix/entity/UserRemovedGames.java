/*
 * Entity holding a raw list of removed Game objects; getRemovedGames returns that live list
 * itself.
 */
package se.talrinix.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class UserRemovedGames extends Entity implements Serializable {
	private ArrayList removedGames = new ArrayList();
	
	public final ArrayList getRemovedGames() {
		return removedGames;
	}
	
	public final void addRemovedGame(Game game) {
		removedGames.add(game);
	}
}
