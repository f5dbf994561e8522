/*
 * Lazily created shared scanner. refresh starts a new thread that queries the MediaStore for music
 * and builds a fresh list. Only then does it replace audioList and send ACTION_SCAN_COMPLETE, so a
 * receiver that reads audioList on that broadcast sees the new result.
 */
package com.zalnera.editeruisdk.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;

import com.zalnera.editersdk.AudioInfo;

import java.io.File;
import java.util.ArrayList;

/**
 * Singleton that collects the device's music from the MediaStore on a worker thread and announces
 * the new list with the AUDIO_SCANER_COMPLETE broadcast. Each audio is offered whole: from 0 to
 * its length in seconds.
 */
public class AudioScanLoader {
	public static final String ACTION_SCAN_COMPLETE = "com.zalnera.shortvideo.utils.VideoScanLoader.AUDIO_SCANER_COMPLETE";

	private static AudioScanLoader instance;

	public ArrayList<AudioInfo> audioList = new ArrayList<AudioInfo>();

	public static synchronized AudioScanLoader getInstance() {
		if (instance == null) {
			instance = new AudioScanLoader();
		}
		return instance;
	}

	public void refresh(Context context) {
		// The application context is kept, so the worker thread holds no activity.
		final Context appContext = context.getApplicationContext();
		new Thread(new Runnable() {
			@Override
			public void run() {
				ArrayList<AudioInfo> list = new ArrayList<AudioInfo>();
				String[] projection = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DURATION};
				// Only rows flagged as music, newest modified first; columns are read by index in
				// projection order: path, title, duration.
				Cursor cursor = appContext.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
						MediaStore.Audio.Media.IS_MUSIC + "!=0", null, MediaStore.Audio.Media.DATE_MODIFIED + " DESC");
				if (cursor != null) {
					while (cursor.moveToNext()) {
						String path = cursor.getString(0);
						// Rows with no path, or whose file is gone, are dropped.
						if (path == null || !new File(path).isFile()) {
							continue;
						}
						// Duration in ms floored to seconds: 215800 becomes 215, shown as 03:35
						// and stored as the end position.
						int seconds = ConstInfo.intMillisToSeconds(cursor.getLong(2));
						AudioInfo info = new AudioInfo();
						info.setAudio_path(path);
						info.setAudio_name(cursor.getString(1));
						info.setDuration(ConstInfo.formatHourTime(seconds, false));
						info.setStart_pos(0);
						info.setEnd_pos(seconds);
						list.add(info);
					}
					cursor.close();
				}
				// The whole list is swapped rather than edited, so code holding the previous list
				// keeps it unchanged.
				audioList = list;
				appContext.sendBroadcast(new Intent(ACTION_SCAN_COMPLETE));
			}
		}).start();
	}
}
