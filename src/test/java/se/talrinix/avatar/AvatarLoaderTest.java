/*
 * Checks how AvatarLoader picks the picture for a friend's avatar value. An uploaded picture is
 * fetched from the local GameServer, and a number selects a bundled default_avatar drawable. A
 * path to a file already in the app's files is read from there. A failed download falls back to a
 * bundled picture and rewrites the friend's avatar to its number. Each test starts the server and
 * gets a fresh LinearLayout. shown() runs updateAvatar, waits for a child view and returns its
 * bitmap.
 */
package se.talrinix.avatar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.OutputStream;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import se.talrinix.TestRunner;
import se.talrinix.TestSupport;
import se.talrinix.entity.Friend;
import se.talrinix.server.GameServer;

@RunWith(TestRunner.class)
public class AvatarLoaderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private LinearLayout container;

    @Before
    public void startServer() {
        GameServer.start();
        container = new LinearLayout(context);
    }

    private static Friend friend(long id, String avatar) {
        Friend friend = new Friend();
        friend.setId(id);
        friend.setAvatar(avatar);
        return friend;
    }

    /** Loads the friend's avatar into the container and returns the picture shown. */
    private Bitmap shown(Friend friend) {
        new AvatarLoader(context, container, friend).updateAvatar();
        // The wait ends as soon as any child exists, so a container that already holds a view must
        // be cleared first, as the second test does.
        TestSupport.waitFor(() -> container.getChildCount() > 0);
        return picture();
    }

    private Bitmap picture() {
        // The first child must be an ImageView showing a BitmapDrawable; any other view or
        // drawable makes a cast throw ClassCastException.
        return ((BitmapDrawable) ((ImageView) container.getChildAt(0)).getDrawable()).getBitmap();
    }

    /** The bundled default picture of this avatar number (0 is default_avatar_1). */
    private Bitmap bundled(String number) {
        // Avatar numbers start at 0 and drawable names at 1, so "3" maps to default_avatar_4.
        // getIdentifier gives 0 for a name that does not exist.
        int drawable = context.getResources().getIdentifier("default_avatar_" + (Integer.parseInt(number) + 1),
                "drawable", context.getPackageName());
        return BitmapFactory.decodeResource(context.getResources(), drawable);
    }

    @Test
    public void anUploadedAvatarIsDownloadedAndShown() throws Exception {
        long id = TestSupport.registerOnServer("vilma");
        // A 20×30 picture is uploaded so the one shown can be recognised by its size alone.
        ServerHandler.uploadImage(Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888), id, "avatar.jpg");
        Bitmap avatar = shown(ServerHandler.getInstance().fetchAccount(id));
        assertEquals(20, avatar.getWidth());
        assertEquals(30, avatar.getHeight());
    }

    @Test
    public void aNumberShowsItsBundledPictureAndAStoredFileShowsAtOnce() throws Exception {
        assertTrue(shown(friend(5, "3")).sameAs(bundled("3")));

        try (OutputStream out = context.openFileOutput("6.jpg", Context.MODE_PRIVATE)) {
            // Only the 12×14 size of the written JPEG is checked, not its pixels.
            Bitmap.createBitmap(12, 14, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        container.removeAllViews();
        // The avatar value "/6.jpg" names the file written above as 6.jpg in the app's private
        // files.
        Bitmap stored = shown(friend(6, "/6.jpg"));
        assertEquals(12, stored.getWidth());
        assertEquals(14, stored.getHeight());
    }

    @Test
    public void aFailedDownloadFallsBackToADefaultPictureEvenTheFirst() {
        Friend friend = friend(7, "/saknas.jpg");
        AvatarLoader loader = new AvatarLoader(context, container, friend);
        // A Random whose nextInt always gives 0 makes the fallback choice fixed: the loader must
        // store "0" as the avatar and show default_avatar_1.
        loader.random = new Random() {
            @Override
            public int nextInt(int bound) {
                return 0;
            }
        };
        loader.updateAvatar();
        TestSupport.waitFor(() -> container.getChildCount() > 0);
        assertEquals("0", friend.getAvatar());
        assertTrue(picture().sameAs(bundled("0")));
    }
}
