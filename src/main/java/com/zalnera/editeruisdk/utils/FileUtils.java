/*
 * Lazily created shared helper that copies the files of an asset folder into a directory on a new
 * thread, file by file, logging and skipping failures rather than throwing.
 */
package com.zalnera.editeruisdk.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the editor's bundled assets (audio, filters) into its cache folders.
 */
public class FileUtils {
	private static FileUtils instance;
	private final Context context;

	private FileUtils(Context context) {
		// Holds the application context, since the static instance lives as long as the process.
		this.context = context.getApplicationContext();
	}

	public static synchronized FileUtils getInstance(Context context) {
		if (instance == null) {
			instance = new FileUtils(context);
		}
		return instance;
	}

	/** Copies every file of the asset folder into destDir on a background thread; files already there are kept. */
	public void copyAssetsAsync(final String assetDir, final String destDir) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				copyAssets(assetDir, destDir);
			}
		}).start();
	}

	private void copyAssets(String assetDir, String destDir) {
		AssetManager assets = context.getAssets();
		try {
			String[] names = assets.list(assetDir);
			// assets.list can return null; then nothing is copied.
			if (names == null) {
				return;
			}
			new File(destDir).mkdirs();
			for (String name : names) {
				File dest = new File(destDir, name);
				// An existing file is never overwritten, so later calls copy only what is missing.
				if (dest.exists()) {
					continue;
				}
				try (InputStream in = assets.open(assetDir + "/" + name); OutputStream out = new FileOutputStream(dest)) {
					byte[] buffer = new byte[8192];
					int n;
					while ((n = in.read(buffer)) > 0) {
						out.write(buffer, 0, n);
					}
				} catch (IOException e) {
					// A half-written file is removed so that the exists check doesn't skip it on
					// the next run.
					dest.delete();
					Log.e(ConstInfo.tag, "copy asset " + assetDir + "/" + name + " failed: " + e.getMessage());
				}
			}
		} catch (IOException e) {
			Log.e(ConstInfo.tag, "copy assets " + assetDir + " failed: " + e.getMessage());
		}
	}
}
