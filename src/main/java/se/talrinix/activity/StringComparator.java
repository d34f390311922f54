/*
 * Orders objects by casting both to String and using String.compareTo, so the order is
 * case-sensitive and goes by UTF-16 code units. A non-String argument throws ClassCastException.
 */
package se.talrinix.activity;

import java.util.Comparator;

/**
 * Sorts the dictionary words
 * 
 */
final class StringComparator implements Comparator<Object> {

	final AllWordsActivity activity;

	StringComparator(final AllWordsActivity activity) {
		this.activity = activity;
	}

	public final int compare(final Object object1, final Object object2) {
		return ((String) object1).compareTo((String) object2);
	}

}
