package se.talrinix.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import se.talrinix.R;
import se.talrinix.entity.GameTurn;

/**
 * One summary row per turn with both players' scores and words.
 */
public final class GameTurnAdapter extends ArrayAdapter {
	private List turns;

	public GameTurnAdapter(final Context context, final List listOfTurns) {
		super(context, R.layout.game_summary_list_item, listOfTurns);
		this.turns = new ArrayList();
		this.turns = listOfTurns;
	}

	/**
	 * Converts an answer id to text: null gives "-", zero or negative means no word was found,
	 * otherwise the word from getIdToWords, or "-" if the id is not there.
	 */
	private static String describeWord(final GameTurn gameTurn, final Integer n, final Context context) {
		String string;
		if (n == null) {
			string = "-";
		}
		else if (n <= 0) {
			string = context.getString(R.string.did_not_find_word);
		}
		else {
			final String s = (String) gameTurn.getIdToWords().get(n);
			string = "-";
			if (s != null) {
				string = s;
			}
		}
		return string;
	}

	public final GameTurn getTurn(final int i) {
		return (GameTurn) this.turns.get(i);
	}

	public final int getCount() {
		return this.turns.size();
	}

	public final Object getItem(final int i) {
		return getTurn(i);
	}

	public final View getView(final int i, final View view, final ViewGroup viewGroup) {
		// A new row is inflated every time, so the arrow and scores, which are set only in some
		// branches, cannot carry over from a recycled row.
		final View inflate = ((LayoutInflater) getContext().getSystemService("layout_inflater"))
				.inflate(R.layout.game_summary_list_item, viewGroup, false);
		final GameTurn turn = getTurn(i);
		if (turn != null) {
			final TextView textView = (TextView) inflate.findViewById(R.id.my_score);
			final TextView textView2 = (TextView) inflate.findViewById(R.id.opponent_score);
			final TextView textView3 = (TextView) inflate.findViewById(R.id.letters_text);
			if (turn.getMyAnswer() != null) {
				textView.setText(String.valueOf(turn.myWordLength()));
				textView2.setText(String.valueOf(turn.opponentWordLength()));
				// The letters are followed by the size of getWordsToId and the words label in
				// parentheses.
				textView3.setText(String.valueOf(turn.getLetters()) + " (" + turn.getWordsToId().size() + " "
						+ inflate.getContext().getString(R.string.words) + ")");
			}
			else {
				textView3.setText("?");
			}
			final TextView textView4 = (TextView) inflate.findViewById(R.id.my_word);
			final TextView textView5 = (TextView) inflate.findViewById(R.id.opponent_word);
			textView4.setText(describeWord(turn, turn.getMyAnswer(), inflate.getContext()));
			if (turn.getMyAnswer() != null) {
				((ImageView) inflate.findViewById(R.id.icon_arrow)).setVisibility(View.VISIBLE);
				textView5.setText(describeWord(turn, turn.getOpponentAnswer(), inflate.getContext()));
			}
		}
		return inflate;
	}
}
