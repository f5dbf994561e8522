/*
 * Wraps a MediaPlayer that plays a segment of an audio file described by AudioInfo, whose start
 * and end positions are in seconds. setAudioInfo triggers reset, which releases any existing
 * player and synchronously prepares a new one. start, pause, stop and setVolume do nothing until
 * that preparation has run. While playing, a handler polls the position every 200 ms and reports
 * it to the listener. Once the position passes the end, it seeks back to the start and signals
 * completion.
 */
package com.zalnera.editeruisdk.activity.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;

import com.zalnera.editersdk.AudioInfo;

public final class AudioController {
	/**
	 * 音频播放开关 流程 prepare（音频信息） ->pause/start（播放开关）->setvolume（播放音量大小） ->relase
	 * 
	 */
	private MediaPlayer mediaPlayer = null;

	private boolean prepared = false;
	private boolean stopped = false;
	private Context appContext;
	private AudioInfo audioInfo;

	public AudioController(Context context) {
		appContext = context.getApplicationContext();
	}

	/**
	 * Built without an explicit Looper, so it binds to the looper of the thread constructing the
	 * controller, which must have one.
	 */
	private Handler progressHandler = new Handler(new Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == 1) {
				if (audioInfo == null) {
					return false;
				}

				try {
					if (mediaPlayer != null && mediaPlayer.isPlaying()) {
						int currentposition = mediaPlayer.getCurrentPosition();
						// Position is in milliseconds and the end in seconds, hence the factor
						// 1000; e.g. end 12 keeps polling up to 12000 ms.
						if (currentposition <= audioInfo.getEnd_pos() * 1000) {
							if (progressListener != null) {
								progressListener.progress(currentposition);
							}

							progressHandler.sendEmptyMessageDelayed(1, 200);
						} else {

							// The poll is not rescheduled on this path, so progress reports stop
							// until start is called again.
							seek(audioInfo.getStart_pos());

							if (progressListener != null) {
								progressListener.onComplete();
							}
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			return false;
		}
	});
	onPlayProgressListener progressListener;

	private void prepare() {

		if (audioInfo == null)
			return;

		// Keeps a second prepare from creating another player before release clears the flag.
		if (prepared) {
			return;
		}

		String string = this + " play prepare";

		try {
			prepared = true;
			stopped = false;

			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(appContext,
					Uri.parse(audioInfo.getAudio_path()));

			// Synchronous prepare, so the player is ready when this call returns.
			mediaPlayer.prepare();
			mediaPlayer.setOnPreparedListener(new OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer mp) {
					start();

					mediaPlayer.seekTo(audioInfo.getStart_pos() * 1000);
				}
			});
			mediaPlayer.setOnCompletionListener(new OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 跳转到指定位置（秒）
	 * 
	 * @param pos
	 */
	public void seek(int pos) {

		try {
			if (mediaPlayer == null)
				return;

			// pos is in seconds; the player takes milliseconds.
			mediaPlayer.seekTo(pos * 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 暂停播放
	 */
	public void pause() {
		try {
			if (!prepared || mediaPlayer == null) {
				return;
			}

			String string = this + " pause";

			mediaPlayer.pause();
			progressHandler.removeMessages(1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 释放播放器
	 */
	public void release() {
		// Stopping first also cancels the poll; the flag check then skips release when nothing was
		// prepared.
		stop();
		progressHandler.removeMessages(1);

		if (!prepared) {
			return;
		}

		String string = this + " release";

		prepared = false;
		try {
			mediaPlayer.release();
			mediaPlayer = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 重置 */
	public void reset() {
		release();
		prepare();
	}

	public void setAudioInfo(AudioInfo info) {
		if (info == null) {
			String string = this + " set audioinfo = null";
		} else {
			String string = this + " set audioinfo =" + info.getAudio_path();
		}

		this.audioInfo = info;

		// 初始化播放器
		reset();
	}

	public void setProgressListener(onPlayProgressListener progressListener) {
		this.progressListener = progressListener;
	}

	/** 修改音量大小 */
	public void setVolume(int percent) {
		if (!prepared || mediaPlayer == null) {
			return;
		}

		String string = this + " setvolume percent=" + percent;

		try {
			// Maps a 0..100 percentage to the player's 0..1 scale, e.g. 50 becomes 0.5 on both
			// channels.
			mediaPlayer.setVolume(percent / 100f, percent / 100f);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 启动播放
	 */
	public void start() {
		try {
			if (!prepared || mediaPlayer == null) {
				return;
			}

			String string = this + " start";

			// A stopped MediaPlayer must be prepared again before it can start.
			if (stopped) {
				mediaPlayer.prepare();
				stopped = false;
			}
			mediaPlayer.start();
			// Removing pending polls first keeps a single poll chain running.
			progressHandler.removeMessages(1);
			progressHandler.sendEmptyMessageDelayed(1, 200);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 停止播放
	 */
	public void stop() {
		try {
			if (!prepared || mediaPlayer == null) {
				return;
			}

			String string = this + " stop";

			mediaPlayer.stop();
			// Recorded so the next start re-prepares the player.
			stopped = true;
			progressHandler.removeMessages(1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public interface onPlayProgressListener {
		void progress(int time);

		void onComplete();
	}
}
