// Stand-in for the ad library's banner view (com.google.ads.AdView): a plain, empty view. It
// fetches and shows nothing.
package com.google.ads;

import android.app.Activity;
import android.widget.LinearLayout;

public class AdView extends LinearLayout {

    /** As the screens call it: new AdView(activity, AdSize.BANNER, publisherId). */
    public AdView(Activity activity, AdSize size, String publisherId) {
        // Size and publisher id are ignored; loadAd and destroy do nothing, unlike the library.
        super(activity);
    }

    /** Loads an ad for the request; there is no ad service, so nothing is loaded. */
    public void loadAd(AdRequest request) {
    }

    /** Called from the screens' onDestroy: destroy the banner. An empty view holds nothing to free. */
    public void destroy() {
    }
}
