/*
 * Wraps the ijk-based video view with an on-screen controller overlay and a small status machine
 * that decides which middle indicator (play, reload or loading) is visible. setRender builds the
 * controller on its first call, adds it as a full-size black child and registers wrapper callbacks
 * with the parent view. Those wrappers update the status and then forward to listeners that
 * callers register through the overridden setters, which only store them in fields. Start, pause,
 * buffering changes, preparation, completion and errors feed into setVideoStatus, which sets the
 * indicator visibility.
 */
package com.mivaro.mobile.components.media.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import com.mivaro.mobile.components.media.IjkVideoView;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 拥有控制器、全屏等处理的VideoView
 */
public class SuningVideoView extends IjkVideoView {
    /**
     * Status codes passed to setVideoStatus; only the first three show a middle indicator, while
     * PLAYING and UNKNOW hide all three.
     */
    private static final int VIDEO_STATUS_COMPLETE = 1;
    private static final int VIDEO_STATUS_ERROR = 2;
    private static final int VIDEO_STATUS_LOADING = 3;
    private static final int VIDEO_STATUS_PLAYING = 4;
    private static final int VIDEO_STATUS_UNKNOW = -1;
    /**
     * Caller-supplied listeners, stored by the overridden setters and invoked by the wrappers
     * registered in setRender after their own status handling; when null, nothing is forwarded.
     */
    private IMediaPlayer.OnPreparedListener preparedListener;
    private IMediaPlayer.OnErrorListener errorListener;
    private IMediaPlayer.OnCompletionListener completionListener;
    private IMediaPlayer.OnInfoListener infoListener;
    /**
     * Null until the first setRender call, which creates it.
     */
    SuningMediaController mediaController;
    private String videoTitle;
    /**
     * Last value passed to setVideoStatus, starting at the unknown code; it is read only by
     * toString.
     */
    private int videoStatus = -1;
    private boolean playingWhenStopped;
    /**
     * True from a buffering start (701) until the next other buffering event; the middle play
     * button checks it to show loading.
     */
    boolean buffering;

    public SuningVideoView(Context context) {
        super(context);
    }

    public SuningVideoView(Context context, AttributeSet tyArray) {
        super(context, tyArray);
    }

    public SuningVideoView(Context context, AttributeSet tyArray, int defStyle) {
        super(context, tyArray, defStyle);
    }

    @Override
    public void setRender(int aRender) {
        super.setRender(aRender);
        // The null check builds the controller and wrapper listeners on the first call only; later
        // calls just change the render.
        if (mediaController == null) {
            Context context = getContext();
            this.setBackgroundColor(Color.BLACK);
            mediaController = new SuningMediaController(context);
            mediaController.setEnabled(false);
            setMediaController(mediaController);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            addView(mediaController, params);
            mediaController.setBackgroundColor(Color.BLACK);
            // The non-null tag marks that the black background still covers the video; it is
            // cleared once rendering starts.
            mediaController.setTag(true);
            mediaController.setTitleEnable(false);
            // Muting sets both channels to 0 and unmuting sets them back to full volume 1.
            mediaController.setOnMuteChangedListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        setVolume(0.0F, 0.0F);
                    } else {
                        setVolume(1.0F, 1.0F);
                    }
                }
            });

            mediaController.setMiddlePlayClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks loading first while buffering is still in progress; start() then sets
                    // the status again from the player state.
                    if (buffering) {
                        setVideoStatus(VIDEO_STATUS_LOADING);
                    }
                    start();
                    mediaController.refreshPlayState();
                }
            });
            mediaController.setMiddleReloadClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows the spinner before reloading so the reload button is hidden at once.
                    setVideoStatus(VIDEO_STATUS_LOADING);
                    reload();
                }
            });
            // Registered on super because this class's own setter only stores the caller's
            // listener.
            super.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(IMediaPlayer mp) {
                    mediaController.hide();
                    // With auto-play the video starts at once and is marked playing; otherwise the
                    // status is left unchanged and the caller's listener still runs.
                    if (mediaController.isAutoPlay()) {
                        setVideoStatus(VIDEO_STATUS_PLAYING);
                        start();
                    }
                    if (preparedListener != null) {
                        preparedListener.onPrepared(mp);
                    }
                }
            });

            super.setOnErrorListener(new IMediaPlayer.OnErrorListener() {

                @Override
                public boolean onError( IMediaPlayer mp, int what, int extra) {
                    // Any error shows the reload button; with no caller listener the error counts
                    // as handled by returning true.
                    setVideoStatus(VIDEO_STATUS_ERROR);
                    if (errorListener != null) {
                        return errorListener.onError(mp, what, extra);
                    }
                    return true;
                }
            });
            super.setOnInfoListener(new IMediaPlayer.OnInfoListener() {

                @Override
                public boolean onInfo( IMediaPlayer mp, int arg1, int arg2) {
                    // For info code 10001 the controller's mute state is applied again to the
                    // player volume.
                    if (arg1 == 10001) {
                        if (mediaController.isMute()) {
                            setVolume(0.0F, 0.0F);
                        } else {
                            setVolume(1.0F, 1.0F);
                        }
                    }
                    // On the rendering-start info the black cover becomes transparent; the tag
                    // check limits this to one time.
                    if (arg1 == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        if (mediaController.getTag() != null) {
                            mediaController.setBackgroundColor(Color.TRANSPARENT);
                            mediaController.setTag(null);
                        }
                    }
                    if (infoListener != null) {
                        return infoListener.onInfo(mp, arg1, arg2);
                    }
                    // Returns false when no caller listener is set.
                    return false;
                }
            });
            super.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(IMediaPlayer mp) {
                    // Completion shows the middle play button, whose click calls start() again.
                    setVideoStatus(VIDEO_STATUS_COMPLETE);
                    if (completionListener != null) {
                        completionListener.onCompletion(mp);
                    }
                }
            });

        }
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        SuningLog.d(this, "onSizeChanged[w:" + w + ",h:" + h + "]");
        // Keeps the controller overlay the same size as this view; skipped when the controller has
        // no layout params.
        if (mediaController.getLayoutParams() != null) {
            mediaController.getLayoutParams().width = w;
            mediaController.getLayoutParams().height = h;
            mediaController.requestLayout();
        }
    }

    @Override
    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        // Does not call super, so the listener is reached only through the wrapper installed in
        // setRender; it can be set before or after setRender because the wrapper reads the field
        // on each callback.
        preparedListener = l;
    }

    @Override
    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        errorListener = l;
    }

    @Override
    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        infoListener = l;
    }

    @Override
    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        completionListener = l;
    }

    /**
     * 设置返回键监听器
     *
     * @param listener
     */
    public void setOnBackListener(OnClickListener listener) {
        mediaController.setOnBackClickListener(listener);
    }

    /**
     * 设置当前视频状态。
     */
    final void setVideoStatus(int videoStatus) {
        // Each call resets all three indicators to GONE and then shows at most one, e.g. ERROR (2)
        // leaves only reload visible, and PLAYING or the unknown code hides all three.
        this.videoStatus = videoStatus;
        int playVisibility = View.GONE;
        int reloadVisibility = View.GONE;
        int loadingVisibility = View.GONE;

        switch (videoStatus) {
            case VIDEO_STATUS_COMPLETE:
                playVisibility = View.VISIBLE;
                break;
            case VIDEO_STATUS_ERROR:
                reloadVisibility = View.VISIBLE;
                break;
            case VIDEO_STATUS_LOADING:
                loadingVisibility = View.VISIBLE;
                break;
            case VIDEO_STATUS_PLAYING:

                break;
            case VIDEO_STATUS_UNKNOW:

                break;
        }
        mediaController.setMiddlePlayVisibility(playVisibility);
        mediaController.setMiddleReloadVisibility(reloadVisibility);
        mediaController.setMiddleLoadingVisibility(loadingVisibility);
    }

    /**
     * 对MediaController外部控制
     *
     * @param isEnable true显示，false隐藏
     */
    public void setMediaControllerEnable(boolean isEnable) {
        // GONE removes the whole overlay, buttons included, from layout.
        mediaController.setVisibility(isEnable ? View.VISIBLE : View.GONE);
    }

    /**
     * 相同地址不重复设置；https地址按原样交给父类播放。
     */
    @Override
    public void setVideoURI(Uri uri) {
        // A null URI and the URI already set are ignored, so repeated calls with one address do
        // not reach super.setVideoURI again.
        if (null == uri) {
            return;
        }
        Uri mVideoUri = getVideoURI();
        if (null != mVideoUri && mVideoUri.equals(uri)) {
            return;
        }

        super.setVideoURI(uri);
    }

    /**
     * 设置全屏按钮监听器
     *
     * @param listener
     */
    public void setOnFullScreenListener(OnClickListener listener) {
        mediaController.setOnFullScreenListener(listener);
    }

    /**
     * 设置是否显示全屏按钮
     *
     * @param enable
     */
    public void setFullScreenEnable(boolean enable) {
        mediaController.setFullScreenEnable(enable);
    }

    /**
     * 设置是否显示视频标题
     *
     * @param enable
     */
    public void setTitleLayoutEnable(boolean enable) {
        mediaController.setTitleEnable(enable);
    }

    /**
     * 设置视频标题
     */
    public void setVideoTitle(String title) {
        // The title is kept here as well so getVideoInfo can report it.
        videoTitle = title;
        mediaController.setTitle(title);
    }

    /**
     * 设置视频初始静音状态
     *
     * @param mute
     */
    public void setMute(boolean mute) {
        mediaController.setMute(mute);
    }

    @Override
    protected final void onBufferingChanged(int what) {
        // 701：开始缓冲
        if (what == 701) {
            // The status changes only while playing, but the flag is updated regardless; e.g. a
            // 701 while paused sets buffering without showing the spinner.
            if (isPlaying()) {
                setVideoStatus(VIDEO_STATUS_LOADING);
            }
            buffering = true;
        } else {
            // Any code other than 701 ends buffering and, if playing, returns to the playing
            // status.
            if (isPlaying()) {
                setVideoStatus(VIDEO_STATUS_PLAYING);
            }
            buffering = false;
        }

    }


    /**
     * Empty body that does not call super, so configuration changes are not handled here.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void start() {
        super.start();
        // After super.start, a player in playback state gets PLAYING if it is running, else
        // COMPLETE, which shows the play button; otherwise the controller is hidden and loading is
        // shown.
        if (isInPlaybackState()) {
            setVideoStatus(isPlaying() ? VIDEO_STATUS_PLAYING : VIDEO_STATUS_COMPLETE);
        } else {
            mediaController.hide();
            setVideoStatus(VIDEO_STATUS_LOADING);
        }
    }

    @Override
    public void pause() {
        super.pause();
        // When the pause has taken effect isPlaying is false, so COMPLETE is picked and the play
        // button is shown.
        setVideoStatus(isPlaying() ? VIDEO_STATUS_PLAYING : VIDEO_STATUS_COMPLETE);
    }

    /**
     * 设置发生异常时显示的文字
     */
    public void setErrorText(String errorText) {
        mediaController.setErrorInfo(errorText);
    }

    /**
     * 返回视频播放状态信息
     */
    public VideoInfo getVideoInfo() {
        // The source path is empty when no URI has been set.
        String sourcePath="";
        if(getVideoURI()!=null){
            sourcePath=getVideoURI().toString();
        }
        return new VideoInfo(sourcePath, videoTitle,
                getCurrentPosition(), isPlaying(), mediaController.isMute(), getPlayState());
    }

    @Override
    public String toString() {
        StringBuffer stringBuffer = new StringBuffer(super.toString());
        stringBuffer.append("[isPlayingWhenStop :").append(playingWhenStopped)
                .append("][isOnBuffering :").append(buffering).append("][VideoStatus :")
                .append(videoStatus);
        stringBuffer.append("][MediaController_Enable :");
        // Checks for null because toString may run before setRender has created the controller.
        stringBuffer.append(mediaController == null ? "null" : mediaController.isEnabled());
        stringBuffer.append("]");
        return stringBuffer.toString();
    }
}
