/*
 * Shows the about screen by reusing the generic text layout and filling its headline and body text
 * views with the about strings from resources.
 */
package se.talrinix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import se.talrinix.R;

public class AboutActivity extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.text_layout);
		
		final TextView textView = (TextView) findViewById(R.id.text_layout_text);
		textView.setText(R.string.about_text);
		
		final TextView headline = (TextView) findViewById(R.id.headline);
		headline.setText(R.string.about_app);
	}
}
