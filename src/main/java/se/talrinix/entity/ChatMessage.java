/*
 * Serializable chat line holding the sender's user id, the text and a serial; Game keeps these in
 * its chat list and derives the next serial from the last one.
 */
package se.talrinix.entity;

import java.io.Serializable;

public class ChatMessage implements Serializable {
	String message;
	long user;
	int serial;
	
	public ChatMessage(long user, String message, int serial) {
		this.message = message;
		this.user = user;
		this.serial = serial;
	}

	public final String getMessage() {
		return message;
	}

	public final long getUser() {
		return user;
	}

	public final int getSerial() {
		return serial;
	}	
}
