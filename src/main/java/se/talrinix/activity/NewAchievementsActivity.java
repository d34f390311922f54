/*
 * Lists achievements passed in the launching intent. The list is read as a serializable extra
 * keyed by the Achievement class name and handed to an AchievementAdapter.
 */
package se.talrinix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;

import se.talrinix.R;
import se.talrinix.achievements.Achievement;
import se.talrinix.ui.AchievementAdapter;

public class NewAchievementsActivity extends Activity {
	AchievementAdapter achievementsAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_achievements);

		// get the achievements that were completed
		final Bundle extras = getIntent().getExtras();
		// With no extras the list view gets no adapter and stays empty. A bundle that lacks the
		// key gives the adapter a null list.
		if (extras != null) {
			final ArrayList<Achievement> achievements = (ArrayList<Achievement>) extras
					.getSerializable(Achievement.class.getName());

			achievementsAdapter = new AchievementAdapter(this,
					achievements);
			ListView achievementListView = (ListView) findViewById(R.id.achievements_list_view);
			achievementListView.setAdapter(achievementsAdapter);
		}
	}
}
