/*
 * Checks the first screen on a fresh start. It checks that the word list in the words.zip asset
 * ends up in the app's word database, and that the login and register buttons start the matching
 * screens. The test reads the first entry of the archive itself to get the expected word count and
 * the first two words. It then compares these with the database and with a game turn loaded for
 * ids 1 and 2. Register is checked on a second instance, built after the first has finished on
 * login.
 */
package se.talrinix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.zip.ZipInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import se.talrinix.MainApplication;
import se.talrinix.R;
import se.talrinix.TestRunner;
import se.talrinix.TestSupport;
import se.talrinix.dao.WordDatabaseHelper;
import se.talrinix.entity.GameTurn;

@RunWith(TestRunner.class)
public class StartActivityTest {

    @Test
    public void firstStartFillsWordsAndOffersLoginAndRegister() throws Exception {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        Button login = activity.findViewById(R.id.button_login);
        // The wait ends once a listener is set; performClick on a button that has none would start
        // nothing.
        TestSupport.waitFor(login::hasOnClickListeners);

        ZipInputStream zip = new ZipInputStream(activity.getAssets().open("words.zip"));
        // Only the first entry of the archive is read; after getNextEntry the stream yields that
        // entry's bytes.
        zip.getNextEntry();
        BufferedReader reader = new BufferedReader(new InputStreamReader(zip, "UTF-8"));
        String first = reader.readLine();
        String second = reader.readLine();
        // Counting starts at 2 for the two lines already read; for a 5-line entry the loop reads 3
        // more lines and ends with 5.
        int lines = 2;
        while (reader.readLine() != null) {
            lines++;
        }
        WordDatabaseHelper words = MainApplication.getDatabase();
        assertEquals(lines, words.getNumberOfWords());
        // Ids follow line order from 1: the second line must have id 2, and the first line id 1,
        // as asserted below.
        assertEquals(second, words.getWord(2));
        GameTurn turn = words.loadGameTurn(Arrays.asList(1, 2));
        assertEquals(Integer.valueOf(1), turn.getWordsToId().get(first));
        assertEquals(second, turn.getIdToWords().get(2));

        login.performClick();
        Application app = activity.getApplication();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
        Button register = again.findViewById(R.id.button_register);
        TestSupport.waitFor(register::hasOnClickListeners);
        register.performClick();
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(RegisterAccountActivity.class.getName(), next.getComponent().getClassName());
    }
}
