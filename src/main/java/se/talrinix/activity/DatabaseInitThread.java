package se.talrinix.activity;

import android.util.Log;

final class DatabaseInitThread extends Thread {
	
	DatabaseInitThread(final StartActivity act) {
		this.act = act;
	}
	
	private final StartActivity act;
	
	@Override
	public void run() {
		try {
			// Opening the database writable is done here, off the UI thread.
			act.databaseHelper.getWritableDatabase();
		}
		catch(final Exception e) {
			Log.e("Database", "Error while creating database.", e);
			// The failure is reported only when fewer than 124000 words are found
			if(act.databaseHelper.getNumberOfWords() < 124000) {
				act.initHandler.sendEmptyMessage(StartActivity.initFailedCode);
				return;
			}
		}
		// Reached on success and on failures with 124000 words or more, which are treated as
		// done.
		act.initHandler.sendEmptyMessage(StartActivity.initDoneCode);
	}
}
