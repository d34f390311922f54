package se.talrinix.activity;

import android.view.View;

import java.util.Collections;

/**
 * Sorts the word list by score, that is by word length, longest first.
 */
final class SortByScoreClickListener implements View.OnClickListener {
    final AllWordsActivity activity;

    SortByScoreClickListener(AllWordsActivity allwordsactivity) {
        activity = allwordsactivity;
    }

    public final void onClick(View view) {
        Collections.sort(activity.words, activity.wordComparator);
        activity.wordAdapter.notifyDataSetChanged();
    }
}
