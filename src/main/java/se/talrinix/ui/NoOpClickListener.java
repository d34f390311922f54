/*
 * Dialog button listener with an empty body, used by message dialogs.
 */
package se.talrinix.ui;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(final DialogInterface dialogInterface, final int n) {
	}
}
