/*
 * Registers this device with the game server after the push service issues a registration id. It
 * runs as its own thread and stores the Android id and push id on the local account. It then
 * registers the named account or only the device, saves the id the server returns, and reports the
 * outcome through GCMIntentService.handler.
 */
package se.talrinix;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;

import se.talrinix.dao.AccountManager;
import se.talrinix.entity.Account;
import se.talrinix.exception.MessageException;
import se.talrinix.avatar.ServerHandler;

final class RegistrationThread extends Thread {

    final GCMIntentService service;

    Context context;
    String registrationId;

    public RegistrationThread(GCMIntentService service,
            Context context, String registrationId) {
        this.service = service;
        this.context = context;
        this.registrationId = registrationId;
    }

    @Override
    public final void run() {
        try {
            Account account = AccountManager.getInstance().getAccount();
            // ANDROID_ID is read from the context's content resolver and stored as the account's
            // device.
            String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            account.setDevice(deviceId);
            account.setPushId(registrationId);
            // With a username the full account is registered. Without one, only the device is.
            // Either call returns the id stored on the account.
            if (account.getUsername() != null) {
                account.setId(ServerHandler.getInstance().registerAccount(account));
            } else {
                account.setId(ServerHandler.getInstance().registerDevice(account));
            }
            // Saved only after the server call succeeds. Any exception skips the save and the
            // success message.
            AccountManager.getInstance().saveAccount(account);
            if (GCMIntentService.handler != null) {
                GCMIntentService.handler.sendEmptyMessage(1234);
            }
        } catch (Exception e) {
            Log.e("C2DM", "Error in reg.", e);
            if (GCMIntentService.handler != null) {
                Message msg = new Message();
                Bundle data = new Bundle();
                msg.setData(data);
                if (e instanceof MessageException) {
                    // A MessageException passes on its own error code. Any other exception is
                    // reported as 150.
                    data.putInt("kec", ((MessageException) e).getErrorCode());
                } else {
                    data.putInt("kec", 150);
                }
                msg.what = 5678;
                GCMIntentService.handler.sendMessage(msg);
            }
        }
    }
}
