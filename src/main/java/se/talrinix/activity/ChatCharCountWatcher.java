/*
 * Keeps the chat activity's counter view showing how many characters remain out of 100 while the
 * message input is edited; only onTextChanged does any work.
 */
package se.talrinix.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watch number of characters in the chat message input.
 * 
 */
final class ChatCharCountWatcher implements TextWatcher {

	final ChatActivity activity;

	ChatCharCountWatcher(final ChatActivity activity) {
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
		// Reads the input field's whole current text rather than s, so 37 typed characters show
		// 63, and more than 100 gives a negative number.
		int rest = 100 - activity.messageInput.getText().length();
		activity.counter.setText(String.valueOf(rest));
		activity.counter.invalidate();
	}

}
