/*
 * Shows every word found for one turn of the current game, picking the turn by the index passed in
 * the intent. Logged-in users see the keys of the turn's word-to-id map, sorted with the length
 * comparator. Other users get a dialog whose only button is handled by GoToUpgradeListener. The
 * two header layouts get listeners, built with this activity, for sorting by word or by score.
 */
package se.talrinix.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

import se.talrinix.R;
import se.talrinix.avatar.GameSession;
import se.talrinix.dao.AccountManager;
import se.talrinix.entity.Game;
import se.talrinix.entity.GameTurn;
import se.talrinix.text.LengthComparator;
import se.talrinix.ui.WordListAdapter;

public class AllWordsActivity extends Activity {

	WordListAdapter wordAdapter;
	ArrayList words;
	GameSession gameSession = GameSession.getInstance();
	final StringComparator stringComparator = new StringComparator(this);
	final LengthComparator lengthComparator = new LengthComparator();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.all_words_view);

		// turnIndex is the index of the turn in the current game's turn list. The intent must carry
		// extras with the "pgti" key, or getExtras() returns null and this throws.
		final int turnIndex = getIntent().getExtras().getInt("pgti");
		final Game game = gameSession.getCurrentGame();
		final GameTurn gameTurn = game.getGameTurns().get(turnIndex);

		((TextView) findViewById(R.id.headline_text)).setText(gameTurn
				.getLetters());
		if (AccountManager.getInstance().isLoggedIn()) {
			// Copying the map's key set into a list gives the adapter an indexable, sortable
			// collection; sorting the key set itself is not possible.
			words = new ArrayList(gameTurn.getWordsToId().keySet());
			wordAdapter = new WordListAdapter(this, words);
			Collections.sort(words, lengthComparator);
		} else {
			// No adapter is built on this branch; the dialog is shown on top of the list screen.
			new AlertDialog.Builder(this)
					.setTitle(getString(R.string.show_all_words))
					.setMessage(getString(R.string.upgrade_for_all_words))
					.setNeutralButton(getString(R.string.ok),
							new GoToUpgradeListener(this)).show();
		}
		((ListView) findViewById(R.id.all_words_list_view))
				.setAdapter(wordAdapter);
		((LinearLayout) findViewById(R.id.sort_by_word))
				.setOnClickListener(new SortWordsClickListener(this));
		((LinearLayout) findViewById(R.id.sort_by_score))
				.setOnClickListener(new SortByScoreClickListener(this));
	}

}
