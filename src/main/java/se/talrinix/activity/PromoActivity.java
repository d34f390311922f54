/*
 * Shows a promo image downloaded in the background from the imgUrl extra and, when linkUrl is also
 * given, makes the image clickable. The static promoShown flag is set while this screen exists.
 * onDestroy clears it along with the stored promo, so ListGamesActivity does not launch the promo
 * again while this screen is up.
 */
package se.talrinix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import se.talrinix.R;
import se.talrinix.avatar.ImageDownloadTask;
import se.talrinix.dao.PromoStore;

public class PromoActivity extends Activity {


	public static boolean promoShown = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.promo);

		promoShown = true;
		
		
		String imageUrl = getIntent().getExtras().getString("imgUrl"); 
		// Without imgUrl nothing is loaded, and linkUrl is ignored as well.
		if(imageUrl != null){
		ImageView imageView = (ImageView) findViewById(R.id.promo_image);
		ImageDownloadTask task = new ImageDownloadTask(imageView);
		task.execute(new String[] { imageUrl });
		String linkUrl = getIntent().getExtras().getString("linkUrl");
		if(linkUrl != null){
		imageView.setOnClickListener(new PromoLinkClickListener(this, linkUrl));
		}
		}
	}

	@Override
	protected void onDestroy() {
		promoShown = false;
		PromoStore.getInstance().clearPromo();
		super.onDestroy();
	}
}
