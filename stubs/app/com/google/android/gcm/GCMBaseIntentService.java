// Stand-in for the GCM client library's base service (com.google.android.gcm.GCMBaseIntentService):
// an IntentService that dispatches the intents the platform sends to the app's GCMIntentService.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

    static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    static final String EXTRA_ERROR = "error";

    protected GCMBaseIntentService(String senderId) {
        super("GCMIntentService-" + senderId);
    }

    /** The device got a registration id. */
    protected abstract void onRegistered(Context context, String registrationId);

    /** A push message arrived (onMessage). */
    protected abstract void onMessage(Context context, Intent intent);

    /** Registration failed. */
    protected abstract void onError();

    /**
     * REGISTRATION with registration_id: calls onRegistered(context, id); REGISTRATION
     * with error: calls onError(); RECEIVE: calls onMessage.
     */
    @Override
    protected final void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (GCMRegistrar.ACTION_REGISTRATION.equals(action)) {
            String registrationId = intent.getStringExtra(GCMRegistrar.EXTRA_REGISTRATION_ID);
            if (registrationId != null) {
                onRegistered(this, registrationId);
            } else if (intent.getStringExtra(EXTRA_ERROR) != null) {
                onError();
            }
        } else if (ACTION_RECEIVE.equals(action)) {
            onMessage(this, intent);
        }
    }
}
