/*
 * Shows a spinner, then after a 500 ms delay runs SplashNavigationRunnable through a Handler bound
 * to the main thread.
 */
package se.talrinix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import se.talrinix.R;

public class Splash extends Activity {

	private final int delayMillis = 500;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);

		final View progress = findViewById(R.id.mainSpinner1);
		progress.setVisibility(View.VISIBLE);

		new Handler().postDelayed(new SplashNavigationRunnable(this), delayMillis);
	}




}
