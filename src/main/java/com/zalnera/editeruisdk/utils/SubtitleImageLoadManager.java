/*
 * Renders subtitle images off the main thread, caches them as PNG files named after the subtitle
 * identifier and in a memory LRU cache, and shows them in ImageViews. display uses the memory copy
 * when it is still live and otherwise queues a background load. reload recycles and drops both
 * cached copies before queuing a fresh render. A background load decodes an existing PNG, or
 * renders through SubtitleUtils, writes a temp file and renames it into place. One shared
 * executor, cache and directory serve every caller.
 */
package com.zalnera.editeruisdk.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.zalnera.editersdk.SubtitleInfo;
import com.zalnera.editeruisdk.PPVideoEditUISdkImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SubtitleImageLoadManager {

	/**
	 * Created eagerly when the class loads, so getInstance needs no locking.
	 */
	private static final SubtitleImageLoadManager instance = new SubtitleImageLoadManager();

	private final BlockingQueue<Runnable> taskQueue;
	private ThreadPoolExecutor executor;

	private LruCache<String, Bitmap> bitmapCache;
	private static String cacheDir = PPVideoEditUISdkImpl.imageCacheDir;

	public static SubtitleImageLoadManager getInstance() {
		return instance;
	}

	private SubtitleImageLoadManager() {
		taskQueue = new LinkedBlockingQueue<Runnable>();
		// LruCache's default sizeOf counts each entry as 1, so this holds at most 50 bitmaps
		// whatever their pixel size.
		bitmapCache = new LruCache<String, Bitmap>(50);
		int kCorePoolSize = Runtime.getRuntime().availableProcessors();
		// Because the queue is unbounded, tasks beyond the core threads wait in the queue rather
		// than starting extra threads.
		executor = new ThreadPoolExecutor(kCorePoolSize, kCorePoolSize * 2, 1, TimeUnit.SECONDS, taskQueue);
	}

	private void loadImageAsync(ImageView imageView, SubtitleInfo subtitle) {
		// A weak reference lets the view and its activity be collected while the task waits; it is
		// checked again before rendering and before posting.
		final WeakReference<ImageView> viewRef = new WeakReference<>(imageView);
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				File file = new File(cacheDir, subtitle.identifier + ".png");
				if (!file.exists()) {
					ImageView view = viewRef.get();
					// Rendering needs the view's Context, so a collected view ends the task before
					// any file work.
					if (view == null) {
						return;
					}
					File tmpFile;
					try {
						file.getParentFile().mkdirs();
						// The temp file sits in the cache directory itself, so the later rename
						// stays on one filesystem and the PNG name is only created once it is
						// complete.
						tmpFile = File.createTempFile(file.getName(), ".tmp", file.getParentFile());
					} catch (IOException e) {
						e.printStackTrace();
						return;
					}
					bitmap = SubtitleUtils.renderSubtitleBitmap(view.getContext(), subtitle.backgroundResourceId, subtitle.text, subtitle.textColor);
					FileOutputStream fileOutputStream = null;
					boolean written = false;
					try {
						fileOutputStream = new FileOutputStream(tmpFile);
						written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
						fileOutputStream.flush();
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (fileOutputStream != null) {
							try {
								fileOutputStream.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
					// A failed compress or rename deletes the temp file, so the next load for this
					// identifier renders again.
					if (!written || !tmpFile.renameTo(file)) {
						tmpFile.delete();
					}
					subtitle.imgUrl = file.getAbsolutePath();
				} else {
					bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
				}
				// Bitmaps for an empty identifier are neither cached nor shown.
				if (TextUtils.isEmpty(subtitle.identifier) || bitmap == null) {
					return;
				}
				bitmapCache.put(subtitle.identifier, bitmap);
				final ImageView targetView = viewRef.get();
				// The view's context is cast to Activity; a finishing activity gets no image, and
				// the bitmap is set through post because views are updated on their UI thread.
				if (targetView != null && !((Activity) targetView.getContext()).isFinishing()) {
					final Bitmap bitmap1 = bitmap;
					targetView.post(new Runnable() {
						@Override
						public void run() {
							targetView.setImageBitmap(bitmap1);
						}
					});
				}
			}
		};
		executor.execute(runnable);
	}

	public void display(ImageView imageView, SubtitleInfo si) {
		Bitmap bitmap = bitmapCache.get(si.identifier);
		// A recycled bitmap counts as missing and is loaded again.
		if (bitmap == null || bitmap.isRecycled()) {
			loadImageAsync(imageView, si);
		} else {
			imageView.setImageBitmap(bitmap);
		}
	}

	public void reload(ImageView imageView, SubtitleInfo si) {
		Bitmap bitmap = bitmapCache.get(si.identifier);
		if (bitmap != null && !bitmap.isRecycled()) {
			// The view drops its drawable first so it never draws the bitmap after it is recycled.
			imageView.setImageDrawable(null);
			bitmap.recycle();
		}
		bitmapCache.remove(si.identifier);
		// Deleting the PNG makes the background load render anew instead of decoding the old file.
		new File(cacheDir, si.identifier + ".png").delete();
		loadImageAsync(imageView, si);
	}
}
