/*
 * For each of the 29 achievements a new Account holds, checks that the icon, name and description
 * ids resolve to resources named after the lowercased class name, then loads the icon and
 * description.
 */
package se.talrinix.achievements;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import se.talrinix.TestRunner;
import se.talrinix.entity.Account;

@RunWith(TestRunner.class)
public class AchievementIdsTest {

    @Test
    public void everyAchievementFindsItsOwnIconNameAndDescription() {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        Account account = new Account();
        assertEquals(29, account.getAchievements().size());
        for (Achievement achievement : account.getAchievements()) {
            // A fixed Swedish locale keeps the lowercasing the same whatever the default locale;
            // Worm gives "worm", "achievements_name_worm" and "achievements_description_worm".
            String name = achievement.getClass().getSimpleName().toLowerCase(new Locale("sv", "SE"));
            assertEquals(name, resources.getResourceEntryName(achievement.getIconId()));
            assertEquals("achievements_name_" + name, resources.getResourceEntryName(achievement.getNameId()));
            assertEquals("achievements_description_" + name,
                    resources.getResourceEntryName(achievement.getDescriptionId()));
            // Loading throws if the resource cannot be read, so an id that names an entry but has
            // no usable content still fails.
            resources.getDrawable(achievement.getIconId(), null);
            resources.getString(achievement.getDescriptionId());
        }
    }
}
