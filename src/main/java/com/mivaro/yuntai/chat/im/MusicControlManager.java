/*
 * Sends playback commands to music players as broadcasts and turns incoming player broadcasts into
 * MusicExtra snapshots. The receiver reads track metadata and play state from intent extras,
 * stores the play flag and posts the snapshot to the callback on the handler's thread. getInstance
 * creates the shared instance on first use, and later calls ignore their context argument.
 */
package com.mivaro.yuntai.chat.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mivaro.yuntai.chat.utils.YunTaiLog;

public class MusicControlManager {
	protected static MusicControlManager instance;

	private Context appContext;
    private boolean playing = false;

    private Handler handler;
	private OnMusicControlManagerCallback callback;

	/**
	 * Missing extras fall back to 0 for id, false for playing, 3000 for duration and 1000 for
	 * position, while missing string extras stay null.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			YunTaiLog.logDebug("MusicControlManager", "BroadcastReceiver===="
					+ intent);
			final MusicExtra extra = new MusicExtra();

			extra.id = intent.getLongExtra("id", 0);
			extra.artistName = intent.getStringExtra("artist");
			extra.album = intent.getStringExtra("album");
			extra.track = intent.getStringExtra("track");
			extra.playing = intent.getBooleanExtra("playing", false);
			extra.duration = intent.getLongExtra("duration", 3000);
			extra.position = intent.getLongExtra("position", 1000);
            // 更新播放状态
			playing = extra.playing;

			YunTaiLog.logDebug("MusicControlManager", "BroadcastReceiver===="
					+ playing);

			// The callback runs only when both handler and callback are set, and extra is final so
			// the posted runnable can read it.
			if (handler != null) {
				handler.post(new Runnable() {

					@Override
					public void run() {
						if (callback != null) {
							callback.onCallback(extra);
						}
					}
				});
			}
		};
	};



	/**
	 * Synchronized so that two threads cannot each create an instance.
	 */
	public static synchronized MusicControlManager getInstance(Context context) {
		if (instance == null) {
			instance = new MusicControlManager(context);
		}

		return instance;
	}

	public MusicControlManager(Context context) {
		appContext = context;
	}

	public void sendCommand(String command) {
		// The command name travels in the command extra, and pause passes "pause"; without a
		// context nothing is sent.
		Intent i = new Intent("com.android.music.musicservicecommand");
		i.putExtra("command", command);
		
		if (appContext != null) {
			// Sent as a system-wide broadcast, so music players in other processes get it.
			appContext.sendBroadcast(i);
		}
	}

	public void pause() {
		sendCommand("pause");
	}

	public interface OnMusicControlManagerCallback {
		public void onCallback(MusicExtra extra);
	}

	/**
	 * Plain value holder filled from one player broadcast.
	 */
	public static class MusicExtra {
		public long id;
		public String artistName;
		public String album;
		public String track;
		public boolean playing;
		public long duration;
		public long position;

		@Override
		public String toString() {
            YunTaiLog.logDebug("MusicControlManager", "MusicExtra===="
                    + playing);
			return "MusicExtra [id=" + id + ", artistName=" + artistName
					+ ", album=" + album + ", track=" + track + ", playing="
                    + playing + ", duration=" + duration + ", position="
					+ position + "]";
		}

	}
}
