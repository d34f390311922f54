/*
 * Shows the terms in the shared text layout, setting both the body and the headline from string
 * resources.
 */
package se.talrinix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import se.talrinix.R;

public class TermsActivity extends Activity{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.text_layout);

		
		final TextView terms = (TextView) findViewById(R.id.text_layout_text);
		terms.setText(R.string.terms_text);
		
		final TextView header = (TextView) this.findViewById(R.id.headline);
		header.setText(R.string.terms);

		

	}

}
