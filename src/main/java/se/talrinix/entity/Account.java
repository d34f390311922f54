/*
 * Account extends Friend with the local user's password, device, push id, scores, setting flags
 * and friends list. The constructor adds a fixed list of 29 achievement objects in a set order.
 * getAchievements rebuilds that list when it finds it null and saves the account again through
 * AccountManager. The object is written by Java serialization, so each of these instance fields is
 * stored with it.
 */
package se.talrinix.entity;

import android.util.Log;

import java.util.ArrayList;

import se.talrinix.achievements.Achievement;
import se.talrinix.achievements.Anaconda;
import se.talrinix.achievements.Comeback;
import se.talrinix.achievements.Consistent;
import se.talrinix.achievements.Domination;
import se.talrinix.achievements.Draw;
import se.talrinix.achievements.Experienced;
import se.talrinix.achievements.Facebook;
import se.talrinix.achievements.FantasticFour;
import se.talrinix.achievements.Genious;
import se.talrinix.achievements.Hattrick;
import se.talrinix.achievements.InLove;
import se.talrinix.achievements.Invincible;
import se.talrinix.achievements.Master;
import se.talrinix.achievements.MissionDifficult;
import se.talrinix.achievements.MissionImpossible;
import se.talrinix.achievements.MissionPossible;
import se.talrinix.achievements.Mouse;
import se.talrinix.achievements.Palindrome;
import se.talrinix.achievements.Professional;
import se.talrinix.achievements.Quadruple;
import se.talrinix.achievements.Snake;
import se.talrinix.achievements.Teamwork;
import se.talrinix.achievements.Triplet;
import se.talrinix.achievements.Twin;
import se.talrinix.achievements.Variation;
import se.talrinix.achievements.VariationDeluxe;
import se.talrinix.achievements.Winner;
import se.talrinix.achievements.Worm;
import se.talrinix.achievements.Zorro;
import se.talrinix.dao.AccountManager;
import se.talrinix.dao.PersistenceException;

public class Account extends Friend {
	/**
	 * Fixed stream id: while it stays the same, older saved accounts still load; changing it makes
	 * loadEntity hit an InvalidClassException, which it logs before returning null.
	 */
	private static final long serialVersionUID = 6054460288599948607L;
	/**
	 * Raw list of Friend objects; removeFriend relies on Friend.equals, so it drops the first
	 * entry with the same id even if the other fields differ.
	 */
	ArrayList friends = new ArrayList();
	String password;
	int highScoreGame;
	int highScoreRound;
	String device;
	String pushId;
	String item;
	String longestWord;
	/**
	 * One-way flag: markRestorePerformed sets it and nothing here clears it.
	 */
	boolean restorePerformed = false;	
	boolean vibrate = true;
	boolean missedNotification = false;
	ArrayList<Achievement> achievements = new ArrayList<Achievement>();
	
	public Account() {
		initAchievements();
	}
	
	/**
	 * The add order sets the order callers see in getAchievements; running this twice on the same
	 * list would duplicate every entry, so getAchievements installs an empty list first.
	 */
	private void initAchievements() {
		achievements.add(new Winner());
		achievements.add(new Facebook());
		
		achievements.add(new Professional());
		achievements.add(new Master());
		achievements.add(new Experienced());

		achievements.add(new InLove());
		achievements.add(new Hattrick());
		achievements.add(new Invincible());

		achievements.add(new Variation());
		achievements.add(new VariationDeluxe());

		achievements.add(new Worm());
		achievements.add(new Snake());
		achievements.add(new Anaconda());

		achievements.add(new Comeback());
		achievements.add(new Domination());
		achievements.add(new FantasticFour());

		achievements.add(new Twin());
		achievements.add(new Draw());

		achievements.add(new Genious());
		achievements.add(new Mouse());
		achievements.add(new MissionPossible());
		achievements.add(new MissionDifficult());
		achievements.add(new MissionImpossible());
		
		
		achievements.add(new Triplet());
		achievements.add(new Quadruple());
		achievements.add(new Palindrome());
		achievements.add(new Zorro());
		achievements.add(new Consistent());
		achievements.add(new Teamwork());
	}
	
	public final String getPassword() {
		return password;
	}
	
	public final void setHighScoreGame(int highScoreGame) {
		this.highScoreGame = highScoreGame;
	}
	
	public final void setPassword(String password) {
		this.password = password;
	}
	
	public final void addFriend(Friend friend) {
		friends.add(friend);
	}
	
	public final void setVibrate(boolean vibrate) {
		this.vibrate = vibrate;
	}
	
	/**
	 * Returns the live list, so a caller's changes alter this account.
	 */
	public final ArrayList getFriends() {
		return this.friends;
	}
	
	public final void setHighScoreRound(int highScoreRound) {
		this.highScoreRound = highScoreRound;
	}
	
	public final void setDevice(String device) {
		this.device = device;
	}
	
	public final void removeFriend(Friend friend) {
		this.friends.remove(friend);
	}
	
	public final void setMissedNotification(boolean missed) {
		this.missedNotification = missed;
	}
	
	public final String getDevice() {
		return this.device;
	}
	
	public final void setPushId(String pushId) {
		this.pushId = pushId;
	}
	
	public final String getPushId() {
		return pushId;
	}
	
	public final void setItem(String item) {
		this.item = item;
	}
	
	public final String getItem() {
		return this.item;
	}
	
	public final void setLongestWord(String longestWord) {
		this.longestWord = longestWord;
	}
	
	public final boolean isRestorePerformed() {
		return restorePerformed;
	}
	
	public final void markRestorePerformed() {
		restorePerformed = true;
	}
	
	public final boolean isVibrate() {
		return this.vibrate;
	}
	
	public final boolean isMissedNotification() {
		return this.missedNotification;
	}
	
	public final String getLongestWord() {
		return this.longestWord;
	}
	
	public final int getHighScoreGame() {
		return this.highScoreGame;
	}
	
	public final ArrayList<Achievement> getAchievements() {
		// Null only when the account was read from a serialized stream with no value for this
		// field, since deserialization runs neither this class's constructor nor its field
		// initializers.
		if (achievements == null) {
			achievements = new ArrayList<Achievement>();
			initAchievements();
			try {
				// Saves the repaired list; if that fails the error is logged and the list is still
				// returned, held only in memory.
				AccountManager.getInstance().saveAccount(this);
			} catch (PersistenceException e) {
				Log.e("Account", "save", e);
			}
		}
		return achievements;
	}
}
