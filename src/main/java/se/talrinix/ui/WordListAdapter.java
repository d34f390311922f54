/*
 * List adapter that shows each word with its length as its score, in rows of alternating grey
 * backgrounds.
 */
package se.talrinix.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import se.talrinix.R;

public final class WordListAdapter extends ArrayAdapter {
	private List words;

	public WordListAdapter(final Context context, final List listOfWords) {
		super(context, R.layout.all_words_list_item, listOfWords);
		this.words = listOfWords;
	}

	private String getWord(final int position) {
		return (String) this.words.get(position);
	}

	public final int getCount() {
		return this.words.size();
	}

	public final Object getItem(final int position) {
		return this.getWord(position);
	}

	public final View getView(final int position, final View view, final ViewGroup viewGroup) {
		View row = view;
		if (view == null) {
			row = ((LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.all_words_list_item, viewGroup, false);
		}
		// The background is set on every call by position parity, so a recycled row takes the
		// shade of its new position: even positions use bg_solid_grey_for_list and odd ones
		// bg_solid_grey.
		if (position % 2 == 0) {
			row.setBackgroundResource(R.drawable.bg_solid_grey_for_list);
		}
		else {
			row.setBackgroundResource(R.drawable.bg_solid_grey);
		}
		final String word = this.getWord(position);
		// The score is the character count, so house scores 5.
		if (word != null) {
			((TextView) row.findViewById(R.id.word)).setText(word);
			((TextView) row.findViewById(R.id.score)).setText(String.valueOf(word.length()));
		}
		return row;
	}
}
