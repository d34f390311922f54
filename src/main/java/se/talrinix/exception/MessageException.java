/*
 * Checked exception that carries an integer code, plus a timestamp that stays 0 until setTimestamp
 * is called.
 */
package se.talrinix.exception;

public class MessageException extends Exception {
	private int errorCode;
	private long timestamp = 0;
	
	public MessageException(int errorCode) {
		this.errorCode = errorCode;
	}
	
	public final int getErrorCode() {
		return errorCode;
	}
	
	public final void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	
	public final long getTimestamp() {
		return timestamp;
	}
}
