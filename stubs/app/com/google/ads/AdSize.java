// Stand-in for the ad library's banner size (com.google.ads.AdSize); the app only names AdSize.a.
package com.google.ads;

public final class AdSize {

    /** The one banner size the app asks for. */
    public static final AdSize a = new AdSize();

    private AdSize() {
    }
}
