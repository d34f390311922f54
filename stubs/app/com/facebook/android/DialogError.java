// Stand-in for the Facebook SDK's dialog error (com.facebook.android.DialogError), handed to
// Facebook.DialogListener.onError. The sign-in stand-in never raises it.
package com.facebook.android;

/**
 * Carries no error code or failing URL in this stub, unlike the SDK class.
 */
public class DialogError extends Exception {
    private static final long serialVersionUID = 1L;
}
