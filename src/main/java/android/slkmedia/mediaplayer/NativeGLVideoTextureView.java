package android.slkmedia.mediaplayer;

import android.graphics.SurfaceTexture;
import android.slkmedia.mediaplayer.nativehandler.OnNativeCrashListener;
import android.view.Surface;

import java.io.IOException;

/**
 * Adapts one MediaPlayer to VideoTextureViewInterface and relays its events to a single
 * VideoViewListener. While no player exists, every call does nothing or returns 0 or false. That
 * holds before initialize and after release.
 */
public class NativeGLVideoTextureView implements VideoTextureViewInterface
{
    private MediaPlayer mMediaPlayer = null;
    /**
     * Built from the SurfaceTexture given to setSurfaceTexture, and kept even while no player
     * exists.
     */
    private Surface mSurface = null;
    
    // event
    private VideoViewListener mVideoViewListener = null;

    /* ---------------------------------------------
     * NativeGLVideoTextureView
     * --------------------------------------------- */
    
    @Override
    public void backWardForWardRecordEndAsync(String name) {
        // Wrong-state errors from the player are printed and swallowed, here and in the methods
        // below, so callers get no failure signal.
        try
        {
            if (mMediaPlayer != null) {
                mMediaPlayer.backWardForWardRecordEndAsync(name);
            }
        }
        catch(IllegalStateException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void backWardForWardRecordStart() {
        try
        {
            if (mMediaPlayer != null) {
                mMediaPlayer.backWardForWardRecordStart();
            }
        }
        catch(IllegalStateException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void backWardRecordAsync(String name) {
        try
        {
            if (mMediaPlayer != null) {
                mMediaPlayer.backWardRecordAsync(name);
            }
        }
        catch(IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCurrentPosition() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getCurrentPosition();
        } else {
            return 0;
        }
    }

    @Override
    public int getDuration() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getDuration();
        } else {
            return 0;
        }
    }

    /**
     * Both initialize overloads register the same seven listeners. A listener added to one must be
     * added to the other.
     */
    @Override
    public void initialize(String defauleLibraryDirectory, OnNativeCrashListener listener)
    {
        mMediaPlayer = new MediaPlayer(defauleLibraryDirectory, listener);
        mMediaPlayer.setScreenOnWhilePlaying(true);
        mMediaPlayer.setOnPreparedListener(mOnMediaPlayerPreparedListener);
        mMediaPlayer.setOnErrorListener(mOnMediaPlayerOnErrorListener);
        mMediaPlayer.setOnInfoListener(mOnMediaPlayerOnInfoListener);
        mMediaPlayer.setOnCompletionListener(mOnMediaPlayerCompletionListener);
        mMediaPlayer.setOnVideoSizeChangedListener(mOnMediaPlayerVideoSizeChangedListener);
        mMediaPlayer.setOnBufferingUpdateListener(mOnMediaPlayerBufferingUpdateListener);
        mMediaPlayer.setOnSeekCompleteListener(mOnMediaPlayerSeekCompleteListener);
    }

    @Override
    public void initialize(MediaPlayer.MediaPlayerOptions options, String defauleLibraryDirectory, OnNativeCrashListener listener)
    {
        mMediaPlayer = new MediaPlayer(options, defauleLibraryDirectory, listener, 0);
        mMediaPlayer.setScreenOnWhilePlaying(true);
        mMediaPlayer.setOnPreparedListener(mOnMediaPlayerPreparedListener);
        mMediaPlayer.setOnErrorListener(mOnMediaPlayerOnErrorListener);
        mMediaPlayer.setOnInfoListener(mOnMediaPlayerOnInfoListener);
        mMediaPlayer.setOnCompletionListener(mOnMediaPlayerCompletionListener);
        mMediaPlayer.setOnVideoSizeChangedListener(mOnMediaPlayerVideoSizeChangedListener);
        mMediaPlayer.setOnBufferingUpdateListener(mOnMediaPlayerBufferingUpdateListener);
        mMediaPlayer.setOnSeekCompleteListener(mOnMediaPlayerSeekCompleteListener);
    }

    @Override
    public boolean isPlaying() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.isPlaying();
        } else {
            return false;
        }
    }

    @Override
    public void pause() {
        try {

            if (mMediaPlayer != null) {
                mMediaPlayer.pause();
            }
        }
        catch(IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void prepare() {
        try {
            if (mMediaPlayer != null) {
                // The surface is attached right before preparing. This way a surface set before
                // initialize, while no player existed to receive it, still reaches the player.
                mMediaPlayer.setSurface(mSurface);
                mMediaPlayer.prepare();
            }
        }
        catch(IOException e) {
            e.printStackTrace();
        }
        catch(IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void prepareAsync() {
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.setSurface(mSurface);
                mMediaPlayer.prepareAsync();
            }
        }
        catch(IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void prepareAsyncWithStartPos(int msec) {
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.setSurface(mSurface);
                mMediaPlayer.prepareAsyncWithStartPos(msec);
            }
        }
        catch(IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            // Dropping the reference turns all later calls into no-ops until initialize creates a
            // new player. A second release does nothing.
            mMediaPlayer = null;
        }
    }

    @Override
    public void resizeSurfaceTexture(SurfaceTexture surface, int width, int height) {
        if (mMediaPlayer != null) {
            mMediaPlayer.resizeSurface(mSurface);
        }
    }

    @Override
    public void seekTo(int msec) {
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.seekTo(msec);
            }
        }
        catch(IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void seekToSource(int sourceId) {
        try
        {
            if (mMediaPlayer != null) {
                mMediaPlayer.seekToSource(sourceId);
            }
        }
        catch(IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setDataSource(String path, int playTimes) {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.setDataSource(path, playTimes);
            }
            catch(IllegalStateException e) {
                e.printStackTrace();
            }
            catch(IllegalArgumentException e) {
                e.printStackTrace();
            }
            catch(SecurityException e) {
                e.printStackTrace();
            }
            catch(IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setFilter(int type, String path) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setGPUImageFilter(type, path);
        }
    }

    @Override
    public void setListener(VideoViewListener mVideoViewListener) {
        this.mVideoViewListener = mVideoViewListener;
    }

    @Override
    public void setMultiDataSource(MediaSource[] sources, int playTimes) {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.setMultiDataSource(sources, playTimes);
            }
            catch(IllegalStateException e) {
                e.printStackTrace();
            }
            catch(IllegalArgumentException e) {
                e.printStackTrace();
            }
            catch(SecurityException e) {
                e.printStackTrace();
            }
            catch(IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setPlayRate(float play_rate) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setPlayRate(play_rate);
        }
    }

    @Override
    public void setSurfaceTexture(SurfaceTexture surface, int width, int height) {
        // A null texture or a zero or negative size is treated as the surface going away. For
        // example, width 1080 with height 0 takes the teardown branch.
        if (surface != null&&width>0&&height>0)
        {
            mSurface = new Surface(surface);

            if (mMediaPlayer != null) {
                mMediaPlayer.setSurface(mSurface);
            }
        }
        else
        {
            // The player is detached before the Surface is released, so it never holds a released
            // Surface.
            if (mMediaPlayer != null) {
                mMediaPlayer.setSurface(null);
            }

            if (mSurface != null) {
                mSurface.release();
                mSurface = null;
            }
        }
    }

    @Override
    public void setVideoRotationMode(int video_rotation_mode) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setVideoRotationMode(video_rotation_mode);
        }
    }

    @Override
    public void setVideoScalingMode(int video_scaling_mode) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setVideoScalingMode(video_scaling_mode);
        }
    }

    @Override
    public void setVolume(float leftVolume) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(leftVolume);
        }
    }

    @Override
    public void start() {
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.start();
            }
        }
        catch(IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stop(boolean only_stop_sync) {
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.stop(only_stop_sync);
            }
        }
        catch(IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does no work of its own: the player is made in initialize and freed in release.
     */
    @Override
    public void Finalize() {
    }

    @Override
    public void Setup() {
    }

    /* ---------------------------------------------
     * 进行监听
     * --------------------------------------------- */

    MediaPlayer.OnPreparedListener mOnMediaPlayerPreparedListener = new MediaPlayer.OnPreparedListener()
    {
        @Override
        public void onPrepared(MediaPlayer play)
        {
            if (mVideoViewListener != null) {
                mVideoViewListener.onPrepared();
            }
        }
    };

    MediaPlayer.OnErrorListener mOnMediaPlayerOnErrorListener = new MediaPlayer.OnErrorListener()
    {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra)
        {
            if (mVideoViewListener != null) {
                mVideoViewListener.onError(what, extra);
            }
            // Reports the error as handled even when no listener is set.
            return true;
        }
    };

    MediaPlayer.OnInfoListener mOnMediaPlayerOnInfoListener = new MediaPlayer.OnInfoListener()
    {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra)
        {
            if (mVideoViewListener != null) {
                mVideoViewListener.onInfo(what, extra);
            }
            // Always returns true, with or without a listener.
            return true;
        }
    };

    MediaPlayer.OnCompletionListener mOnMediaPlayerCompletionListener = new MediaPlayer.OnCompletionListener()
    {
        @Override
        public void onCompletion(MediaPlayer mp)
        {
            if (mVideoViewListener != null)
                mVideoViewListener.onCompletion();
        }
    };

    MediaPlayer.OnVideoSizeChangedListener mOnMediaPlayerVideoSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener()
    {
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height)
        {
            if (mVideoViewListener != null) {
                mVideoViewListener.onVideoSizeChanged(width, height);
            }
        }
    };

    MediaPlayer.OnBufferingUpdateListener mOnMediaPlayerBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener()
    {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent)
        {
            if (mVideoViewListener != null) {
                mVideoViewListener.onBufferingUpdate(percent);
            }
        }
    };

    MediaPlayer.OnSeekCompleteListener mOnMediaPlayerSeekCompleteListener = new MediaPlayer.OnSeekCompleteListener()
    {
        @Override
        public void onSeekComplete(MediaPlayer mp)
        {
            if (mVideoViewListener != null) {
                mVideoViewListener.OnSeekComplete();
            }
        }
    };
}
