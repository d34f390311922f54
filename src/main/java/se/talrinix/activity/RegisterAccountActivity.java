/*
 * Registration screen that collects username, password and email and installs
 * RegisterAccountResultHandler on GCMIntentService. The register button goes to
 * AcceptTermsClickListener and the terms button to OpenTermsClickListener. registerDevice checks
 * GCM support on the device and in the manifest, then starts registration with the sender id.
 */
package se.talrinix.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.gcm.GCMRegistrar;

import se.talrinix.GCMIntentService;
import se.talrinix.R;

public class RegisterAccountActivity extends QuizlaActivity {

	Context context = this;
	ProgressDialog progressDialog;
	EditText usernameInput;
	EditText passwordInput;
	EditText emailInput;
	Handler gcmHandler;

	// prepares GCM and registers the device with the sender id
	static void registerDevice(RegisterAccountActivity activity) {
		GCMRegistrar.checkDevice(activity);
		GCMRegistrar.checkManifest(activity);
		GCMRegistrar.register(activity, "YOUR_GCM_SENDER_ID");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_account_view);

		usernameInput = (EditText) findViewById(R.id.input_username);
		passwordInput = (EditText) findViewById(R.id.input_password);
		emailInput = (EditText) findViewById(R.id.input_email);

		gcmHandler = new RegisterAccountResultHandler(this);
		// Installed before the buttons are wired, the same way LoginActivity installs its own
		// handler.
		GCMIntentService.setHandler(gcmHandler);

		// In this layout the register button uses the button_login id.
		Button registerButton = (Button) this.findViewById(R.id.button_login);
		registerButton.setOnClickListener(new AcceptTermsClickListener(this));

		Button showTerms = (Button) this.findViewById(R.id.button_terms);
		showTerms.setOnClickListener(new OpenTermsClickListener(this));

	}

}
