/*
 * Dialog button handler that does nothing. It serves the no button of the Facebook share question,
 * so choosing no only closes the dialog.
 */
package se.talrinix.activity;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener{
	final FacebookShareClickListener facebookClickListener;

	NoOpClickListener(final FacebookShareClickListener facebookClickListener) {
		this.facebookClickListener = facebookClickListener;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		return;
	}
}
