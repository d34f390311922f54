package se.talrinix.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import se.talrinix.R;
import se.talrinix.entity.GameStatistics;

/**
 * One row per GameStatistics entry: username, games played, wins, draws and losses.
 */
public final class StatsAdapter extends ArrayAdapter {
	private List statistics;
	private LayoutInflater inflater;

	public StatsAdapter(final Context context, final List listOfStatistics) {
		super(context, R.layout.stats_list_item, listOfStatistics);
		this.statistics = new ArrayList();
		// The inflater is fetched once and reused for every row.
		this.inflater = (LayoutInflater) getContext().getSystemService("layout_inflater");
		this.statistics = listOfStatistics;
	}

	public final int getCount() {
		return this.statistics.size();
	}

	public final Object getItem(final int i) {
		return (GameStatistics) this.statistics.get(i);
	}

	public final View getView(final int i, final View view, final ViewGroup parent) {
		final View view2 = view;
		View inflate;
		// Recycled rows are reused; all five fields are set below, so no stale values remain.
		if (view2 == null) {
			inflate = this.inflater.inflate(R.layout.stats_list_item, parent, false);
		}
		else {
			inflate = view2;
		}
		final GameStatistics gameStatistics = (GameStatistics) this.statistics.get(i);
		((TextView) inflate.findViewById(R.id.stats_username)).setText(gameStatistics.getUsername());
		((TextView) inflate.findViewById(R.id.stats_played)).setText(String.valueOf(gameStatistics.getPlayed()));
		((TextView) inflate.findViewById(R.id.stats_win)).setText(String.valueOf(gameStatistics.getWin()));
		((TextView) inflate.findViewById(R.id.stats_draw)).setText(String.valueOf(gameStatistics.getDraw()));
		((TextView) inflate.findViewById(R.id.stats_loss)).setText(String.valueOf(gameStatistics.getLoss()));
		return inflate;
	}
}
