/*
 * Counts chat events as an Entity; increment and resetCount change only count, never date, which
 * callers set themselves.
 */
package se.talrinix.entity;

public class ChatCounter extends Entity {

	int count;
	long date;
	
	public final long getDate() {
		return date;
	}

	public final void setDate(long date) {
		this.date = date;
	}

	public final int getCount() {
		return count;
	}

	public final void resetCount() {
		this.count = 0;
	}

	public final void increment() {
		this.count++;
	}
}
