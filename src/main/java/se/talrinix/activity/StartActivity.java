/*
 * Entry screen. If the local word database holds too few words, it fills it on DatabaseInitThread
 * behind a progress dialog. handleInitResult takes the outcome as a message, where a what equal to
 * initDoneCode means success. Once the database is ready, showLoginOptions sends a stored account
 * with a positive id on to Splash and wires the login and register buttons.
 */
package se.talrinix.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.widget.Button;

import se.talrinix.R;
import se.talrinix.dao.AccountManager;
import se.talrinix.dao.WordDatabaseHelper;
import se.talrinix.entity.Account;
import se.talrinix.ui.DialogHelper;

public class StartActivity extends QuizlaActivity {
	
	WordDatabaseHelper databaseHelper;
	private ProgressDialog progressDialog;
	/**
	 * These are the message what values for the database init result.
	 */
	static int initFailedCode = 0;
	static int initDoneCode = 1;
	StartMessageHandler initHandler = new StartMessageHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.main);
		
		super.onCreate(savedInstanceState);

		this.databaseHelper = new WordDatabaseHelper(this);

		// With fewer than 124000 words the init branch runs; for example, a database with 0 words
		// starts DatabaseInitThread.
		if (databaseHelper.getNumberOfWords() < 124000) {
			// we need to init the database
			this.progressDialog = ProgressDialog.show(this,
					getString(R.string.app_name),
					getString(R.string.init_database), true);

			new DatabaseInitThread(this).start();

		} else {
			showLoginOptions();
		}

	}

	private void showLoginOptions() {
		final Account account = AccountManager.getInstance().getAccount();
		// Only a stored account with a positive id goes on to Splash. A null account or an id of 0
		// or below stays on this screen.
		if(account != null && account.getId() > 0){
			final Intent intent = new Intent(this, Splash.class);
			startActivity(intent);
			this.finish();
		}
		

		Button loginButton = (Button) this.findViewById(R.id.button_login);
		loginButton.setOnClickListener(new StartLoginClickListener(this));

		Button registerButton = (Button) this.findViewById(R.id.button_register);
		registerButton.setOnClickListener(new StartRegisterClickListener(this));
	}

	/**
	 * Any what other than initDoneCode, including initFailedCode, shows error 155.
	 */
	public final void handleInitResult(Message msg) {
		// A failed dismiss is only logged, so the result is still handled.
		try {
			progressDialog.dismiss();
		} catch (Exception e) {
			Log.e(StartActivity.class.getSimpleName(), "handleMessage", e);
		}
		if (msg.what == initDoneCode) {
			showLoginOptions();
		} else {
			DialogHelper.showErrorDialog(this, 155);
		}

	}

}
