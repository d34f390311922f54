/*
 * Login screen that reads the email and password fields and installs LoginResultHandler on
 * GCMIntentService. The login button goes to RegisterDeviceClickListener and the forgot-password
 * button to its own listener. registerDevice checks the device and the manifest for GCM support,
 * then starts registration with the sender id.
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

public class LoginActivity extends QuizlaActivity {

	Context context = this;
	ProgressDialog progressDialog;
	Handler loginHandler = new LoginErrorHandler(this);
	EditText passwordInput;
	EditText emailInput;
	Handler gcmHandler;

	// prepares GCM and registers the device with the sender id
	static void registerDevice(LoginActivity activity) {
		// Both checks run before register; GCM's helper throws if the device or the manifest lacks
		// support.
		GCMRegistrar.checkDevice(activity);
		GCMRegistrar.checkManifest(activity);
		GCMRegistrar.register(activity, "YOUR_GCM_SENDER_ID");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_view);

		passwordInput = (EditText) findViewById(R.id.input_password);
		emailInput = (EditText) findViewById(R.id.input_email);
		gcmHandler = new LoginResultHandler(this);
		// The handler is installed before the buttons are wired, so it is already in place when
		// any click runs.
		GCMIntentService.setHandler(gcmHandler);
		Button loginButton = (Button) this.findViewById(R.id.button_login);
		loginButton.setOnClickListener(new RegisterDeviceClickListener(this));

		Button forgotPasswordButton = (Button) this
				.findViewById(R.id.button_forgot_password);
		forgotPasswordButton
				.setOnClickListener(new ForgotPasswordClickListener(this));

	}

}
