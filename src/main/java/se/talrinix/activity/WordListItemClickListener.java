/*
 * Item click handler for the summary's turn list that opens the all-words screen for the tapped
 * turn.
 */
package se.talrinix.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class WordListItemClickListener implements AdapterView.OnItemClickListener {
	final GameSummaryActivity activity;

	WordListItemClickListener(final GameSummaryActivity gameSummaryActivity) {
		super();
		this.activity = gameSummaryActivity;
	}

	@Override
	public final void onItemClick(final AdapterView adapterView, final View view, final int position, final long id) {
		if (this.activity.scoreAdapter.getTurn(position).getMyAnswer() != null) {
			final Intent intent = new Intent(this.activity, AllWordsActivity.class);
			intent.putExtra("pgti", position);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			this.activity.startActivity(intent);
		}
	}
}
