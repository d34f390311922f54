/*
 * One round of a game: the letters dealt, two maps between words and integer ids, and each
 * player's answer as an id. Word lengths come from looking an answer id up in idToWords, and
 * markCommitted sets a one-way flag.
 */
package se.talrinix.entity;

import java.io.Serializable;
import java.util.HashMap;

public class GameTurn extends Entity implements Serializable {
	
	String letters;
	HashMap<String, Integer> wordsToId;
	HashMap<Integer, String> idToWords;
	
	/**
	 * Integer rather than int so that null can mean no answer, which wordLength counts as 0.
	 */
	Integer myAnswer;
	Integer opponentAnswer;
	
	boolean commitedByServer = false;
	
	public final String getLetters() {
		return letters;
	}
	
	public final void setMyAnswer(Integer myAnswer) {
		this.myAnswer = myAnswer;
	}
	
	public final void setLetters(String letters) {
		this.letters = letters;
	}
	
	/**
	 * The two maps are set separately and never checked against each other; only idToWords is read
	 * by the length methods.
	 */
	public final void setWordsToId(HashMap wordsToId) {
		this.wordsToId = wordsToId;
	}
	
	public final Integer getMyAnswer() {
		return myAnswer;
	}
	
	public final void setIdToWords(HashMap idToWords) {
		this.idToWords = idToWords;
	}
	
	public final void setOpponentAnswer(Integer opponentAnswer) {
		this.opponentAnswer = opponentAnswer;
	}
	
	public final Integer getOpponentAnswer() {
		return opponentAnswer;
	}
	
	public final HashMap<String, Integer> getWordsToId() {
		return wordsToId;
	}
	
	public final HashMap<Integer, String> getIdToWords() {
		return idToWords;
	}
	
	/**
	 * Trims before counting, e.g. an id mapped to " cat " gives 3; a null map, a null id or an
	 * unmapped id gives 0.
	 */
	private int wordLength(Integer wordId) {
		if (idToWords != null && wordId != null) {
			String answer = idToWords.get(wordId);
			if (answer != null) {
				return answer.trim().length();
			}
		}
		return 0;
	}
	
	public final int myWordLength() {
		return wordLength(myAnswer);
	}
	
	public final int opponentWordLength() {
		return wordLength(opponentAnswer);
	}
	
	public final boolean isCommitedByServer() {
		return commitedByServer;
	}
	
	public final void markCommitted() {
		commitedByServer = true;
	}
}
