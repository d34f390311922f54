// Stand-in for the Facebook SDK's session and Graph client (com.facebook.android.Facebook): a
// sign-in service that signs in at once and records what request(...) posts, without any network.
package com.facebook.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public class Facebook {

    /** How long a session from authorize lasts. */
    private static final long SESSION_MILLIS = 60L * 60L * 1000L;

    private static final AtomicLong postIds = new AtomicLong();

    /** What the last accepted request(...) posted, for a test to read; null until one is made. */
    public static volatile String lastGraphPath;
    public static volatile Bundle lastParameters;

    private final String appId;
    private String accessToken;
    /** Absolute expiry time in milliseconds; 0 means the token does not expire. */
    private long accessExpires;

    public Facebook(String appId) {
        this.appId = appId;
    }

    /** Called back with the outcome of authorize. */
    public interface DialogListener {
        void onComplete(Bundle values);

        void onFacebookError(FacebookError e);

        void onError(DialogError e);

        void onCancel();
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String token) {
        accessToken = token;
    }

    public long getAccessExpires() {
        return accessExpires;
    }

    public void setAccessExpires(long time) {
        accessExpires = time;
    }

    /** Whether the session is valid: a token that has not expired. */
    public boolean isSessionValid() {
        return accessToken != null
                && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
    }

    /**
     * Signs in at once: a new token valid for an hour, handed to the listener's onComplete in a
     * Bundle ("access_token", "expires_in" in seconds) before this returns.
     */
    public void authorize(Activity activity, String[] permissions, DialogListener listener) {
        // Activity and permissions are ignored and no sign-in screen is shown; the SDK opens one
        // and calls back only once the user has answered.
        accessToken = appId + "|" + UUID.randomUUID();
        accessExpires = System.currentTimeMillis() + SESSION_MILLIS;
        Bundle values = new Bundle();
        values.putString("access_token", accessToken);
        values.putString("expires_in", String.valueOf(SESSION_MILLIS / 1000L));
        listener.onComplete(values);
    }

    /** Hands on an activity result from the sign-in screen; authorize has already finished. */
    public void authorizeCallback(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Posts params to the graph path. With a valid session it records the post (lastGraphPath,
     * lastParameters) and answers {"id":"..."}; without one it answers an error.
     */
    public String request(String graphPath, Bundle params, String httpMethod) {
        // Nothing is sent and httpMethod is ignored in this stub; the SDK calls the Graph API and
        // returns its reply.
        if (!isSessionValid()) {
            return "{\"error\":{\"type\":\"OAuthException\",\"message\":\"no valid session\"}}";
        }
        lastParameters = new Bundle(params);
        lastGraphPath = graphPath;
        return "{\"id\":\"" + postIds.incrementAndGet() + "\"}";
    }
}
