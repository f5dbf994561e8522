/*
 * Plays a local video file named by the "fileUrl" intent extra and loops it until the user taps.
 * onCreate sets up the views, then initData checks the file, reads the screen size and calls
 * prepareMediaPlayer, which only sets the data source. The surface callback surfaceCreated
 * attaches the display and starts asynchronous preparation, and onPrepared resizes the surface and
 * starts playback. onCompletion rewinds and restarts the same player, so the video repeats. The
 * mediaPlayer field is shared by all callbacks: surfaceDestroyed, onDestroy and the tap handler
 * release it and set it to null, and onResume rebuilds it when it finds null.
 */
package com.mivaro.yuntai.chat.ui.activity;

import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.io.File;

/**
 * 视频预览播放类 提供android mediaplayer的播放功能
 *
 */

public class VideoPlayActivity extends YunTaiChatBaseActivity implements
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener,
        SurfaceHolder.Callback {
    private static final String TAG = "VideoPlayActivity";

    /**
     * Empty until initData reads the intent; prepareMediaPlayer passes whatever it holds to
     * setDataSource.
     */
    private String videoPath = "";

    private TextView playTextView;
    private RelativeLayout playMainLayout;
    private SurfaceView playSurfaceView;
    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    private YunTaiChatBaseActivity activity;
    /**
     * True only when onPause itself paused a playing video, so onResume restarts playback in that
     * case and not for a video that was already stopped or finished.
     */
    private boolean pausedInOnPause = false;

    // 屏幕分辨率
    private int screenWidth;
    /**
     * Both stay 0 if reading the display throws, because the catch in initData lets setup
     * continue; onPrepared divides by them.
     */
    private int screenHeight;

    /**
     * Restarts from the beginning on the existing player. When the player has been released, a new
     * one is built instead; it only gets a data source here and waits for surfaceCreated to be
     * prepared and started. Any exception is logged and swallowed.
     */
    private void replayVideo() {
        try {
            if (null != mediaPlayer) {
                mediaPlayer.seekTo(0);
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                }
            } else {
                this.prepareMediaPlayer();
            }

        } catch (Exception e) {
            YunTaiLog.logInfo(TAG, "#fun=againPlayVideo Exception=" + e.getMessage());
        }
    }

    private void initData() {
        activity = this;
        if (getIntent() == null) {
            return;
        }
        try {

            videoPath = getIntent().getStringExtra("fileUrl");
            // A missing extra or a path to a file that does not exist closes the screen before any
            // surface callback is registered, so no player is created.
            if (TextUtils.isEmpty(videoPath) || !new File(videoPath).exists()) {
                if (activity != null) {
                    Toast.makeText(activity, "无法找到相应的播放文件", Toast.LENGTH_SHORT).show();
                }
                finish();
                return;
            }
            screenWidth = getWindowManager().getDefaultDisplay().getWidth();
            screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        } catch (Exception e) {
            YunTaiLog.logInfo(TAG, "#fun=initData:get path exception=" + e.getMessage());
        }

        YunTaiLog.logInfo(TAG, "#fun=initData:get pathString=" + videoPath);
        surfaceHolder = playSurfaceView.getHolder();

        // surfaceCreated arrives later on the main thread, after prepareMediaPlayer below has set
        // the field, so the player exists when the surface is attached to it.
        surfaceHolder.addCallback(this);
        // Make sure we use the surface for playback, otherwise you won't see
        // the video
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        prepareMediaPlayer();
    }

    /**
     * 初始化布局
     */
    private void initViews() {
        playSurfaceView = (SurfaceView) findViewById(R.id.play_surface);
        // Placing the surface on top of the window with a transparent pixel format draws the video
        // above the rest of the layout.
        playSurfaceView.setZOrderOnTop(true);
        playSurfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);
        playTextView = (TextView) findViewById(R.id.play_text);
        playMainLayout = (RelativeLayout) findViewById(R.id.play_main);
        // A tap anywhere on the main layout ends playback and closes the screen; because the
        // player is released and nulled here, onDestroy finds null and skips its own release.
        playMainLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    if (null != mediaPlayer && mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    mediaPlayer.release();
                    surfaceHolder = null;
                    mediaPlayer = null;
                } catch (Exception e) {
                    YunTaiLog.logInfo(TAG, "#fun=initData Exception=" + e.getMessage());
                }
                finish();
            }
        });

    }

    /**
     * True only for a video strictly smaller than the screen in both dimensions whose size is
     * exactly 480x640 or 240x320; such a video keeps its own size, and onPrepared scales every
     * other size. For example, on a 1080x1920 screen a 480x640 video returns true, while 640x480
     * returns false.
     */
    private boolean isTargetResolution(int vWidth, int vHeight) {
        return ((vWidth < screenWidth) && (vHeight < screenHeight) && ((vWidth == 480 && vHeight == 640) || (vWidth == 240 && vHeight == 320)));
    }

    /**
     * 创建MediaPlayer实例
     */
    private void prepareMediaPlayer() {
        // Only sets up the player and its data source; preparation happens later in
        // surfaceCreated. A source that cannot be opened shows a message and closes the screen;
        // an invalid argument or state is only logged.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);

        YunTaiLog.logInfo(TAG, "pathString = " + videoPath);
        try {
            mediaPlayer.setDataSource(videoPath);
            YunTaiLog.logInfo(TAG, "setDataSource called");
        } catch (IllegalArgumentException e) {
            YunTaiLog.logInfo(TAG, "IllegalArgumentException=" + e.getMessage());
            e.printStackTrace();
        } catch (IllegalStateException e) {
            YunTaiLog.logInfo(TAG, "IllegalStateException=" + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            YunTaiLog.logInfo(TAG, "Exception=" + e.getMessage());
            e.printStackTrace();
            Toast.makeText(this, "无法播放该视频文件", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onCompletion(MediaPlayer arg0) {
        YunTaiLog.logInfo(TAG, "#fun=onCompletion:onComletion called");
        // Shows the text view and seeks back to position 0, so playback loops; onError returns
        // true, so a playback error does not lead here.
        playTextView.setVisibility(View.VISIBLE);
        replayVideo();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run before initData, because initData takes the holder from
        // playSurfaceView.
        setContentView(R.layout.yt_activity_video_surface_play);
        // 初始化视图
        initViews();
        // 初始化数据
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (surfaceHolder != null) {
            surfaceHolder = null;
        }
        // Releases the player only if surfaceDestroyed or the tap handler has not already done so;
        // stop is skipped for a paused or finished player.
        try {
            if (null != mediaPlayer) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            YunTaiLog.logInfo(TAG, "#fun=onDestroy Exception=" + e.getMessage());
        }
    }

    /**
     * Logs the error codes and shows a message. Returning true marks the error as handled, which
     * under MediaPlayer's contract keeps the completion listener, and with it the replay loop,
     * from being called.
     */
    @Override
    public boolean onError(MediaPlayer arg0, int what, int extra) {
        YunTaiLog.logInfo(TAG, "#fun=onError:onError called");
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                YunTaiLog.logInfo(TAG, "Play Error=MEDIA_ERROR_SERVER_DIED");
                break;
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                YunTaiLog.logInfo(TAG, "Play Error=MEDIA_ERROR_UNKNOWN");
                break;
            default:
                break;
        }
        // The extra code is checked separately because MediaPlayer reports the broad category in
        // what and details such as an I/O or timeout failure in extra.
        switch (extra) {
            case MediaPlayer.MEDIA_ERROR_IO:
                YunTaiLog.logInfo(TAG, "MEDIA_ERROR_IO");
                break;
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                YunTaiLog.logInfo(TAG, "MEDIA_ERROR_MALFORMED");
                break;
            case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                YunTaiLog.logInfo(TAG, "MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK");
                break;
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                YunTaiLog.logInfo(TAG, "MEDIA_ERROR_TIMED_OUT");
                break;
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                YunTaiLog.logInfo(TAG, "MEDIA_ERROR_UNSUPPORTED");
                break;
            default:
                break;
        }
        Toast.makeText(this, "视频播放失败", Toast.LENGTH_SHORT).show();
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer arg0, int what, int extra) {
        YunTaiLog.logInfo(TAG, "#fun=onInfo:some msg or alarm");
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                YunTaiLog.logInfo(TAG, "MEDIA_INFO_BAD_INTERLEAVING");
                break;
            case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                YunTaiLog.logInfo(TAG, "MEDIA_INFO_NOT_SEEKABLE");
                break;
            case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                YunTaiLog.logInfo(TAG, "MEDIA_INFO_METADATA_UPDATE");
                break;
            case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                YunTaiLog.logInfo(TAG, "MEDIA_INFO_VIDEO_TRACK_LAGGING");
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        try {

            // Only pauses. onResume starts the same player again if it still exists.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                pausedInOnPause = true;
            }
        } catch (Exception e) {
            YunTaiLog.logInfo(TAG, "#fun=onPause:e=" + e.getMessage());
        }
        YunTaiLog.logInfo(TAG, "#fun=onPause");
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        int vWidth = player.getVideoWidth();
        int vHeight = player.getVideoHeight();
        YunTaiLog.logInfo(TAG, "onPrepared vWidth = " + vWidth + ",vHeight = " + vHeight);
        // 通过onPrepared播放
        try {
            // Any other size is scaled by the larger of its width and height ratios to the screen,
            // so it fills one screen dimension and fits inside the other. Small videos grow and
            // large ones shrink. For example, 1920x1080 on a 1080x1920 screen gives ratios 1.78
            // and 0.5625, so both sides are divided by 1.78, giving about 1080x608; 320x240 gives
            // 0.296 and 0.125 and scales up to 1080x810.
            if (!isTargetResolution(vWidth, vHeight)) {
                float wRatio = (float) vWidth / (float) screenWidth;
                float hRatio = (float) vHeight / (float) screenHeight;

                // 选择大的一个进行比例缩放
                float ratio = Math.max(wRatio, hRatio);

                vWidth = (int) Math.ceil((float) vWidth / ratio);
                vHeight = (int) Math.ceil((float) vHeight / ratio);
                playSurfaceView.setLayoutParams(new FrameLayout.LayoutParams(vWidth, vHeight));
            }
            player.start();
        } catch (Exception e) {
            YunTaiLog.logInfo(TAG, "_fun#onPrepared:Exception=" + e.getMessage());
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // A null player means the surface or the screen released it. A new one is built here, and
        // it is prepared once surfaceCreated fires for the returning surface.
        if (mediaPlayer == null) {
            this.prepareMediaPlayer();
        } else if (pausedInOnPause) {
            mediaPlayer.start();
        }
        pausedInOnPause = false;
        YunTaiLog.logInfo(TAG, "#fun=onResume");
    }

    @Override
    public void onSeekComplete(MediaPlayer arg0) {
        YunTaiLog.logInfo(TAG, "#funonSeekComplete:onSeekComplete called");
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer arg0, int arg1, int arg2) {
        YunTaiLog.logInfo(TAG, "#fun=onVideoSizeChanged:Video Size Change onVideoSizeChanged called");
    }

    public void surfaceChanged(SurfaceHolder sh, int f, int w, int h) {
        YunTaiLog.logInfo(TAG, "#fun=surfaceChanged:surfaceChanged called");

    }

    /**
     * Attaches the player to the surface and prepares it without blocking; the result arrives in
     * onPrepared or onError. If either call throws, the player is released and set to null so that
     * onResume builds a fresh one.
     */
    public void surfaceCreated(SurfaceHolder holder) {
        YunTaiLog.logInfo(TAG, "#fun=surfaceCreated:srefaceCreated called");
        try {
            mediaPlayer.setDisplay(holder);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            if (null != mediaPlayer) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
            YunTaiLog.logInfo(TAG, "#fun=surfaceCreated:srefaceCreated e=" + e.getMessage());
        }
    }

    /**
     * The player does not outlive its surface: it is released and nulled whenever the surface goes
     * away, and onResume rebuilds it.
     */
    public void surfaceDestroyed(SurfaceHolder arg0) {
        try {
            YunTaiLog.logInfo(TAG, "#fun=surfaceDestroyed:surfaceDestroyed called");
            if (null != mediaPlayer) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            YunTaiLog.logInfo(TAG, "#fun=surfaceDestroyed Exception=" + e.getMessage());
        }
    }

}
