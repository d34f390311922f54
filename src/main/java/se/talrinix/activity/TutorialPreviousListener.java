/*
 * Moves the tutorial flipper back one page while page is above 0, keeping page in step with the
 * flipper; on page 0 a click does nothing.
 */
package se.talrinix.activity;

import android.view.View;

/**
 * Goes back in tutorial pages.
 * 
 */
final class TutorialPreviousListener implements View.OnClickListener {

	final TutorialActivity activity;

	TutorialPreviousListener(final TutorialActivity activity) {
		this.activity = activity;
	}

	public final void onClick(final View v) {
		if (activity.page > 0) {
			activity.flipper.showPrevious();
			activity.page--;
			activity.updatePrevButton();
		}
	}

}
