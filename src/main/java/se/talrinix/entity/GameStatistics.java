/*
 * Serializable holder of game counts and total score for a username; Friend keeps two of these,
 * individualStatistics and mutualStatistics. Setters store values as given with no checks, so win,
 * draw and loss need not add up to played.
 */
package se.talrinix.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so adding or removing a field changes the derived id and saved
 * objects holding this class then fail to load.
 */
public class GameStatistics implements Serializable {
	String username;
	int played;
	int win;
	int draw;
	int loss;
	int nrQuestions;
	int totalScore;
	int clearedRounds;
	
	public final String getUsername() {
		return username;
	}
	
	public final void setPlayed(int played) {
		this.played = played;
	}
	
	public final void setUsername(String username) {
		this.username = username;
	}	
	
	public final int getPlayed() {
		return this.played;
	}
	
	public final void setWin(int win) {
		this.win = win;
	}
	
	public final int getWin() {
		return this.win;
	}
	
	public final void setDraw(int draw) {
		this.draw = draw;
	}
	
	public final int getDraw() {
		return this.draw;
	}
	
	public final void setLoss(int loss) {
		this.loss = loss;
	}
	
	public final int getLoss() {
		return this.loss;
	}
	
	public final void setNrQuestions(int nrQuestions) {
		this.nrQuestions = nrQuestions;
	}
	
	public final int getNrQuestions() {
		return this.nrQuestions;
	}
	
	public final void setTotalScore(int score) {
		this.totalScore = score;
	}

	public final int getClearedRounds() {
		return clearedRounds;
	}

	public final void setClearedRounds(int clearedRounds) {
		this.clearedRounds = clearedRounds;
	}	
}
