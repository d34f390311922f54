/*
 * List adapter that shows each achievement with its icon, name and description, drawing locked
 * achievements with a greyscale icon. Rows are inflated once and reused when the list passes back
 * a recycled view.
 */
package se.talrinix.ui;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import se.talrinix.R;
import se.talrinix.achievements.Achievement;

public final class AchievementAdapter extends ArrayAdapter {
	private List achievements;

	public AchievementAdapter(final Context context, final List listOfAchievements) {
		super(context, R.layout.achievement_list_item, listOfAchievements);
		this.achievements = listOfAchievements;
	}

	private Achievement getAchievement(final int position) {
		return (Achievement) this.achievements.get(position);
	}

	public final int getCount() {
		return this.achievements.size();
	}

	public final Object getItem(final int position) {
		return getAchievement(position);
	}

	public final View getView(final int position, final View view, final ViewGroup viewGroup) {
		View row = view;
		// A recycled row is used as it is, and every view in it is overwritten below, so nothing
		// from its previous position remains.
		if (view == null) {
			row = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.achievement_list_item, viewGroup, false);
		}
		final Achievement achievement = getAchievement(position);
		final ImageView imageView = (ImageView) row.findViewById(R.id.image_icon);
		if (achievement.isUnlocked()) {
			// Setting a fresh resource also drops any grey-filtered drawable left from a recycled
			// locked row.
			imageView.setImageResource(achievement.getIconId());
		}
		else {
			// mutate gives this drawable its own state, so the grey filter does not change other
			// drawables loaded from the same icon resource.
			final Drawable drawable = getContext().getResources().getDrawable(achievement.getIconId()).mutate();
			final ColorMatrix colorMatrix = new ColorMatrix();
			// Saturation 0 removes all colour, leaving a greyscale icon.
			colorMatrix.setSaturation(0.0f);
			drawable.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
			imageView.setImageDrawable(drawable);
		}
		((TextView) row.findViewById(R.id.achievement_name)).setText(achievement.getNameId());
		((TextView) row.findViewById(R.id.achievement_description)).setText(achievement.getDescriptionId());
		return row;
	}
}
