/*
 * Background thread that posts a share entry to the user's Facebook feed after login, then unlocks
 * the Facebook achievement and saves the account. It reads the account and strings through the
 * activity held by the login listener, builds the request bundle and sends it with a blocking
 * POST, which is why it runs off the UI thread.
 */
package se.talrinix.activity;

import android.os.Bundle;

import se.talrinix.R;
import se.talrinix.achievements.Achievement;
import se.talrinix.achievements.Facebook;
import se.talrinix.dao.AccountManager;
import se.talrinix.entity.Account;

final class FacebookPublishThread extends Thread {
    final FacebookLoginListener parent;

    FacebookPublishThread(FacebookLoginListener listener) {
        super();
        parent = listener;
    }

    public final void run() {
        try {
            Account account = AccountManager.getInstance().getAccount();
            String description = parent.activity.getString(R.string.facebook_publish_link_text);
            // Every % in the text is replaced by the username; with username x, "% plays" becomes
            // "x plays".
            description = description.replace("%", account.getUsername());
            Bundle bundle = new Bundle();
            bundle.putString("message", GameSummaryActivity.buildShareText(parent.activity));
            bundle.putString("link", "http://games.example/market/app/");
            bundle.putString("name", parent.activity.getString(R.string.get_it_now));
            bundle.putString("picture", "http://games.example/images/app/icon@2x.png");
            bundle.putString("caption", parent.activity.getString(R.string.facebook_publish_text));
            bundle.putString("description", description);
            parent.activity.facebook.request("me/feed", bundle, "POST");
            // Any exception from the post, this lookup or the save lands in the catch below and is
            // only printed, so the later steps are skipped.
            Achievement achievement = account.getAchievements().get(1);
            if (achievement instanceof Facebook) {
                ((Facebook) achievement).unlock();
                AccountManager.getInstance().saveAccount(account);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
