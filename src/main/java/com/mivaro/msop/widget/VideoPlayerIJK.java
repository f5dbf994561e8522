/*
 * Hosts a SurfaceView and one IjkMediaPlayer at a time, which plays the video at path on that
 * surface. load makes a new player, either when setVideoPath is called or when the surface reports
 * a change and no player exists; load releases the previous player first. bind sends every event
 * of the player to the one listener. start, stop and release act on the current player and do
 * nothing when there is none.
 */
package com.mivaro.msop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * A view that plays one video with an ijk player on a surface of its own and reports the
 * player's events to its {@link VideoPlayerListener}.
 */
public class VideoPlayerIJK extends FrameLayout {

    private IMediaPlayer mediaPlayer;
    private VideoPlayerListener listener;
    private SurfaceView surfaceView;
    /**
     * Starts empty, so a surface change before setVideoPath calls load with this empty path.
     */
    private String path = "";

    public VideoPlayerIJK(Context context) {
        super(context);
        init(context);
    }

    public VideoPlayerIJK(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override public void surfaceCreated(SurfaceHolder holder) {
            }

            @Override public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                // The surface is ready (again): show the current player on it, or start one.
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(holder);
                } else {
                    load();
                }
            }

            @Override public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * Rebinds the current player so the new listener gets its events; players made later are bound
     * in load.
     */
    public void setListener(VideoPlayerListener listener) {
        this.listener = listener;
        if (mediaPlayer != null) {
            bind(mediaPlayer);
        }
    }

    /** Plays the video at path, from its start. */
    public void setVideoPath(String path) {
        this.path = path;
        load();
    }

    /**
     * Order matters here: the old player is released before a new one replaces the field, and the
     * listener is bound before preparing so that onPrepared reaches it. prepareAsync returns at
     * once and preparation finishes later.
     */
    private void load() {
        release();
        mediaPlayer = new IjkMediaPlayer();
        bind(mediaPlayer);
        try {
            mediaPlayer.setDataSource(path);
        } catch (IOException | RuntimeException e) {
            if (listener != null) {
                listener.onError(mediaPlayer, 1, 0);
            }
            return;
        }
        mediaPlayer.setDisplay(surfaceView.getHolder());
        mediaPlayer.prepareAsync();
    }

    /**
     * Passes the listener for every event type; a null listener is passed on as it is.
     */
    private void bind(IMediaPlayer player) {
        player.setOnPreparedListener(listener);
        player.setOnCompletionListener(listener);
        player.setOnErrorListener(listener);
        player.setOnInfoListener(listener);
        player.setOnBufferingUpdateListener(listener);
        player.setOnVideoSizeChangedListener(listener);
        player.setOnSeekCompleteListener(listener);
    }

    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    /**
     * Sets the field to null, so later calls to start and stop do nothing and a surface change
     * makes a new player.
     */
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
