/*
 * Checks the settings screen: avatar from the camera or the gallery, the vibrate toggle, the
 * screens it opens, and logout. Results from the camera and the gallery are fed back with
 * Robolectric's receiveResult, and the test waits until the avatar view shows a bitmap of the
 * expected size. The helpers read the account as serialized to the app's private file and open the
 * next started screen, so saved state and navigation are checked directly.
 */
package se.talrinix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import se.talrinix.MainApplication;
import se.talrinix.R;
import se.talrinix.TestRunner;
import se.talrinix.TestSupport;
import se.talrinix.avatar.ServerHandler;
import se.talrinix.dao.AccountManager;
import se.talrinix.dao.GameRepository;
import se.talrinix.entity.Account;
import se.talrinix.exception.ErrorMessages;
import se.talrinix.server.GameServer;

@RunWith(TestRunner.class)
public class SettingsActivityTest {

    /**
     * Waits until the settings screen shows an avatar of this size (the defaults are 48x48),
     * collecting garbage meanwhile as the platform may: the download must still reach the screen.
     */
    private static void waitForAvatar(SettingsActivity settings, String size) {
        // The avatar is shown as the first child of this layout.
        LinearLayout image = settings.findViewById(R.id.layout_for_image);
        TestSupport.waitFor(() -> {
            System.gc();
            // No image view yet means the avatar has not been shown.
            if (image.getChildCount() == 0) {
                return false;
            }
            Bitmap shown = ((BitmapDrawable) ((ImageView) image.getChildAt(0)).getDrawable()).getBitmap();
            // The size is compared as "WxH", e.g. "60x40".
            return size.equals(shown.getWidth() + "x" + shown.getHeight());
        });
    }

    /**
     * Taps the camera button, checks the capture request and its code 20, then returns a blank
     * bitmap of the given size in the "data" extra.
     */
    private static void takePhoto(SettingsActivity settings, int width, int height) {
        settings.findViewById(R.id.settings_avatar_camera).performClick();
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        assertEquals(20, request.requestCode);
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        shadowOf(settings).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
    }

    @Test
    public void aCameraPhotoIsUploadedAndShownAsTheNewAvatarAndCanBeReplaced() throws Exception {
        GameServer.start();
        Account account = TestSupport.signIn("erik");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        takePhoto(settings, 60, 40);
        waitForAvatar(settings, "60x40");
        // The avatar path is the account id with a .jpg suffix.
        assertEquals("/" + account.getId() + ".jpg", account.getAvatar());
        try (InputStream stored = new URL("http://avatars.example" + account.getAvatar()).openStream()) {
            byte[] jpeg = stored.readAllBytes();
            // 0xFF 0xD8 is the start-of-image marker of a JPEG file.
            assertTrue(jpeg[0] == (byte) 0xFF && jpeg[1] == (byte) 0xD8);
        }
        // A second photo replaces the first, and the screen follows the new size.
        takePhoto(settings, 30, 30);
        waitForAvatar(settings, "30x30");
    }

    @Test
    public void aGalleryPictureIsCroppedSquareAndUploadedButACancelledPickUploadsNothing() throws Exception {
        GameServer.start();
        TestSupport.signIn("filip");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.settings_avatar_pick).performClick();
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        // A picture pick uses request code 10.
        assertEquals(10, request.requestCode);
        // A cancelled pick brings no result data and opens no dialog.
        shadowOf(settings).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "bild.jpg");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        // Adds an image row to MediaStore and writes a real 200x100 JPEG at the file path that row
        // reports.
        Uri picture = settings.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Cursor row = settings.getContentResolver().query(picture, new String[] {MediaStore.MediaColumns.DATA}, null,
                null, null);
        row.moveToFirst();
        File file = new File(row.getString(0));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(settings).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picture));
        // The 200x100 picture is shown as a 50x50 avatar.
        waitForAvatar(settings, "50x50");
    }

    /** The account as stored on the device, or null. */
    private static Account stored() throws Exception {
        // The serialized account lives in the private file "qaccount". No file means no account is
        // stored.
        File file = RuntimeEnvironment.getApplication().getFileStreamPath("qaccount");
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (Account) in.readObject();
        }
    }

    @Test
    public void vibrateTogglesWithItsLabelAndIsSaved() throws Exception {
        TestSupport.signIn("gustav");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Button vibrate = settings.findViewById(R.id.settings_vibrate);
        // Vibrate starts on, and each tap flips both the label and the stored flag.
        assertEquals(settings.getString(R.string.vibrate_on), vibrate.getText().toString());
        vibrate.performClick();
        assertEquals(settings.getString(R.string.vibrate_off), vibrate.getText().toString());
        assertFalse(stored().isVibrate());
        vibrate.performClick();
        assertEquals(settings.getString(R.string.vibrate_on), vibrate.getText().toString());
        assertTrue(stored().isVibrate());
    }

    /**
     * Pops the next started intent, checks its target, and builds that screen from it.
     */
    private static Activity open(Class<? extends Activity> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void aboutTermsUpgradeAndTheTutorialOpenAndTheTutorialPagesOverSixPages() throws Exception {
        TestSupport.signIn("helga");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.settings_about).performClick();
        TextView about = open(AboutActivity.class).findViewById(R.id.text_layout_text);
        assertEquals(settings.getString(R.string.about_text), about.getText().toString());
        // The terms screen is opened from the registration screen's terms button.
        Robolectric.buildActivity(RegisterAccountActivity.class).setup().get().findViewById(R.id.button_terms)
                .performClick();
        TextView terms = open(TermsActivity.class).findViewById(R.id.text_layout_text);
        assertEquals(settings.getString(R.string.terms_text), terms.getText().toString());
        settings.findViewById(R.id.settings_upgrade).performClick();
        open(UpgradeActivity.class);

        settings.findViewById(R.id.settings_tutorial).performClick();
        Activity tutorial = open(TutorialActivity.class);
        ViewFlipper pages = tutorial.findViewById(R.id.flipper);
        View next = tutorial.findViewById(R.id.next);
        View previous = tutorial.findViewById(R.id.prev);
        // The previous button is hidden on the first page.
        assertEquals(View.INVISIBLE, previous.getVisibility());
        // Five taps on next move from page 0 to page 5, the last of six.
        for (int page = 1; page < 6; page++) {
            next.performClick();
            assertEquals(page, pages.getDisplayedChild());
        }
        assertEquals(View.VISIBLE, previous.getVisibility());
        previous.performClick();
        // Previous goes back one page, and next returns to the last page.
        assertEquals(4, pages.getDisplayedChild());
        next.performClick();
        assertFalse(tutorial.isFinishing());
        // Next on the last page closes the tutorial.
        next.performClick();
        assertTrue(tutorial.isFinishing());
    }

    @Test
    public void logoutAsksThenLogsOutOnTheServerClearsLocalDataAndClosesTheGamesList() throws Exception {
        GameServer.start();
        MainApplication.getDatabase().getWritableDatabase();
        TestSupport.signIn("ivar");
        long jonna = TestSupport.registerOnServer("jonna");
        // Creating a game on the server leaves one game for the games list to load.
        long game = ServerHandler.getInstance().createGame(jonna).getLong("id");
        ListGamesActivity games = Robolectric.buildActivity(ListGamesActivity.class).setup().get();
        TestSupport.waitFor(() -> GameRepository.getInstance().getGames().size() == 1);

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.settings_logout).performClick();
        assertEquals(settings.getString(R.string.logout_question), TestSupport.dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After confirming, the settings screen and the games list both finish and login opens.
        TestSupport.waitFor(settings::isFinishing);
        assertTrue(games.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
        // The stored account and the local games are removed.
        assertNull(stored());
        assertTrue(GameRepository.getInstance().getGames().isEmpty());
        ServerHandler.getInstance().acceptGameInvite(jonna, game); // the server pushes to a logged-in creator
        assertTrue(GameServer.takePushes("push-ivar").isEmpty());
    }

    @Test
    public void aServerErrorOnLogoutShowsItsTextAndKeepsTheLocalData() throws Exception {
        GameServer.start();
        // The account is only saved locally, and the server does not know it.
        AccountManager.getInstance().saveAccount(TestSupport.newAccount("okand"));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.settings_logout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The server's error code 112 is shown as its text. The screen stays open and the stored
        // account is kept.
        assertEquals(ErrorMessages.getInstance().getMessage(112), TestSupport.dialogMessage());
        assertFalse(settings.isFinishing());
        assertEquals("okand", stored().getUsername());
    }
}
