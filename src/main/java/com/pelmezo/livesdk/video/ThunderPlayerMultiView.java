/*
 * A video player view that can show several streams in a grid layout. Construction installs a
 * placeholder SurfaceView and a default one-slot layout. prepareView picks a render view type from
 * GLES 2.0 support, API level and window-surface support, and createVideoView builds the matching
 * multi-video view from the stored layout params. enterMultiVideoViewMode and
 * leaveMultiVideoViewMode set the SDK lianmai mode and the stored params; updateMultiViewLayout
 * also pushes params into an existing view. Stream linking and per-slot scaling return failure
 * until a view exists, and these calls lock on this.
 */
package com.pelmezo.livesdk.video;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;

import com.pelmezo.livesdk.log.ThunderLog;
import com.yy.mediaframework.Constant;
import com.yy.mediaframework.YYVideoSDK;
import com.yy.videoplayer.decoder.GLVersionUtils;
import com.yy.videoplayer.decoder.VideoConstant;
import com.yy.videoplayer.videoview.VideoPosition;
import com.yy.videoplayer.videoview.YCustomGLVideoViewHighEGLMultiVideo;
import com.yy.videoplayer.videoview.YCustomGLVideoViewLowEGLMultiVideo;
import com.yy.videoplayer.videoview.YGLVideoViewMultiVideo;
import com.yy.videoplayer.videoview.YMultiVideoViewParams;
import com.yy.videoplayer.videoview.YSpVideoView;
import com.yy.videoplayer.videoview.YVideoViewMultiVideo;

//支持宫格显示的播放器视图
public class ThunderPlayerMultiView extends VideoPlayerView {
    private final static String TAG = "ThunderPlayerMultiView";

    private YMultiVideoViewParams mYMultiVideoViewParams = null;

    public ThunderPlayerMultiView(Context context) {
        super(context);
        // Placeholder child only; the removeAllViews call in unPrepareView drops it as soon as
        // prepareView runs.
        addView(new SurfaceView(context));
        init();
    }

    public ThunderPlayerMultiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new SurfaceView(context));
        init();
    }

    public ThunderPlayerMultiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addView(new SurfaceView(context));
        init();
    }

    private void init() {
        // Slot 0 sits at the origin with WRAP_CONTENT size, so prepareView can succeed even if
        // enterMultiVideoViewMode is never called.
        mYMultiVideoViewParams = new YMultiVideoViewParams(1);

        VideoPosition videoPositionParmas = new VideoPosition();
        videoPositionParmas.mIndex = 0;
        videoPositionParmas.mX = 0;
        videoPositionParmas.mY = 0;
        videoPositionParmas.mHeight = LayoutParams.WRAP_CONTENT;
        videoPositionParmas.mWidth = LayoutParams.WRAP_CONTENT;
        mYMultiVideoViewParams.mDrawPosition[0] = videoPositionParmas;
    }

    public void enterMultiVideoViewMode(YMultiVideoViewParams multiVideoViewParams, Constant.MultiLianmaiMode lianmaiMode) {
        if (ThunderLog.isInfoValid()) {
            ThunderLog.info(TAG, "enterMultiVideoViewMode multiVideoViewParams = [" + multiVideoViewParams + "], lianmaiMode=" + lianmaiMode);
        }
        // A null argument is ignored and the SDK mode is left unchanged; leaveMultiVideoViewMode
        // is the way to clear the params.
        if (null == multiVideoViewParams)
            return;

        synchronized (this) {
            // The SDK mode and the stored params change together under the lock.
            YYVideoSDK.getInstance().setMultiVideoLianmaiMode(lianmaiMode);
            setUseMultiVideoView(multiVideoViewParams);
        }
    }

    public void leaveMultiVideoViewMode() {
        if (ThunderLog.isInfoValid()) {
            ThunderLog.info(TAG, "leaveMultiVideoViewMode ");
        }

        synchronized (this) {
            // With the params cleared, later prepareView calls return false until
            // enterMultiVideoViewMode stores new params.
            setUseMultiVideoView(null);
            YYVideoSDK.getInstance().setMultiVideoLianmaiMode(Constant.MultiLianmaiMode.NormalMode);
        }
    }

    private void setUseMultiVideoView(YMultiVideoViewParams multiVideoViewParams) {
        if (ThunderLog.isInfoValid()) {
            ThunderLog.info(TAG, "setUseMultiVideoView");
        }
        // The params are only stored here; an existing view keeps its old layout until
        // updateMultiViewLayout or a new prepareView applies them.
        mYMultiVideoViewParams = multiVideoViewParams;
    }

    public void updateMultiViewLayout(YMultiVideoViewParams mYMultiVideoViewParams) {
        // The argument shadows the field, so it is assigned through this. It is stored even when
        // no view exists, so the next createVideoView uses it.
        this.mYMultiVideoViewParams = mYMultiVideoViewParams;

        // The update goes to the view by its concrete multi-video type; if mVideoView is null or
        // of another type, only the stored params change.
        if (mVideoView instanceof YCustomGLVideoViewHighEGLMultiVideo) {
            ((YCustomGLVideoViewHighEGLMultiVideo) mVideoView).updateMultiVideoViewParams(mYMultiVideoViewParams);
        } else if (mVideoView instanceof YCustomGLVideoViewLowEGLMultiVideo) {
            ((YCustomGLVideoViewLowEGLMultiVideo) mVideoView).updateMultiVideoViewParams(mYMultiVideoViewParams);
        } else if (mVideoView instanceof YGLVideoViewMultiVideo) {
            ((YGLVideoViewMultiVideo) mVideoView).updateMultiVideoViewParams(mYMultiVideoViewParams);
        } else if (mVideoView instanceof YVideoViewMultiVideo) {
            ((YVideoViewMultiVideo) mVideoView).updateMultiVideoViewParams(mYMultiVideoViewParams);
        }
    }

    /**
     * Returns 0 on success and -1 for a zero sid, a negative index or an unprepared view. The
     * first argument to linkToStreamExt is always 0L.
     */
    public int linkToStream(long sid, int index) {
        if (sid == 0) {
            return -1;
        }
        if (index < 0) {
            return -1;
        }
        synchronized (this) {
            if (null == mVideoView) {
                ThunderLog.warn(TAG, "linkToStream: this view doesn't prepare or prepare failed!");
                return -1;
            }
            mVideoView.linkToStreamExt(0L, sid, index);
        }
        return 0;
    }

    /**
     * Mirrors linkToStream with the same checks and return codes.
     */
    public int unLinkFromStream(long sid, int index) {
        if (sid == 0) {
            return -1;
        }
        if (index < 0) {
            return -1;
        }
        synchronized (this) {
            if (null == mVideoView) {
                ThunderLog.warn(TAG, "unLinkFromStream: this view doesn't prepare or prepare failed!");
                return -1;
            }
            mVideoView.unLinkFromStreamExt(0L, sid, index);
        }

        return 0;
    }

    public boolean setScaleMode(int index, int scaleMode) {
        synchronized (this) {
            // The converted mode is kept even without a view, so createVideoView applies it later
            // through setScaleMode. The index is passed through unchecked.
            mScaleMode = scaleModeConvert(scaleMode);
            if (null == mVideoView) {
                ThunderLog.warn(TAG, "setScaleMode: this view doesn't prepare or prepare failed!");
                return false;
            }
            return mVideoView.setScaleModeEx(index, mScaleMode);
        }
    }

    @Override
    public boolean prepareView() {
        // Tearing down first makes repeated calls replace the view instead of stacking a second
        // one.
        unPrepareView();

        VideoConstant.ViewType viewType;
        // For example, GLES 2.0 with window-surface support on API 17 gives the LOW custom view,
        // and on API 21 the HIGH one. GLES 2.0 without window-surface support gives
        // GL_VIDEO_VIEW_MULTIVIDEO, and no GLES 2.0 gives NO_GL_VIDEO_VIEW_MULTIVIDEO.
        if (GLVersionUtils.isGLES20Supported()) {
            if (Build.VERSION.SDK_INT >= 16 && ThunderVideoConfig.isWindowSurfaceSupport()) {
                if (Build.VERSION.SDK_INT >= 18) {
                    viewType = VideoConstant.ViewType.CUSTOM_GL_VIDEO_VIEW_HIGH_MULTIVIDEO;
                    if (ThunderLog.isInfoValid()) {
                        ThunderLog.info(TAG, "prepareView YCustomGLVideoViewHighEGLMultiVideo");
                    }
                } else {
                    viewType = VideoConstant.ViewType.CUSTOM_GL_VIDEO_VIEW_LOW_MULTIVIDEO;
                    if (ThunderLog.isInfoValid()) {
                        ThunderLog.info(TAG, "prepareView CUSTOM_GL_VIDEO_VIEW_LOW_MULTIVIDEO");
                    }
                }
            } else {
                viewType = VideoConstant.ViewType.GL_VIDEO_VIEW_MULTIVIDEO;
                if (ThunderLog.isInfoValid()) {
                    ThunderLog.info(TAG, "prepareView GL_VIDEO_VIEW_MULTIVIDEO");
                }
            }
        } else {
            viewType = VideoConstant.ViewType.NO_GL_VIDEO_VIEW_MULTIVIDEO;
            if (ThunderLog.isInfoValid()) {
                ThunderLog.info(TAG, "prepareView GL_VIDEO_VIEW_MULTIVIDEO");
            }
        }
        ThunderLog.release("yvideo-Java", "prepareView:" + viewType.name());

        // After leaveMultiVideoViewMode the params are null, so no view is created and the view
        // stays unprepared.
        if (mYMultiVideoViewParams != null) {
            return createVideoView(viewType);
        } else {
            return false;
        }
    }

    @Override
    public void unPrepareView() {
        synchronized (this) {
            // This also removes the placeholder SurfaceView added by the constructors.
            removeAllViews();
            if (mVideoView != null) {
                // The old view is released before the reference is dropped, so its resources are
                // not left behind.
                mVideoView.release();
                mPrepared = false;
                mVideoView = null;
            }
        }
        ThunderLog.release("yvideo-Java", "unPrepareView.");
    }

    @Override
    public boolean createVideoView(VideoConstant.ViewType viewType) {
        switch (viewType) {
            case CUSTOM_GL_VIDEO_VIEW_LOW_MULTIVIDEO:
                mVideoView = new YCustomGLVideoViewLowEGLMultiVideo(getContext(), mYMultiVideoViewParams);
                break;
            case CUSTOM_GL_VIDEO_VIEW_HIGH_MULTIVIDEO:
                mVideoView = new YCustomGLVideoViewHighEGLMultiVideo(getContext(), mYMultiVideoViewParams);
                break;
            case GL_VIDEO_VIEW_MULTIVIDEO:
                mVideoView = new YGLVideoViewMultiVideo(getContext(), mYMultiVideoViewParams);
                break;
            case NO_GL_VIDEO_VIEW_MULTIVIDEO:
                mVideoView = new YVideoViewMultiVideo(getContext(), mYMultiVideoViewParams);
                break;
            // An unsupported type returns false without assigning mVideoView or setting mPrepared.
            default:
                ThunderLog.release("yvideo-Java", "createVideoView unsupported:" + viewType.name());
                return false;
        }

        mViewType = viewType;
        mPrepared = true;
        addView((View) mVideoView);
        // Before the first layout pass getWidth and getHeight return 0, so the new view starts at
        // 0x0 until the parent is measured.
        mVideoView.onParentSizeChanged(getWidth(), getHeight());
        ThunderLog.release("yvideo-Java", "createMultiVideoView:" + viewType.name() + " size " + getWidth() + "x" + getHeight());
        // Reapplies the mode last stored by setScaleMode, since the new view does not have it yet.
        mVideoView.setScaleMode(mScaleMode);

        return true;
    }
}
