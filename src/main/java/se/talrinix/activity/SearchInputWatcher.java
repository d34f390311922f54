/*
 * Enables the friends screen's search button only while the trimmed search text has more than two
 * characters; only onTextChanged does any work.
 */
package se.talrinix.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enable search button when search input has at least 3 characters.
 *
 */
final class SearchInputWatcher implements TextWatcher {

	final FriendsViewActivity activity;

	SearchInputWatcher(final FriendsViewActivity activity) {
		this.activity = activity;
	}

	public final void afterTextChanged(final Editable s) {

	}

	public final void beforeTextChanged(
			final CharSequence s, final int start,
			final int count, final int after) {

	}

	public final void onTextChanged(
			final CharSequence s, final int start,
			final int before, final int count) {
		// Trimming means spaces do not count, so 'ab ' keeps the button disabled and ' abc'
		// enables it. The field is read instead of s, so the check always uses the field's whole
		// current text.
		if (activity.searchInput.getText().toString().trim().length() > 2) {
			activity.searchButton.setEnabled(true);
		} else {
			activity.searchButton.setEnabled(false);
		}

	}

}
