// Stand-in for afinal's FinalBitmap (an image loader no registry serves): loads the URL on a
// background thread and sets the decoded bitmap on the ImageView, with a small in-memory cache.
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

public class FinalBitmap {

	private static FinalBitmap instance;
	/**
	 * Holds up to 32 bitmaps counted by entry and keeps nothing on disk, whereas afinal also
	 * caches downloaded images on disk.
	 */
	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(32);
	private final Map<View, String> wanted = new WeakHashMap<View, String>();
	private final Handler main = new Handler(Looper.getMainLooper());

	public static synchronized FinalBitmap create(Context context) {
		if (instance == null) {
			instance = new FinalBitmap();
		}
		return instance;
	}

	/** Shows loadingBitmap, then the picture at url once loaded (a recycled view shows its latest url). */
	public void display(final View view, final String url, Bitmap loadingBitmap) {
		Bitmap cached = cache.get(url);
		wanted.put(view, url);
		((ImageView) view).setImageBitmap(cached != null ? cached : loadingBitmap);
		if (cached != null) {
			return;
		}
		Thread loader = new Thread(new Runnable() {
			public void run() {
				final Bitmap bitmap = load(url);
				if (bitmap == null) {
					return;
				}
				cache.put(url, bitmap);
				main.post(new Runnable() {
					public void run() {
						if (url.equals(wanted.get(view))) {
							((ImageView) view).setImageBitmap(bitmap);
						}
					}
				});
			}
		});
		loader.setDaemon(true);
		loader.start();
	}

	/** Drops the cached bitmaps. */
	public void clearCache() {
		cache.evictAll();
	}

	private static Bitmap load(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			try {
				InputStream in = connection.getInputStream();
				return BitmapFactory.decodeStream(in);
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
