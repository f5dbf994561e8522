/*
 * Owns one MediaPlayer at a time: setSourceAndPlay releases any earlier player, prepares the new
 * source asynchronously and, once prepared, seeks to the start and plays. For a positive duration,
 * a main-thread Handler runs mLoop after each duration; it seeks back to the start and schedules
 * itself again. pauseMusic and release remove that callback.
 */
package com.mivaro.content.editor.videoeditor.server;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

/**
 * Plays a music preview: from the clip start, for the clip length (or to the end when the length
 * is not positive), over and over until stopped.
 */
public class MediaServer {

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer mPlayer;
    private int mStart;
    private long mDuration;

    /**
     * Only the start point is restored and playing goes on from there, e.g. start 30000 with
     * duration 15000 replays 30 s to 45 s.
     */
    private final Runnable mLoop = new Runnable() {
        @Override
        public void run() {
            if (mPlayer != null) {
                mPlayer.seekTo(mStart);
                scheduleLoop();
            }
        }
    };

    public MediaServer(Context context) {
        mContext = context.getApplicationContext();
    }

    public void setSourceAndPlay(String url, int start, long duration) {
        stopMusic();
        mStart = Math.max(0, start);
        mDuration = duration;
        mPlayer = new MediaPlayer();
        mPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
        // A non-positive duration uses the player's own looping, and scheduleLoop posts nothing.
        mPlayer.setLooping(duration <= 0);
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.seekTo(mStart);
                mp.start();
                scheduleLoop();
            }
        });
        try {
            mPlayer.setDataSource(mContext, android.net.Uri.parse(url));
            mPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            release();
        }
    }

    private void scheduleLoop() {
        // Removing first keeps at most one loop callback pending.
        mHandler.removeCallbacks(mLoop);
        if (mDuration > 0) {
            mHandler.postDelayed(mLoop, mDuration);
        }
    }

    public boolean isPlaying() {
        // A player in a state that cannot answer counts as not playing.
        try {
            return mPlayer != null && mPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public void pauseMusic() {
        // The pending loop is dropped so a paused player is not seeked later.
        mHandler.removeCallbacks(mLoop);
        if (isPlaying()) {
            mPlayer.pause();
        }
    }

    public void stopMusic() {
        release();
    }

    public void release() {
        mHandler.removeCallbacks(mLoop);
        if (mPlayer != null) {
            try {
                mPlayer.stop();
            } catch (IllegalStateException ignored) {
                // not started yet
            }
            mPlayer.release();
            mPlayer = null;
        }
    }
}
