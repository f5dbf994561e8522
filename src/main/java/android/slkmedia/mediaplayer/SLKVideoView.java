package android.slkmedia.mediaplayer;

import android.content.Context;
import android.os.Build;
import android.slkmedia.mediaplayer.nativehandler.OnNativeCrashListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Container that picks one inner video view at initialize, adds it as a centered child and
 * forwards every call to it. Until then, and after release, calls do nothing and getters return 0
 * or false.
 */
public class SLKVideoView extends FrameLayout implements VideoViewInterface
{
    
    private VideoViewInterface mVideoView = null;
    
    public static int SURFACEVIEW_CONTAINER      = 0;
    public static int TEXTUREVIEW_CONTAINER      = 1;
    
    /**
     * These are shared by all instances and read only during initialize, which passes them to the
     * chosen view class. They must be set before initialize to take effect.
     */
    private static String externalLibraryDirectory = null;
    private static OnNativeCrashListener mNativeCrashListener = null;
    
    /* ---------------------------------------------
     * SLKVideoView
     * --------------------------------------------- */
    public SLKVideoView(Context context) {
        super(context);
    }

    public SLKVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SLKVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SLKVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    
    /* ---------------------------------------------
     * VideoViewInterface
     * --------------------------------------------- */

    @Override
    public void backWardForWardRecordEndAsync(String name) {
        if (mVideoView != null) {
            mVideoView.backWardForWardRecordEndAsync(name);
        }
    }

    @Override
    public void backWardForWardRecordStart() {
        if (mVideoView != null) {
            mVideoView.backWardForWardRecordStart();
        }
    }

    @Override
    public void backWardRecordAsync(String name) {
        if (mVideoView != null) {
            mVideoView.backWardRecordAsync(name);
        }
    }

    @Override
    public View getView() {
        // Returns this container, not the inner view.
        return (View)this;
    }
    
    @Override
    public int getCurrentPosition() {
        if (mVideoView != null) {
            return mVideoView.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public int getDuration() {
        if (mVideoView != null) {
            return mVideoView.getDuration();
        }
        return 0;
    }

    @Override
    public void initialize() {
        VideoView.setExternalLibraryDirectory(externalLibraryDirectory);
        VideoView.setOnNativeCrashListener(mNativeCrashListener);

        mVideoView = new VideoView(getContext());
        View view = mVideoView.getView();
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,Gravity.CENTER));
        this.addView(view);
        mVideoView.initialize();
    }

    @Override
    public void initialize(MediaPlayer.MediaPlayerOptions option) {
        // When no container type is given, the TextureView container is used.
        initialize(option,TEXTUREVIEW_CONTAINER);
    }

    /**
     * option must not be null, since its videoDecodeMode is read. The mode is changed in place, so
     * the caller's object keeps any downgrade.
     */
    public void initialize(MediaPlayer.MediaPlayerOptions option,int playerContainerType) {
        if(playerContainerType == TEXTUREVIEW_CONTAINER&&Build.VERSION.SDK_INT<Build.VERSION_CODES.ICE_CREAM_SANDWICH)//低于14不支持textureview
            playerContainerType=SURFACEVIEW_CONTAINER;
        if(playerContainerType==SURFACEVIEW_CONTAINER){
            // hardware-only decoding (2) falls back to mode 1 below API 16
            if(option.videoDecodeMode==2){
                if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN)
                    option.videoDecodeMode=1;
            }
            // Checked again after the downgrade. Mode 2 on API 15 becomes 1 and gets VideoView.
            // Only mode 2 on API 16 or later gets GLVideoView.
            if(option.videoDecodeMode==2){
                GLVideoView.setExternalLibraryDirectory(externalLibraryDirectory);
                GLVideoView.setOnNativeCrashListener(mNativeCrashListener);
                mVideoView = new GLVideoView(getContext());
            }else{
                VideoView.setExternalLibraryDirectory(externalLibraryDirectory);
                VideoView.setOnNativeCrashListener(mNativeCrashListener);
                mVideoView = new VideoView(getContext());
            }
        }else{
            // This path always uses VideoTextureView whatever the mode. The downgraded mode only
            // travels on through initialize(option).
            if(option.videoDecodeMode==2&&Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN)
                option.videoDecodeMode=1;
            VideoTextureView.setExternalLibraryDirectory(externalLibraryDirectory);
            VideoTextureView.setOnNativeCrashListener(mNativeCrashListener);
            mVideoView = new VideoTextureView(getContext());
        }
        View v=mVideoView.getView();
        v.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,Gravity.CENTER));
        // The child is attached to the layout before initialize runs on it.
        this.addView(v);
        mVideoView.initialize(option);
        
    }
    
    @Override
    public boolean isPlaying() {
        if (mVideoView != null) {
            return mVideoView.isPlaying();
        }
        return false;
    }

    @Override
    public void pause() {
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    @Override
    public void prepare() {
        if (mVideoView != null) {
            mVideoView.prepare();
        }
    }

    @Override
    public void prepareAsync() {
        if (mVideoView != null) {
            mVideoView.prepareAsync();
        }
    }

    @Override
    public void prepareAsyncWithStartPos(int startPos) {
        if (mVideoView != null) {
            mVideoView.prepareAsyncWithStartPos(startPos);
        }
    }

    @Override
    public void release() {
        if (mVideoView != null) {
            mVideoView.release();
            // The inner view is released first, then removed; getView is still called on the
            // released view.
            this.removeView(mVideoView.getView());
        }
        // Cleared even when already null, so a later initialize builds a fresh inner view.
        mVideoView = null;
    }

    @Override
    public void seekTo(int msec) {
        if (mVideoView != null) {
            mVideoView.seekTo(msec);
        }
    }

    @Override
    public void seekToSource(int sourceId) {
        if (mVideoView != null) {
            mVideoView.seekToSource(sourceId);
        }
    }

    @Override
    public void setDataSource(String path, int playTimes) {
        if (mVideoView != null) {
            mVideoView.setDataSource(path, playTimes);
        }
    }

    @Override
    public void setFilter(int type, String path) {
        if (mVideoView != null) {
            mVideoView.setFilter(type, path);
        }
    }

    @Override
    public void setListener(VideoViewListener listener) {
        // The listener is not stored here, so one set before initialize or after release is lost.
        if (mVideoView != null) {
            mVideoView.setListener(listener);
        }
    }

    @Override
    public void setMultiDataSource(MediaSource[] multiSource, int playTimes) {
        if (mVideoView != null) {
            mVideoView.setMultiDataSource(multiSource, playTimes);
        }
    }

    @Override
    public void setPlayRate(float play_rate) {
        if (mVideoView != null) {
            mVideoView.setPlayRate(play_rate);
        }
    }

    @Override
    public void setVideoRotationMode(int videoRotationMode) {
        if (mVideoView != null) {
            mVideoView.setVideoRotationMode(videoRotationMode);
        }
    }

    @Override
    public void setVideoScalingMode(int videoScalingMode) {
        if (mVideoView != null) {
            mVideoView.setVideoScalingMode(videoScalingMode);
        }
    }

    @Override
    public void setVolume(float leftVolume) {
        if (mVideoView != null) {
            mVideoView.setVolume(leftVolume);
        }
    }

    @Override
    public void start() {
        if (mVideoView != null) {
            mVideoView.start();
        }
    }

    @Override
    public void stop(boolean only_stop_sync) {
        if (mVideoView != null) {
            mVideoView.stop(only_stop_sync);
        }
    }
    
    public static void setExternalLibraryDirectory(String externalLibraryDirectory)
    {
        // Null or empty values are ignored and keep the previous directory. A value equal to the
        // stored one leaves it in place.
        if (externalLibraryDirectory != null && !externalLibraryDirectory.isEmpty())
        {
            if (SLKVideoView.externalLibraryDirectory == null || !SLKVideoView.externalLibraryDirectory.equals(externalLibraryDirectory)) {
                SLKVideoView.externalLibraryDirectory = new String(externalLibraryDirectory);
            }
        }
    }
    
    public static void setOnNativeCrashListener(OnNativeCrashListener listener)
    {
        // Null is accepted and clears the listener for views initialized afterwards.
        mNativeCrashListener = listener;
    }
}
