/*
 * Paged tutorial on a ViewFlipper. The next and previous buttons get listeners holding this
 * activity, and page tracks the current page starting from 0. updatePrevButton hides the previous
 * button on page 0 and shows it otherwise; it runs once in onCreate, and each page change must
 * call it again to keep the button in step.
 */
package se.talrinix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ViewFlipper;

import se.talrinix.R;

public class TutorialActivity extends Activity {

    ViewFlipper flipper;
    Button nextButton;
    Button prevButton;
    int page = 0;

    final void updatePrevButton() {
	// INVISIBLE rather than GONE keeps the button's space, so the layout does not shift.
	if (this.page == 0) {
	    this.prevButton.setVisibility(View.INVISIBLE);
	} else {
	    this.prevButton.setVisibility(View.VISIBLE);
	}
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	setContentView(R.layout.tutorial_view);
	this.flipper = (ViewFlipper) this.findViewById(R.id.flipper);
	this.nextButton = (Button) this.findViewById(R.id.next);
	this.nextButton.setOnClickListener(new TutorialNextListener(this));

	this.prevButton = (Button) this.findViewById(R.id.prev);
	this.updatePrevButton();
	this.prevButton.setOnClickListener(new TutorialPreviousListener(this));

    }

}
