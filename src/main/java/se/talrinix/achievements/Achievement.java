/*
 * Base for achievements: subclasses override checkGame or checkTurn to set unlocked when their
 * condition holds, and each check returns the flag, so an unlock sticks through later checks that
 * fail. Icon and text resource ids are found by reflection from the subclass's simple name,
 * lower-cased with a Swedish locale. The shown flag tracks separately whether an unlock has been
 * displayed, and only markShown sets it.
 */
package se.talrinix.achievements;

import android.util.Log;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Locale;

import se.talrinix.DrawableIds;
import se.talrinix.StringIds;
import se.talrinix.entity.Game;
import se.talrinix.entity.GameTurn;

public abstract class Achievement implements Serializable {

    private transient static final Locale SWEDISH_LOCALE = new Locale("sv", "SE");

    boolean shown = false;
    boolean unlocked = false;

    /* The check methods return the current state. Once an achievement has been unlocked it will stay that way even though
     * 'the check' does not unlock it the next time it's run.
     */
    public boolean checkGame(Game game) {
        return unlocked;
    }

    public boolean checkTurn(GameTurn turn) {
      return unlocked;
    }

    public final void unlock() {
      this.unlocked = true;
    }

    public final boolean isUnlocked() { return unlocked; }

    public final int getIconId() {
        int id = 0;
        try {
            // For class Worm this reads the public static int field worm; a missing field is
            // logged and 0 is returned.
            Field drawableField = DrawableIds.class.getField(getClass().getSimpleName().toLowerCase(SWEDISH_LOCALE));
            id = drawableField.getInt(null);
        } catch (Exception e) {
            Log.e("Achievements", "Error", e);
        }
        return id;
    }

    private int getAchievementValue(String fieldName) {

        // For Anaconda and fieldName name this builds achievements_name_anaconda; a lookup failure
        // yields 0.
        String achievementName = "achievements" + "_" + fieldName + "_" + getClass().getSimpleName().toLowerCase(SWEDISH_LOCALE);

        int id = 0;
        try {
            Field stringField = StringIds.class.getField(achievementName);
            id = stringField.getInt(null);
        } catch (Exception e) {
            Log.e("Achievements", "Error", e);
        }
        return id;
    }

    public final int getNameId() {
        return getAchievementValue("name");
    }

    public final int getDescriptionId() {
        return getAchievementValue("description");
    }

    public final boolean isShown() {
        return shown;
    }

    public final void markShown() {
        shown = true;
    }
}
