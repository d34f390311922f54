/*
 * On click, sorts the activity's shared word list in place with its lengthComparator, then calls
 * notifyDataSetChanged on wordAdapter so the list view redraws.
 */
package se.talrinix.activity;

import android.view.View;

import java.util.Collections;

final class SortByScoreClickListener implements View.OnClickListener {
	
	SortByScoreClickListener(final AllWordsActivity act) {
		this.act = act;
	}
	
	final AllWordsActivity act;
	
	public void onClick(final View v) {
		Collections.sort(
			act.words,
			act.lengthComparator
		);
		act.wordAdapter.notifyDataSetChanged();
	}
}
