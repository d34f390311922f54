/*
 * A game against one opponent, holding its turns, state, round counter, start date and chat.
 * setState makes the shared GameRepository re-sort its games, and chat serials follow on from the
 * last message.
 */
package se.talrinix.entity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import se.talrinix.dao.GameRepository;

public class Game extends Entity {
	Account opponent;
	ArrayList<GameTurn> gameTurns;
	Date startDate;
	GameState state;
	int currentRound;
	ArrayList chat;
	boolean hasNewChat;
	private static transient SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
	/**
	 * Starts at round 0 with an empty chat; turns, opponent and start date stay null until set, so
	 * turnCount treats null turns as zero.
	 */
	public Game(GameState initialState) {
		this.currentRound = 0;
		this.chat = new ArrayList();
		this.hasNewChat = false;
		this.state = initialState;
	}
		
	public final ArrayList<GameTurn> getGameTurns() {
		return gameTurns;
	}
	
	public final void setCurrentRound(int currentRound) {
		this.currentRound = currentRound;
	}
	
	public final void addChatMessage(long userId, String message, int serial) {
		chat.add(new ChatMessage(userId, message, serial));
	}
	
	public final void setGameTurns(ArrayList gameTurns) {
		this.gameTurns = gameTurns;
	}
	
	public final void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
	
	public final void setOpponent(Account opponent) {
		this.opponent = opponent;
	}
	
	public final void setState(GameState state) {
		// Only a real change triggers the re-sort, and the field is updated first so the sort sees
		// the new state.
		if (state != this.state) {
			this.state = state;
			GameRepository.getInstance().sortGames();
		}
	}
	
	public final void setHasNewChat(boolean hasNewChat) {
		this.hasNewChat = hasNewChat;
	}
	
	public final Account getOpponent() {
		return opponent;
	}
	
	public final void setChat(ArrayList chat) {
		this.chat = chat;
	}
	
	public final int getCurrentRound() {
		return currentRound;
	}
	
	public final void incrementRound() {
		currentRound++;
	}
	
	public final Date getStartDate() {
		return startDate;
	}
	
	public final GameState getState() {
		return state;
	}
	
	public final boolean hasNewChat() {
		return hasNewChat;
	}
	
	public final ArrayList getChat() {
		return chat;
	}
	
	/**
	 * If the last message has serial 4 the next is 5; an empty chat starts at 0.
	 */
	public final int nextSerial() {
		if (chat.size() > 0) {
			int last = ((ChatMessage) (chat.get(chat.size() - 1))).getSerial();
			return last + 1;
		} else {
			return 0;
		}
	}

	public final int turnCount() {
		return this.gameTurns != null ? gameTurns.size() : 0;
	}
}
