/*
 * Dialog button listener with an empty body, used when no listener is given.
 */
package se.talrinix.ui;

import android.content.DialogInterface;

final class DefaultClickListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(final DialogInterface dialogInterface, final int n) {
	}
}
