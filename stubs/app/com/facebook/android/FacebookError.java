// Stand-in for the Facebook SDK's service error (com.facebook.android.FacebookError), handed to
// Facebook.DialogListener.onFacebookError. The sign-in stand-in never raises it.
package com.facebook.android;

/**
 * Carries no message, error type or code in this stub, unlike the SDK class.
 */
public class FacebookError extends RuntimeException {
    private static final long serialVersionUID = 1L;
}
