package se.talrinix.activity;

import android.view.View;

import java.util.Collections;

/**
 * Sorts the activity's word list in place with its comparator, then tells the word adapter to
 * redraw so the new order shows.
 */
final class SortWordsClickListener implements View.OnClickListener {
    final AllWordsActivity activity;

    SortWordsClickListener(AllWordsActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        Collections.sort(activity.words, activity.stringComparator);
        activity.wordAdapter.notifyDataSetChanged();
    }
}
