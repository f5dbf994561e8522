package com.mivaro.content.editor.videoeditor.helper;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays the chosen background music file while recording: from a start position, and from a new
 * position when the clip changes.
 */
public class MediaPlayerHelper {

    private final Context mContext;
    private MediaPlayer mPlayer;

    public MediaPlayerHelper(Context context) {
        mContext = context.getApplicationContext();
    }

    public void setSource(String filePath, final int startMs) {
        release();
        mPlayer = new MediaPlayer();
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.seekTo(startMs);
                mp.start();
            }
        });
        try {
            mPlayer.setDataSource(filePath);
            mPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            release();
        }
    }

    public void setProgress(int positionMs) {
        if (mPlayer != null) {
            try {
                mPlayer.seekTo(positionMs);
            } catch (IllegalStateException ignored) {
                // not prepared yet: it starts from the source's start
            }
        }
    }

    public void stopMusic() {
        if (mPlayer != null) {
            try {
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                }
            } catch (IllegalStateException ignored) {
                // not prepared yet
            }
        }
    }

    public void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }
}
