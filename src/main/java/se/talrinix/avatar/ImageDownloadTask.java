/*
 * Downloads an image from a URL on the AsyncTask background thread, then sets it on an ImageView
 * on the UI thread. Only the first argument is used as the URL.
 */
package se.talrinix.avatar;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public final class ImageDownloadTask extends AsyncTask {
	ImageView imageView;

	public ImageDownloadTask(ImageView imageView) {
		this.imageView = imageView;
	}

	private static Bitmap downloadBitmap(String[] params) {
		String url = params[0];
		Bitmap avatar = null;
		try {
			URL imageUrl = new URL(url);
			InputStream inputStream = imageUrl.openStream();
			avatar = BitmapFactory.decodeStream(inputStream);
			inputStream.close();
		} catch (Exception e) {
			// Any failure is logged and the method returns null, and onPostExecute still passes
			// that null to the view.
			Log.e("Error", e.getMessage());
			e.printStackTrace();
		}
		return avatar;
	}
	
    @Override
    protected final Object doInBackground(Object[] params) {
    	return downloadBitmap((String[]) params);
    }
    @Override
    protected final void onPostExecute(Object result) {
    	Bitmap avatar = (Bitmap) result;
    	imageView.setImageBitmap(avatar);
    }
}
