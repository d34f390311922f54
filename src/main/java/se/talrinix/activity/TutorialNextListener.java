/*
 * Moves the tutorial flipper forward one page while page is below 5, and finishes the activity on
 * the last page, so pages run from 0 to 5.
 */
package se.talrinix.activity;

import android.view.View;

/**
 * Advances the tutorial pages.
 * 
 */
final class TutorialNextListener implements View.OnClickListener {

	final TutorialActivity activity;

	TutorialNextListener(final TutorialActivity activity) {
		this.activity = activity;
	}

	public final void onClick(final View v) {
		if (activity.page < 5) {
			activity.flipper.showNext();
			activity.page++;
			activity.updatePrevButton();
		} else {
			activity.finish();
		}
	}

}
