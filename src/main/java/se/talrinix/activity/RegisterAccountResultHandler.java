/*
 * Ends a registration attempt on the UI thread. A what of 1234 dismisses the progress dialog,
 * opens FriendsViewActivity with the "showtutorial" extra set to true, and finishes the
 * registration screen. A what of 5678 dismisses the dialog and shows the error whose code is the
 * int "kec" in the message data.
 */
package se.talrinix.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import se.talrinix.ui.DialogHelper;

final class RegisterAccountResultHandler extends Handler {
	
	RegisterAccountResultHandler(final RegisterAccountActivity act) {
		this.act = act;
	}
	
	private final RegisterAccountActivity act;
	
    @Override
    public void handleMessage(Message msg) {
    	final int code_ok = 1234;
    	final int code_error = 5678;
    	switch(msg.what) {
    	case code_ok:
       	    act.progressDialog.dismiss();
            final Intent i = new Intent(act.context, FriendsViewActivity.class);
            i.putExtra("showtutorial", true);
    	    act.startActivity(i);
    	    act.finish();
    	    break;
    	case code_error:
       	    act.progressDialog.dismiss();
    		DialogHelper.showErrorDialog(act.context, msg.getData().getInt("kec"));
    	}
    }
}
