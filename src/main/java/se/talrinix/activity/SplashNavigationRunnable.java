/*
 * Leaves the splash screen for ListGamesActivity with FLAG_ACTIVITY_CLEAR_TOP and finishes the
 * splash, so pressing back does not return to it.
 */
package se.talrinix.activity;

import android.content.Intent;

final class SplashNavigationRunnable implements Runnable {
	
	SplashNavigationRunnable(final Splash splash) {
		this.splash = splash;
	}
	
	private final Splash splash;
	
	@Override
	public void run() {
		final Intent i = new Intent(splash, ListGamesActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		splash.startActivity(i);
		splash.finish();
	}
}
