/*
 * Plays one video, whose URL and title come from the intent extras, in a PPYVideoView with a title
 * bar, a seek bar and a play/pause button. The flag started means a data source was set and
 * preparation begun. The flag preparing lasts until onPrepared, ready lasts from onPrepared until
 * completion, and playing follows the button. The handler drives a 200 ms polling loop that moves
 * the seek bar and time label, and a 5 s auto-hide of the control bars. A play request while not
 * ready tears the stream down and prepares it again instead of resuming.
 */
package com.mivaro.fds.module.video;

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

import com.zalnera.editeruisdk.utils.ConstInfo;
import com.zalnera.ppysdk.PPYVideoView;
import com.zalnera.ppysdk.PPYVideoViewListener;
import com.mivaro.fds.R;
import com.mivaro.fds.utils.DateUtil;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

public class VideoPlayPpActivity extends OpenplatFormBaseActivity {
    private boolean playing = true;
    private boolean ready = false;
    private boolean preparing = false;
    private boolean resumeAfterSeek = false;
    boolean prepared;

    private boolean started = false;
    private PPYVideoView player;

    private ImageView playButton;
    private RelativeLayout buttonContainer;
    int position;
    private String videoUrl;
    private String videoTitle;
    private int videoWidth;
    private int videoHeight;

    /**
     * Every request is replaced with SCREEN_ORIENTATION_SENSOR, so the sensor chooses the
     * orientation whatever the caller asks for.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    private String getVideoUrl(){
        return videoUrl;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    /**
     * Built with no Looper argument, so it binds to the thread constructing the activity. Message
     * what 1 shows both control bars and what 2 toggles them.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    bottomContainer.setVisibility(View.VISIBLE);
                    topContainer.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    toggleControls();
                    break;
            }
        }
    };

    private LinearLayout topContainer;
    private LinearLayout bottomContainer;

    private TextView titleView;
    private TextView timeView;

    private boolean hasError;

    /**
     * Reschedules itself every 200 ms for the activity's whole life, but updates only while
     * started and the player reports playing. Each such tick also dismisses the loading dialog,
     * which is how the dialog closes once playback runs. The seek bar's max is the player's
     * duration, so position maps straight onto the bar.
     */
    Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (started && player != null && player.isPlaying()) {
                stopProgressDialog();
                position = player.getCurrentPosition();
                seekBar.setProgress(position);
                timeView.setText(ConstInfo.formatHourTime(ConstInfo.intMillisToSeconds(position), false) + "/" + ConstInfo.formatHourTime(ConstInfo.intMillisToSeconds(duration), false));
            }
            handler.postDelayed(progressRunnable, 200);
        }
    };

    /**
     * Only topContainer's visibility decides the direction, and bottomContainer is assumed to
     * match it.
     */
    private void toggleControls() {
        if (topContainer.getVisibility() == View.VISIBLE) {
            // Cancels any pending auto-hide, since hideRunnable would otherwise call this method
            // again and bring the bars back.
            handler.removeCallbacks(hideRunnable);
            topContainer.clearAnimation();
            Animation animation = AnimationUtils.loadAnimation(VideoPlayPpActivity.this, R.anim.option_leave_from_top);
            animation.setAnimationListener(new AnimationImp() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    // The bars go GONE only when the exit animation ends, so until then they still
                    // count as visible.
                    topContainer.setVisibility(View.GONE);
                }
            });
            topContainer.startAnimation(animation);
            bottomContainer.clearAnimation();
            Animation animation2 = AnimationUtils.loadAnimation(VideoPlayPpActivity.this, R.anim.option_leave_from_bottom);
            animation2.setAnimationListener(new AnimationImp() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    bottomContainer.setVisibility(View.GONE);
                }
            });
            bottomContainer.startAnimation(animation2);
        } else {
            // Showing makes the bars visible before animating them in, and restarts the 5000 ms
            // timer after which hideRunnable hides them again.
            topContainer.setVisibility(View.VISIBLE);
            topContainer.clearAnimation();
            Animation animation = AnimationUtils.loadAnimation(VideoPlayPpActivity.this, R.anim.option_entry_from_top);
            topContainer.startAnimation(animation);
            bottomContainer.setVisibility(View.VISIBLE);
            bottomContainer.clearAnimation();
            Animation animation2 = AnimationUtils.loadAnimation(VideoPlayPpActivity.this, R.anim.option_entry_from_bottom);
            bottomContainer.startAnimation(animation2);
            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, 5000);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_pp_play;
    }

    @Override
    protected void initData() {
        // Sets started and preparing, so the onResume that follows returns early instead of
        // preparing a second time.
        startPlayback();
    }

    private SeekBar seekBar;
    int duration;
    private String durationText;
    @Override
    protected void initView() {
        topContainer = (LinearLayout) findViewById(R.id.top_container);
        bottomContainer = (LinearLayout) findViewById(R.id.bottom_container);
        playButton = (ImageView) findViewById(R.id.iv_play_bt);
        titleView = (TextView) findViewById(R.id.tv_title);
        timeView = (TextView) findViewById(R.id.tv_current_time);
        videoUrl = getIntent().getStringExtra("videoUrl");
        videoTitle = getIntent().getStringExtra("videoTitle");
        titleView.setText(videoTitle);
        seekBar = (SeekBar) findViewById(R.id.id_seek_bar);
        seekBar.setOnSeekBarChangeListener(seekListener);
        buttonContainer = (RelativeLayout) findViewById(R.id.button_play_container);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //视频播放出错
                if(hasError){
                    // The toast does not block the tap. togglePlayPause still runs and, while not
                    // ready, restarts the stream and clears hasError.
                    showGravityToast("视频出现问题啦...");
                }
                togglePlayPause();
            }
        });
        buttonContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击屏窗显示/隐藏控制条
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

        lsq_closeButton = (ImageView)findViewById(R.id.lsq_closeButton);
        lsq_closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        player = (PPYVideoView) findViewById(R.id.live_player_videoview);
        // Initialization comes before setListener and before the prepare that startPlayback runs
        // on its own thread.
        player.initialize();

        position = 0;
        // Duration is still 0 here, so both parts of the label show zero until onPrepared fills it
        // in.
        timeView.setText(ConstInfo.formatHourTime(ConstInfo.intMillisToSeconds(position), false) + "/" + ConstInfo.formatHourTime(ConstInfo.intMillisToSeconds(duration), false));

        // The dialog stays up until progressRunnable sees playback or onError closes it.
        setProgressDialog("正在加载...");

        PPYVideoViewListener l = new PPYVideoViewListener() {
            @Override
            public void onPrepared() {
                // Moves to the UI thread because it touches views. Playback starts at once, and
                // playing is forced true, so the pause icon is always chosen here.
                runOnUiThread( new Runnable() {
                    public void run() {
                        player.start();
                        ready = true;
                        preparing = false;
                        prepared = true;
                        playing = true;
                        if (playing) {
                            playButton.setImageResource(R.drawable.ic_video_pause);
                        } else {
                            playButton.setImageResource(R.drawable.ic_play_video);
                        }

                        duration = player.getDuration();
                        seekBar.setMax(duration);
                        seekBar.setProgress(0);
                        // For example, a duration of 125000 passes 125 to DateUtil.formatDuration,
                        // and the label starts at 00:00 over that text.
                        durationText = DateUtil.formatDuration(duration / 1000, false);
                        timeView.setText("00:00/" + durationText);
                    }
                });
            }

            public void onInfo(final int what, int extra) {
                runOnUiThread( new Runnable() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void run() {
                    }
                });
            }
            @Override
            public void onCompletion() {
                // Cleared before the UI runnable runs, so the next play tap goes through
                // togglePlayPause's restart branch rather than resuming.
                ready = false;

                runOnUiThread( new Runnable() {
                    public void run() {
                        playing = false;
                        if (playing) {
                            playButton.setImageResource(R.drawable.ic_video_pause);
                        } else {
                            playButton.setImageResource(R.drawable.ic_play_video);
                        }
                        // Rewinds and pauses, so the player, bar and label all sit at the start.
                        player.seekTo(0);
                        timeView.setText("00:00/" + durationText);
                        seekBar.setProgress(0);
                        player.pause();
                    }
                });
            }
            @Override
            public void onError(int what, int extra) {
                // Every branch closes the loading dialog and sets hasError; the codes 210 and 302
                // only select the message text.
                switch (what) {
                    case 210:
                        stopProgressDialog();
                        hasError = true;
                        showGravityToast("fail to read data from network");
                        break;
                    case 302:
                        stopProgressDialog();
                        hasError = true;
                        showGravityToast("fail to connect to media server");
                        break;
                    default:
                        stopProgressDialog();
                        hasError = true;
                        showGravityToast("UNKNOWN ERROR!");
                }
            }

            public void OnSeekComplete() {
            }

            public void onBufferingUpdate(final int percent) {
            }

            public void onVideoSizeChanged(int width, int height) {
                videoWidth = width;
                videoHeight = height;
            }
        };

        player.setListener(l);

        // The polling loop first runs after 1000 ms and then keeps itself going.
        handler.postDelayed(progressRunnable, 1000);
    }

    private ImageView lsq_closeButton;

    /**
     * A listener that does nothing, so the exit animations need only override onAnimationEnd.
     */
    private class AnimationImp implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) { }

        @Override
        public void onAnimationEnd(Animation animation) { }

        @Override
        public void onAnimationRepeat(Animation animation) { }
    }

    /**
     * Posted 5000 ms after the bars appear; it calls toggleControls, which hides the bars if they
     * are still visible.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            toggleControls();
        }
    };

    /**
     * Progress goes to seekTo unchanged, in the same units as the duration set in onPrepared.
     * Start and stop of a drag each call togglePlayPause while playing, so a drag pauses then
     * resumes, and a drag while paused stays paused; before prepare the release restarts the
     * stream.
     */
    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser && ready) {
                player.seekTo(progress);
            }
        }
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Captured before the toggle, because togglePlayPause flips playing to false and the
            // release must know whether to flip it back.
            resumeAfterSeek = ready && playing;
            if (resumeAfterSeek) {
                togglePlayPause();
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (!ready || resumeAfterSeek) {
                togglePlayPause();
            }
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Callbacks go first, so no queued tick or hide reaches the player after it is stopped and
        // released.
        handler.removeCallbacks(progressRunnable);
        handler.removeCallbacks(hideRunnable);
        stopPlayback();
        player.release();
    }

    /**
     * The started guard makes repeated calls do nothing until stopPlayback clears it.
     * setDataSource and prepareAsync run on a new thread, and the result arrives later through
     * onPrepared or onError.
     */
    private void startPlayback() {
        if (started) {
            return;
        }
        started = true;
        preparing = true;

        new Thread(new Runnable() {
            public void run() {
                player.setDataSource(getVideoUrl(), 3);
                player.prepareAsync();
            }
        }).start();
    }

    /**
     * Clears only started and stops the player. Because ready and preparing keep their values,
     * onResume can start the stream again.
     */
    private void stopPlayback() {
        if (!started) {
            return;
        }
        started = false;

        //停止播放
        player.stop(false);
    }

    private void togglePlayPause() {
        // Whether the video was never prepared, has completed or has failed, the stream is rebuilt
        // from the URL. stopPlayback clears started first so that startPlayback is not skipped.
        if (!ready) {
            stopPlayback();
            startPlayback();
            hasError = false;
            return;
        }

        // Otherwise the icon and the player follow the flipped flag: while playing, the pause icon
        // shows and the player starts.
        playing = !playing;
        if (playing) {
            playButton.setImageResource(R.drawable.ic_video_pause);
        } else {
            playButton.setImageResource(R.drawable.ic_play_video);
        }

        if (playing) {
            player.start();
        } else {
            player.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After onPause stopped the player, ready or preparing is still set, so this prepares the
        // stream again from the start. On first launch started is already true and the call
        // returns early.
        if (ready || preparing) {
            startPlayback();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops only a stream that is loading or loaded; a completed video has ready false and is
        // left alone.
        if (ready || preparing) {
            stopPlayback();
        }
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }
}
