/*
 * Lists the account's achievements through an AchievementAdapter over the account's achievement
 * list. When the account manager reports no login, it also adds and loads an ad banner in the
 * adView container.
 */
package se.talrinix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import se.talrinix.R;
import se.talrinix.dao.AccountManager;
import se.talrinix.entity.Account;
import se.talrinix.ui.AchievementAdapter;

public class AchievementsActivity extends Activity {

	AchievementAdapter achievementsAdapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.achievements);
		final Account myAccount = AccountManager.getInstance().getAccount();
		achievementsAdapter = new AchievementAdapter(this, myAccount.getAchievements());
		((ListView)findViewById(R.id.achievements_list_view)).setAdapter(achievementsAdapter);
		// Look up the AdView as a resource and load a request.
		final LinearLayout layout = (LinearLayout)findViewById(R.id.adView);
		// Create the adView
		if(! AccountManager.getInstance().isLoggedIn()){
			final AdView adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
			layout.addView(adView);
			adView.loadAd(new AdRequest());
			layout.setVisibility(LinearLayout.VISIBLE);
		}else{
			// For logged-in accounts the container is set to GONE rather than INVISIBLE, so the
			// empty banner area takes no layout space.
			layout.setVisibility(LinearLayout.GONE);
		}
	}
}
