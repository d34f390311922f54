/*
 * List adapter for the game summary that shows one row per turn: both players' word lengths, the
 * letters with the number of possible words, and both chosen words. The opponent's side is filled
 * in only once my answer exists, and describeWord turns an answer id into the text shown.
 */
package se.talrinix.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import se.talrinix.R;
import se.talrinix.entity.GameTurn;

public final class GameTurnAdapter extends ArrayAdapter {
	private List turns;

	public GameTurnAdapter(final Context context, final List listOfTurns) {
		super(context, R.layout.game_summary_list_item, listOfTurns);
		this.turns = listOfTurns;
	}

	private static String describeWord(final GameTurn gameTurn, final Integer answerId, final Context context) {
		String description;
		// A null id means no answer yet and shows a dash, and zero or a negative id shows the
		// did-not-find-word text. A positive id is looked up in the turn's id-to-word map, falling
		// back to a dash when absent. Example: id 0 gives did_not_find_word.
		if (answerId == null) {
			description = "-";
		}
		else if (answerId <= 0) {
			description = context.getString(R.string.did_not_find_word);
		}
		else {
			final String word = gameTurn.getIdToWords().get(answerId);
			description = "-";
			if (word != null) {
				description = word;
			}
		}
		return description;
	}

	public final GameTurn getTurn(final int position) {
		return (GameTurn) this.turns.get(position);
	}

	public final int getCount() {
		return this.turns.size();
	}

	public final Object getItem(final int position) {
		return getTurn(position);
	}

	public final View getView(final int position, final View view, final ViewGroup viewGroup) {
		// Rows are always freshly inflated, so views not set for a turn keep their layout
		// defaults.
		final View row = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.game_summary_list_item, viewGroup, false);
		final GameTurn turn = getTurn(position);
		if (turn != null) {
			final TextView myScoreView = (TextView) row.findViewById(R.id.my_score);
			final TextView opponentScoreView = (TextView) row.findViewById(R.id.opponent_score);
			final TextView lettersView = (TextView) row.findViewById(R.id.letters_text);
			if (turn.getMyAnswer() != null) {
				myScoreView.setText(String.valueOf(turn.myWordLength()));
				opponentScoreView.setText(String.valueOf(turn.opponentWordLength()));
				// The letters are followed by the size of the word-to-id map, such as ABCDEF (12
				// words).
				lettersView.setText(turn.getLetters() + " (" + turn.getWordsToId().size() + " "
						+ row.getContext().getString(R.string.words) + ")");
			}
			else {
				lettersView.setText("?");
			}
			final TextView myWordView = (TextView) row.findViewById(R.id.my_word);
			final TextView opponentWordView = (TextView) row.findViewById(R.id.opponent_word);
			myWordView.setText(describeWord(turn, turn.getMyAnswer(), row.getContext()));
			if (turn.getMyAnswer() != null) {
				((ImageView) row.findViewById(R.id.icon_arrow)).setVisibility(View.VISIBLE);
				opponentWordView.setText(describeWord(turn, turn.getOpponentAnswer(), row.getContext()));
			}
		}
		return row;
	}
}
