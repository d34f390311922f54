// Stand-in for the ad library's banner size (com.google.ads.AdSize); the app only names AdSize.BANNER.
package com.google.ads;

public final class AdSize {

    /** The one banner size the app asks for. */
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
