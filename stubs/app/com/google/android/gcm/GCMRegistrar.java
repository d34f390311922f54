// Stand-in for the GCM client library's registrar (com.google.android.gcm.GCMRegistrar): checks
// the device and the manifest, and registers by handing a new registration id to the app's
// GCMIntentService as a started service, the way the platform answers a registration.
package com.google.android.gcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.UUID;

public final class GCMRegistrar {

    static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
    static final String EXTRA_REGISTRATION_ID = "registration_id";

    private GCMRegistrar() {
    }

    /** Checks the device: push needs Android 2.2 (API 8) or later. */
    public static void checkDevice(Context context) {
        // Only the API level is checked in this stub; the library also requires the Google
        // Services Framework package to be installed.
        if (Build.VERSION.SDK_INT < 8) {
            throw new UnsupportedOperationException(
                    "Device must be at least API level 8 (is " + Build.VERSION.SDK_INT + ")");
        }
    }

    /**
     * Checks the manifest: the app must declare the service that receives
     * registrations and messages, {@code <package>.GCMIntentService}.
     */
    public static void checkManifest(Context context) {
        ComponentName service = serviceOf(context);
        try {
            context.getPackageManager().getServiceInfo(service, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("No service declared in the manifest: "
                    + service.getClassName());
        }
    }

    /**
     * Registers the app with the sender. The answer comes as the platform gives it: the app's
     * GCMIntentService is started with a REGISTRATION intent holding a new registration id.
     */
    public static void register(Context context, String senderId) {
        Intent answer = new Intent(ACTION_REGISTRATION);
        answer.setComponent(serviceOf(context));
        // The id is made locally at once in this stub; the library asks the platform's GCM
        // service, and the id comes from its servers later.
        answer.putExtra(EXTRA_REGISTRATION_ID, "APA91-" + UUID.randomUUID());
        context.startService(answer);
    }

    private static ComponentName serviceOf(Context context) {
        String pkg = context.getPackageName();
        return new ComponentName(pkg, pkg + ".GCMIntentService");
    }
}
