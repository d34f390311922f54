/*
 * Resolves the package's launch intent to its activity class, builds that activity through setup,
 * and polls until the login button has a click listener. It then prints the simple class name
 * followed by every visible text under the content view, with buttons marked.
 */
package se.talrinix;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import se.talrinix.server.GameServer;

/**
 * Starts the stand-in game server and the app as a phone would (the manifest's launcher
 * activity), then prints what the first screen shows. A launcher, not a test: run it with the
 * README's start command.
 */
@RunWith(TestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        GameServer.start();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("se.talrinix");
        // The class comes from the manifest rather than being hard-coded, so this stays the
        // launcher activity whichever class that is.
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        View root = activity.findViewById(android.R.id.content);
        TestSupport.waitFor(() -> activity.findViewById(R.id.button_login).hasOnClickListeners());
        System.out.println("== " + type.getSimpleName());
        print(root);
    }

    private static void print(View view) {
        // A view that is not VISIBLE is skipped with its whole subtree, so text inside a hidden
        // container never prints.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Button extends TextView, so it is caught by this same check and only adds the
            // prefix.
            System.out.println((view instanceof Button ? "[button] " : "") + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
