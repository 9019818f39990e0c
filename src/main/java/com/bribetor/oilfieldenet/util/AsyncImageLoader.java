/*
 * Loads images for views without blocking the caller. A drawable still held by a soft reference in
 * Cache.imageCache is returned at once; otherwise fetch runs on a pool of three threads and its
 * result, possibly null, reaches the ImageCallback on the main thread. The public entry points
 * differ only in the folder under external storage that keeps the file, if any, and in whether the
 * result enters the shared cache.
 */
package com.bribetor.oilfieldenet.util;

import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bribetor.oilfieldenet.http.HttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步加载图片：先查内存缓存 Cache.imageCache，没有则在后台下载，并在主线程回调
 */
public class AsyncImageLoader {
	private static final AsyncImageLoader instance = new AsyncImageLoader();
	/**
	 * At most three downloads run at once; later requests wait in the pool's queue.
	 */
	private final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Handler handler = new Handler(Looper.getMainLooper());

	public interface ImageCallback {
		void imageLoaded(Drawable imageDrawable, ImageView imageView, String imageUrl);
	}

	public static AsyncImageLoader getInstance() {
		return instance;
	}

	// 图片文件同时保存在SD卡的下载目录
	public Drawable loadLocalDrawable(String url, ImageView view, ImageCallback callback) {
		return load(url, view, Configuration.getDownloadPath() + "/images", true, callback);
	}

	// cache: 是否放入内存缓存；不保存文件
	public Drawable loadDrawable(String url, ImageView view, boolean cache, ImageCallback callback) {
		return load(url, view, null, cache, callback);
	}

	// 图片文件保存在临时目录，退出时清除
	public Drawable loadLocalTempDrawable(String url, ImageView view, ImageCallback callback) {
		return load(url, view, Configuration.getTempDownloadPath(), true, callback);
	}

	/**
	 * A cache hit returns the drawable and never calls the callback; a miss returns null and the
	 * callback fires later. The lookup runs whatever cache says, so a drawable cached by another
	 * call for the same URL is returned here too.
	 */
	private Drawable load(final String url, final ImageView view, final String dir, final boolean cache,
			final ImageCallback callback) {
		SoftReference<Drawable> ref = Cache.imageCache.get(url);
		if (ref != null && ref.get() != null) {
			return ref.get();
		}
		executor.execute(new Runnable() {
			public void run() {
				final Drawable drawable = fetch(url, dir);
				handler.post(new Runnable() {
					public void run() {
						// The cache is filled before the callback runs, so the callback already
						// finds the drawable in Cache.imageCache.
						if (cache && drawable != null) {
							Cache.imageCache.put(url, new SoftReference<Drawable>(drawable));
						}
						callback.imageLoaded(drawable, view, url);
					}
				});
			}
		});
		return null;
	}

	private Drawable fetch(String url, String dir) {
		try {
			if (dir == null) {
				InputStream in = HttpClient.loadResource(url);
				return in == null ? null : Drawable.createFromStream(in, url);
			}
			// The file name is the uppercase MD5 hex of the URL, so each URL maps to one file and
			// later calls reuse it without downloading.
			File file = new File(Environment.getExternalStorageDirectory() + dir, new MD5().getMD5ofStr(url));
			if (!file.exists()) {
				InputStream in = HttpClient.loadResource(url);
				if (in == null) {
					return null;
				}
				file.getParentFile().mkdirs();
				// Writing to a .part file and renaming it afterwards keeps a half-written download
				// from passing the exists check above.
				File part = new File(file.getPath() + ".part");
				OutputStream out = new FileOutputStream(part);
				Zip.copy(in, out);
				out.close();
				in.close();
				part.renameTo(file);
			}
			return Drawable.createFromPath(file.getPath());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
