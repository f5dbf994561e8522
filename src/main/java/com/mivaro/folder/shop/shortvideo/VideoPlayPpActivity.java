/*
 * Plays, full screen, the video whose URL arrives in the "videoUrl" intent extra, and shows the
 * "videoTitle" extra as the title. initView wires up the controls and the player listener, and
 * initData calls startPlayback. startPlayback sets the data source and calls prepareAsync on a
 * background thread. onPrepared then starts playback on the UI thread and sizes the seek bar to
 * the duration in milliseconds. A repeating 200 ms task keeps the seek bar and time label in sync
 * while playing. The flags sourceLoaded, preparing, playerReady and playing coordinate play/pause,
 * seeking, completion, error retry and the pause/resume reload.
 */
package com.mivaro.folder.shop.shortvideo;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalnera.editeruisdk.utils.ConstInfo;
import com.zalnera.ppysdk.PPYVideoView;
import com.zalnera.ppysdk.PPYVideoViewListener;
import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.shortvideo.utils.CommonUtils;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

/**
 * 视频播放Activity
 */
@Route(path = "/shop/video/VideoPlayPpActivity")
public class VideoPlayPpActivity extends OpenplatFormBaseActivity {
    private PPYVideoView videoView;

    private String videoUrl;
    private String videoTitle;
    private boolean playing=true;
    private LinearLayout topContainer, bottomContainer;
    private SeekBar seekBar;
    private ImageView playButton;
    private ImageView closeButton;
    private RelativeLayout playButtonContainer;
    private TextView titleView;
    private TextView currentTimeView;
    private boolean hasError;
    private String durationText;
    /**
     * Message 1 makes both control bars visible, and message 2 toggles them with animation.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    bottomContainer.setVisibility(View.VISIBLE);
                    topContainer.setVisibility(View.VISIBLE);
                    break;
                }
                case 2: {
                    toggleControls();
                    break;
                }
            }
        }

    };

    /**
     * playerReady is true from onPrepared until onCompletion. sourceLoaded is true from
     * startPlayback until stopPlayback. preparing is true from startPlayback until onPrepared.
     * resumeAfterSeek records whether a drag paused a video that was playing.
     */
    private boolean playerReady = false;
    private boolean sourceLoaded = false;
    private boolean preparing = false;
    private boolean resumeAfterSeek = false;
    private int videoWidth;
    private int videoHeight;
    /**
     * Positions and durations are in milliseconds, the same unit as the seek bar once its max is
     * set to duration.
     */
    int currentPosition;
    boolean videoLoaded;
    int duration;

    /**
     * Reposts itself every 200 ms no matter what state it is in, and stops only when onDestroy
     * removes it. Each tick during playback also dismisses the loading dialog, so the dialog
     * closes once frames are actually playing.
     */
    Runnable progressUpdater = new Runnable() {

        @Override
        public void run() {
            if (sourceLoaded && videoView != null) {
                if (videoView.isPlaying()) {
                    stopProgressDialog();
                    currentPosition = videoView.getCurrentPosition();
                    seekBar.setProgress(currentPosition);
                    currentTimeView.setText(ConstInfo.formatHourTime(ConstInfo.intMillisToSeconds(currentPosition), false)
                            + "/" + ConstInfo.formatHourTime(ConstInfo.intMillisToSeconds(duration), false));
                }

            }
            // The first run is posted from initView with a 1000 ms delay.
            handler.postDelayed(progressUpdater, 200);
        }
    };

    /**
     * Grabbing the thumb pauses and releasing it resumes, but only when it was playing. If the
     * player is not ready, the release reloads the source instead.
     */
    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {

        // When the player is not ready, for example after completion, togglePlayPause reloads the
        // source instead of resuming.
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (!playerReady || resumeAfterSeek) {
                togglePlayPause();
            }
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
            resumeAfterSeek = playerReady && playing;
            if (resumeAfterSeek) {
                togglePlayPause();
            }

        }

        // Only user drags seek the player. Progress values are milliseconds, so a drag to 30000
        // seeks to the 30 s mark.
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser && playerReady) {
                videoView.seekTo(progress);
            }
        }
    };

    private Runnable hideControlsTask = new Runnable() {
        @Override
        public void run() {
            toggleControls();
        }
    };

    private String getVideoUrl() {
        return videoUrl;
    }

    /**
     * Visible controls play leave animations and are set to GONE when those animations end. Hidden
     * controls are shown with entry animations and scheduled to hide again after 5000 ms. Calling
     * removeCallbacks before postDelayed keeps at most one hide task pending.
     */
    private void toggleControls() {
        if (topContainer.getVisibility() == View.VISIBLE) {
            handler.removeCallbacks(hideControlsTask);
            topContainer.clearAnimation();
            Animation topAnim = AnimationUtils.loadAnimation(VideoPlayPpActivity.this, R.anim.option_leave_from_top);
            topAnim.setAnimationListener(new AnimationImp(){
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    topContainer.setVisibility(View.GONE);
                }
            });
            topContainer.startAnimation(topAnim);
            bottomContainer.clearAnimation();
            Animation bottomAnim = AnimationUtils.loadAnimation(VideoPlayPpActivity.this, R.anim.option_leave_from_bottom);
            bottomAnim.setAnimationListener(new AnimationImp(){
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    bottomContainer.setVisibility(View.GONE);
                }
            });
            bottomContainer.startAnimation(bottomAnim);
        } else {
            topContainer.setVisibility(View.VISIBLE);
            topContainer.clearAnimation();
            Animation topAnim = AnimationUtils.loadAnimation(VideoPlayPpActivity.this, R.anim.option_entry_from_top);
            topContainer.startAnimation(topAnim);
            bottomContainer.setVisibility(View.VISIBLE);
            bottomContainer.clearAnimation();
            Animation bottomAnim = AnimationUtils.loadAnimation(VideoPlayPpActivity.this, R.anim.option_entry_from_bottom);
            bottomContainer.startAnimation(bottomAnim);
            handler.removeCallbacks(hideControlsTask);
            handler.postDelayed(hideControlsTask, 5000);
        }
    }

    /**
     * The sourceLoaded guard stops a second load while one is active. Both flags are set before
     * the thread starts, so a repeat call made during preparation also returns early. The data
     * source and prepareAsync run off the UI thread.
     */
    private void startPlayback() {
        if (!sourceLoaded) {
            sourceLoaded = true;
            preparing = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    videoView.setDataSource(getVideoUrl(), 3);
                    videoView.prepareAsync();
                }
            }).start();

        }
    }

    /**
     * Clears only sourceLoaded and leaves playerReady and preparing as they were. onResume relies
     * on those two flags to decide whether to reload.
     */
    private void stopPlayback() {
        if (!sourceLoaded) {
            return;
        }

        sourceLoaded = false;
        videoView.stop(false);
    }

    /**
     * Without a prepared player, for example after completion or an error, this reloads the source
     * and clears hasError. Otherwise it flips playing, swaps the icon and starts or pauses the
     * view.
     */
    private void togglePlayPause() {
        if (!playerReady) {
            stopPlayback();
            startPlayback();
            hasError = false;
        } else {
            playing = !playing;

            if(playing){
                playButton.setImageResource(R.drawable.ic_video_pause);
            }else{
                playButton.setImageResource(R.drawable.ic_play_video);
            }

            if (playing) {
                videoView.start();
            } else {
                videoView.pause();
            }
        }
    }
    @Override
    protected int getContentView() {
        return R.layout.activity_pp_play;
    }

    @Override
    protected void initData() {
        startPlayback();
    }

    @Override
    protected void initView() {
        topContainer = (LinearLayout) findViewById(R.id.top_container);
        bottomContainer = (LinearLayout) findViewById(R.id.bottom_container);
        playButton = (ImageView) findViewById(R.id.iv_play_bt);
        titleView = (TextView) findViewById(R.id.tv_title);
        currentTimeView = (TextView) findViewById(R.id.tv_current_time);

        // Read before any playback starts, because initData calls startPlayback after the view is
        // set up.
        videoUrl = getIntent().getStringExtra("videoUrl");
        videoTitle = getIntent().getStringExtra("videoTitle");
        titleView.setText(videoTitle);
        seekBar = (SeekBar) findViewById(R.id.id_seek_bar);
        seekBar.setOnSeekBarChangeListener(seekListener);
        playButtonContainer = (RelativeLayout) findViewById(R.id.button_play_container);

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasError) {
                    showGravityToast("视频出现问题啦...");
                }
                togglePlayPause();

            }
        });

        playButtonContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleControls();
            }
        });

        new Thread(new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void run() {
                    }
                });
            }
        }).start();

        closeButton = (ImageView) findViewById(R.id.lsq_closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        // initialize is called before the listener is set and before startPlayback uses the view.
        videoView = (PPYVideoView) findViewById(R.id.live_player_videoview);
        videoView.initialize();
        currentPosition = 0;
        currentTimeView.setText(ConstInfo.formatHourTime(ConstInfo.intMillisToSeconds(currentPosition), false)
                + "/" + ConstInfo.formatHourTime(ConstInfo.intMillisToSeconds(duration), false));
        // Dismissed either by progressUpdater once playback runs or by onError.
        setProgressDialog("正在加载...");
        videoView.setListener(new PPYVideoViewListener() {
            /**
             * 视频播放错误处理
             */
            @Override
            public void onError(int errorCode, int extra) {
                // Codes 210 and 302 get their own messages, and every other code gets a generic
                // one. Each case sets hasError, so the next play tap shows a toast before
                // retrying.
                if (errorCode == 210) {
                    stopProgressDialog();
                    hasError = true;
                    showGravityToast("fail to read data from network");
                }else
                if (errorCode == 302) {
                    stopProgressDialog();
                    hasError = true;
                    showGravityToast("fail to connect to media server");
                }else{
                    stopProgressDialog();
                    hasError = true;
                    showGravityToast("UNKNOWN ERROR!");
                }
            }

            @Override
            public void onVideoSizeChanged(int width, int height) {
                videoWidth = width;
                videoHeight = height;
            }

            @Override
            public void onPrepared() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the UI thread and marks the player ready and playing. duration
                        // sets the seek bar range.
                        videoView.start();
                        playerReady = true;
                        preparing = false;
                        videoLoaded = true;

                        playing = true;
                        if (playing) {
                            playButton.setImageResource(R.drawable.ic_video_pause);
                        } else {
                            playButton.setImageResource(R.drawable.ic_play_video);
                        }
                        duration =videoView.getDuration();
                        seekBar.setMax(duration);
                        seekBar.setProgress(0);


                        // formatDuration takes whole seconds, so 95000 ms becomes 95.
                        durationText = CommonUtils.formatDuration(duration / 1000);
                        currentTimeView.setText("00:00" + "/" + durationText);


                    }
                });

            }

            /**
             * 视频播放完成
             */
            @Override
            public void onCompletion() {
                // Set on the callback thread before the UI work runs, so the next play tap goes
                // through the reload branch of togglePlayPause.
                playerReady = false;
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        playing = false;
                        if (playing) {
                            playButton.setImageResource(R.drawable.ic_video_pause);
                        } else {
                            playButton.setImageResource(R.drawable.ic_play_video);
                        }
                        // Rewinds to the start and pauses, leaving the first frame with the play
                        // icon.
                        videoView.seekTo(0);
                        currentTimeView.setText("00:00" + "/" + durationText);
                        seekBar.setProgress(0);
                        videoView.pause();
                    }
                });
            }

            @Override
            public void OnSeekComplete() {

            }

            @Override
            public void onInfo(int what, int extra) {
                runOnUiThread(new Runnable() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void run() {
                    }
                });

            }

            @Override
            public void onBufferingUpdate(int percent) {
            }
        });

        handler.postDelayed(progressUpdater, 1000);
    }

    //屏幕方向始终跟随传感器
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Any requested orientation is replaced with SENSOR, so the screen follows the device.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
        super.setRequestedOrientation(requestedOrientation);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both pending tasks are removed before the player is released, so no tick touches a
        // released view.
        handler.removeCallbacks(progressUpdater);
        handler.removeCallbacks(hideControlsTask);
        stopPlayback();
        videoView.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a prepared or still loading player is stopped. onResume then reloads the source
        // through startPlayback, because sourceLoaded is now false.
        if (playerReady || preparing) {
            stopPlayback();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A video that finished (playerReady and preparing both false) stays stopped after resume.
        // A video that was playing or still loading reloads from the start through startPlayback.
        if (playerReady || preparing) {
            startPlayback();
        }
    }

    /**
     * 无操作类
     */
    private class AnimationImp implements Animation.AnimationListener{

        /**
         * The empty bodies let the anonymous subclasses in toggleControls override only
         * onAnimationEnd.
         */
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
}
