/*
 * Loads remote images into ImageViews off the main thread. loadBitmap shows a cached bitmap at
 * once; otherwise it shows the placeholder and fetches on a five-thread pool, then posts the
 * result back to the main thread. Two shared, synchronized maps drive this. One is a URL-to-bitmap
 * cache. The other records the latest URL each view asked for, and it decides whether a finished
 * download is still wanted.
 */
package us.sellalix.android.onehundredday;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads posters off the UI thread, scaled and cached by URL; a view gets its bitmap only while it
 * still wants that URL, and shows the placeholder until then.
 */
public enum BitmapManager {
	INSTANCE;

	private final Map<String, Bitmap> cache = Collections
			.synchronizedMap(new HashMap<String, Bitmap>());
	private final Map<ImageView, String> imageViews = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	private final ExecutorService pool = Executors.newFixedThreadPool(5);
	private final Handler handler = new Handler(Looper.getMainLooper());

	public void loadBitmap(final String url, final ImageView imageView,
			final int width, final int height) {
		// Recorded first, so a later call for the same view overwrites this URL and a download
		// still running for the old one is not shown.
		imageViews.put(imageView, url);
		Bitmap bitmap = cache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		imageView.setImageResource(R.drawable.poster_placeholder);
		pool.submit(new Runnable() {
			public void run() {
				final Bitmap bmp = downloadBitmap(url, width, height);
				if (bmp == null) {
					return;
				}
				cache.put(url, bmp);
				handler.post(new Runnable() {
					public void run() {
						// A view reused for another URL in the meantime fails this check, so it
						// keeps its newer image.
						if (url.equals(imageViews.get(imageView))) {
							imageView.setImageBitmap(bmp);
						}
					}
				});
			}
		});
	}

	private Bitmap downloadBitmap(String url, int width, int height) {
		try {
			// Any failure to fetch, decode or scale is logged and becomes null, which caches
			// nothing and leaves the placeholder showing.
			Bitmap bitmap = BitmapFactory.decodeStream((InputStream) new URL(url)
					.getContent());
			return Bitmap.createScaledBitmap(bitmap, width, height, true);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
