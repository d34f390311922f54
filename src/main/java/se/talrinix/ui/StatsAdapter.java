/*
 * List adapter that shows one row of game statistics per entry: the username and the counts of
 * games played, won, drawn and lost. Rows are reused when the list supplies a recycled view, and
 * the inflater is fetched once in the constructor.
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
import se.talrinix.entity.GameStatistics;

public final class StatsAdapter extends ArrayAdapter {
	private List statistics;
	private LayoutInflater inflater;

	public StatsAdapter(final Context context, final List listOfStatistics) {
		super(context, R.layout.stats_list_item, listOfStatistics);
		this.inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.statistics = listOfStatistics;
	}

	public final int getCount() {
		return this.statistics.size();
	}

	public final Object getItem(final int position) {
		return (GameStatistics) this.statistics.get(position);
	}

	public final View getView(final int position, final View view, final ViewGroup parent) {
		View row;
		// A recycled row keeps its layout; all five texts are set below on every call, so none of
		// the previous entry's values remain.
		if (view == null) {
			row = this.inflater.inflate(R.layout.stats_list_item, parent, false);
		}
		else {
			row = view;
		}
		final GameStatistics gameStatistics = (GameStatistics) this.statistics.get(position);
		((TextView) row.findViewById(R.id.stats_username)).setText(gameStatistics.getUsername());
		((TextView) row.findViewById(R.id.stats_played)).setText(String.valueOf(gameStatistics.getPlayed()));
		((TextView) row.findViewById(R.id.stats_win)).setText(String.valueOf(gameStatistics.getWin()));
		((TextView) row.findViewById(R.id.stats_draw)).setText(String.valueOf(gameStatistics.getDraw()));
		((TextView) row.findViewById(R.id.stats_loss)).setText(String.valueOf(gameStatistics.getLoss()));
		return row;
	}
}
