// Stand-in for the ad library's request (com.google.ads.AdRequest); the app only creates one and
// hands it to AdView.loadAd.
package com.google.ads;

public final class AdRequest {

    public AdRequest() {
    }
}
