/*
 * Opens the given url in whatever app handles ACTION_VIEW for it, such as a browser. The url is
 * parsed only on click, not when the listener is built.
 */
package se.talrinix.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class PromoLinkClickListener implements View.OnClickListener {
	
	PromoLinkClickListener(final PromoActivity act, final String url) {
		this.act = act;
		this.url = url;
	}
	
	private final PromoActivity act;
	private final String url;
	
	public void onClick(final View v) {
		final Intent browserIntent = new Intent(
			Intent.ACTION_VIEW,
			Uri.parse(url)
		);
        act.startActivity(browserIntent);
	}
}
