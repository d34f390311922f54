/*
 * Builds the achievements screen once before and once after the server marks achievement 1. It
 * then compares every list row with the signed-in account's achievement at the same index: icon
 * resource, name and description. A locked achievement is shown by a colour filter on its icon's
 * drawable, so only row 1 may have none.
 */
package se.talrinix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import se.talrinix.R;
import se.talrinix.TestRunner;
import se.talrinix.TestSupport;
import se.talrinix.achievements.Achievement;
import se.talrinix.avatar.ServerHandler;
import se.talrinix.entity.Account;
import se.talrinix.server.GameServer;

@RunWith(TestRunner.class)
public class AchievementsActivityTest {

    @Test
    public void listsAll29WithIconNameAndDescriptionAndGreysTheLockedOnes() throws Exception {
        GameServer.start();
        Account account = TestSupport.signIn("doris");
        ListView before = Robolectric.buildActivity(AchievementsActivity.class).setup().get()
                .findViewById(R.id.achievements_list_view);
        // Row 1 is drawn once while it is still locked. The later check that it has no colour
        // filter therefore also covers an icon that was greyed earlier.
        before.getAdapter().getView(1, null, before);
        // The server records achievement 1 as unlocked. Reloading the statistics into this same
        // account object means the loop below reads the new state by index.
        ServerHandler.getInstance().setAchievement(1);
        ServerHandler.getInstance().loadUserStatistics(account);

        AchievementsActivity activity = Robolectric.buildActivity(AchievementsActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.achievements_list_view);
        // 29 rows are expected. The loop bound and the account's list indices both rely on the
        // account holding exactly 29 achievements.
        assertEquals(29, list.getAdapter().getCount());
        for (int i = 0; i < 29; i++) {
            Achievement achievement = account.getAchievements().get(i);
            View row = list.getAdapter().getView(i, null, list);
            ImageView icon = row.findViewById(R.id.image_icon);
            assertEquals(achievement.getIconId(), shadowOf(icon.getDrawable()).getCreatedFromResId());
            // Only index 1 was unlocked above, so only that row has no filter. Every other, still
            // locked row must carry one.
            if (i == 1) {
                assertNull(icon.getDrawable().getColorFilter());
            } else {
                assertNotNull(icon.getDrawable().getColorFilter());
            }
            assertEquals(activity.getString(achievement.getNameId()),
                    ((TextView) row.findViewById(R.id.achievement_name)).getText().toString());
            assertEquals(activity.getString(achievement.getDescriptionId()),
                    ((TextView) row.findViewById(R.id.achievement_description)).getText().toString());
        }
    }
}
