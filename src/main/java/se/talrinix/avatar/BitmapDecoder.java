package se.talrinix.avatar;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class BitmapDecoder {
	private static BitmapDecoder instance = new BitmapDecoder();

	private BitmapDecoder() {
		// NOP
	}

	/**
	 * Returns null when the file is missing or holds no image. The first pass reads only the
	 * bounds, so no pixels are allocated before the scale is known.
	 */
	public static Bitmap decodeSquareThumbnail(File file) {
		Bitmap bitmap = null;
		try {
			int bitmapSize = 100;
			
			// Decode image size
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(file);
				BitmapFactory.decodeStream(fis, null, options);
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						Log.e("decodeFile", file.toString(), e);
					}
				}
			}

			// Find the correct scale value. It should be the power of 2.
			int scale = 1;
			if (options.outHeight > bitmapSize || options.outWidth > bitmapSize) {
				// The scale is 2 to the power of round(log2(longest side / 100)). For 1600 by
				// 1200, 1600 / 100 = 16 gives scale 16 and 100 by 75. A 300 side gives scale 4 and
				// 75, so results can fall below 100.
				scale = (int) Math.round(Math.pow(2, (int) Math.round(Math.log(bitmapSize / (double) Math.max(options.outHeight, options.outWidth)) / Math.log(0.5))));
			}

			// Decode with inSampleSize
			options = new BitmapFactory.Options();
			// A fresh Options object is used so the bounds-only flag from the first pass is not
			// carried over.
			options.inSampleSize = scale;

			try {
				fis = new FileInputStream(file);
				Bitmap scaledBitmap = BitmapFactory.decodeStream(fis, null, options);
				if (scaledBitmap == null) {
					return null;
				}

				int x = 0;
				int y = 0;

				// Crop center
				if (scaledBitmap.getWidth() > scaledBitmap.getHeight()) {
					x = scaledBitmap.getWidth() / 2 - scaledBitmap.getHeight() / 2;

					bitmap = Bitmap.createBitmap(scaledBitmap, x, y, scaledBitmap.getHeight(), scaledBitmap.getHeight());

				} else {
					y = scaledBitmap.getHeight() / 2 - scaledBitmap.getWidth() / 2;
					bitmap = Bitmap.createBitmap(scaledBitmap, x, y, scaledBitmap.getWidth(), scaledBitmap.getWidth());
				}

				// A crop of the whole bitmap can be the same bitmap, which must stay usable.
				if (bitmap != scaledBitmap) {
					scaledBitmap.recycle();
				}
				
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						Log.e("decodeFile", file.toString(), e);
					}
				}
			}
		} catch (FileNotFoundException e) {
			// ignore
		}
		return bitmap;
	}

	public static BitmapDecoder getInstance() {
		return instance;
	}
}
