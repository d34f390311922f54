/*
 * Static helpers that build and show alert dialogs with a single OK button.
 */
package se.talrinix.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import se.talrinix.R;
import se.talrinix.exception.ErrorMessages;

public class DialogHelper {
	public static void showErrorDialog(final Context context, final int messageId) {
		// Passing null makes the other overload substitute the empty default listener.
		showErrorDialog(context, messageId, null);
	}

	public static void showErrorDialog(final Context context, final int messageId,
			final DialogInterface.OnClickListener onClickListener) {
		DialogInterface.OnClickListener listener = onClickListener;
		if (listener == null) {
			listener = new DefaultClickListener();
		}
		// Any exception while building or showing the error dialog is caught and dropped, so the
		// caller continues without a dialog.
		try {
			new AlertDialog.Builder(context).setTitle(context.getText(R.string.error_headline))
					.setMessage(ErrorMessages.getInstance().getMessage(messageId))
					.setNeutralButton(context.getText(R.string.ok), listener).show();
		}
		catch (final Exception ex) {
		}
	}

	public static void showMessageDialog(final Context context, final String title, final String message) {
		// Title and message are plain strings here, and exceptions are not caught.
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setNeutralButton(context.getText(R.string.ok), new NoOpClickListener()).show();
	}
}
