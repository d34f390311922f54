/*
 * Receives the result of the Facebook login dialog started from the game summary screen. On
 * success it stores the session's access token and expiry in private preferences, then starts a
 * FacebookPublishThread to post off the main thread; dialog errors are printed, while a Facebook
 * error or a cancel is ignored.
 */
package se.talrinix.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

final class FacebookLoginListener implements Facebook.DialogListener {
    final GameSummaryActivity activity;

    FacebookLoginListener(GameSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Bundle bundle) {
        Facebook facebook = activity.facebook;
        SharedPreferences.Editor editor = activity.getSharedPreferences("facebook-session", Context.MODE_PRIVATE).edit();
        editor.putString("access_token", facebook.getAccessToken());
        editor.putLong("expires_in", facebook.getAccessExpires());
        // commit writes synchronously, so the stored session is in place before the publish thread
        // starts.
        editor.commit();
        (new FacebookPublishThread(this)).start();
    }

    @Override
    public final void onError(DialogError e) {
        e.printStackTrace();
    }

    @Override
    public final void onFacebookError(FacebookError e) {
    }

    @Override
    public final void onCancel() {
    }
}
