/*
 * Shared bitmap cache keyed by URL. display shows a cached bitmap at once; otherwise it starts a
 * thread that downloads the image and scales it to size by size pixels. The cache entry and the
 * view are set together in a task posted to the main thread.
 */
package com.meta.chat.data;

import android.content.Context;
import android.graphics.*;
import android.os.*;
import android.widget.ImageView;

import java.net.URL;
import java.util.HashMap;

public class ImageLoader {
	static ImageLoader instance = new ImageLoader();
	HashMap<String, Bitmap> cache = new HashMap<>();

	public static ImageLoader getInstance(Context context) {
		return instance;
	}

	public Bitmap display(ImageView view, String url, int size) {
		Bitmap bitmap = cache.get(url);
		if (bitmap != null)
			view.setImageBitmap(bitmap);
		else
			new Thread(() -> load(view, url, size)).start();
		// Returns null on a miss, so a caller can show a placeholder until the download arrives.
		return bitmap;
	}

	void load(ImageView view, String url, int size) {
		try {
			Bitmap bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(new URL(url).openStream()), size, size, true);
			new Handler(Looper.getMainLooper()).post(() -> {
				cache.put(url, bitmap);
				view.setImageBitmap(bitmap);
			});
		} catch (Exception e) {
		}
	}

	public void remove(String url) {
		cache.remove(url);
	}
}
