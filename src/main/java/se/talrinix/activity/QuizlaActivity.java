/*
 * Common base for several screens; its onCreate only delegates to Activity.
 */
package se.talrinix.activity;

import android.app.Activity;
import android.os.Bundle;

public class QuizlaActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
}
