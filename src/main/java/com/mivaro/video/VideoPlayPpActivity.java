/*
 * Plays the video named by the "videoUrl" extra in a PPYVideoView, with a top bar, a bottom bar, a
 * seek bar, a time label and a play/pause button. startPlayback hands the source to the player on
 * a background thread. The player listener then sets the flags, starts playback and sizes the seek
 * bar once preparation ends. One handler runs the 200 ms progress refresh and the automatic toggle
 * of the top and bottom bars 5 seconds after they are shown. The started, preparing and prepared
 * flags tie startPlayback and stopPlayback to the lifecycle: onPause stops a loaded player, and
 * onResume reloads it. AnimationImp is the empty listener base that the two end listeners extend
 * to hide a bar once its exit animation finishes.
 */
package com.mivaro.video;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalnera.editeruisdk.utils.ConstInfo;
import com.zalnera.ppysdk.PPYVideoView;
import com.zalnera.ppysdk.PPYVideoViewListener;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.video.utils.CommonUtils;

/**
 * v播放详情
 */

public class VideoPlayPpActivity extends OpenplatFormBaseActivity {

    private PPYVideoView videoView;
    private String videoUrl;
    private String videoTitle;

    private ImageView playButton;
    private ImageView closeButton;
    private TextView titleView;
    private TextView timeView;
    private RelativeLayout playButtonContainer;

    private SeekBar seekBar;
    /**
     * Package-private so that TopAnimationEndListener and BottomAnimationEndListener can set these
     * bars to GONE.
     */
    LinearLayout topContainer;
    LinearLayout bottomContainer;

    /**
     * Playback length in the player's position units. It is 0 until onPrepared sets it, and it is
     * also the seek bar's maximum, so progress and position share one scale.
     */
    int duration;
    int currentPosition;
    private String durationText;

    /**
     * The intended play state behind the button icon. Taps flip it, onPrepared forces it to true,
     * and onCompletion forces it to false.
     */
    private boolean isPlaying = true;
    /**
     * Set by onError. The next play-button tap shows a toast, and the flag is cleared when the
     * play button or a seek release reloads the source.
     */
    private boolean hasError;

    private int videoWidth;
    private int videoHeight;

    /**
     * Created while the activity is being built, so runnables posted to it run on that thread's
     * looper, the same one that owns the views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            // Shows both bars at once, with no animation and no auto-hide timer.
            case 1:
                bottomContainer.setVisibility(View.VISIBLE);
                topContainer.setVisibility(View.VISIBLE);
                break;
            // Does the same toggle as hideControlsRunnable: it animates the bars out if the top
            // bar is visible, otherwise in.
            case 2:
                if (topContainer.getVisibility() == View.VISIBLE) {
                    topContainer.clearAnimation();
                    Animation top_out = AnimationUtils.loadAnimation(VideoPlayPpActivity.this,
                            R.anim.option_leave_from_top);
                    top_out.setAnimationListener(new TopAnimationEndListener(
                            VideoPlayPpActivity.this));
                    topContainer.startAnimation(top_out);

                    bottomContainer.clearAnimation();
                    Animation bm_out = AnimationUtils.loadAnimation(VideoPlayPpActivity.this,
                            R.anim.option_leave_from_bottom);
                    bm_out.setAnimationListener(new BottomAnimationEndListener(
                            VideoPlayPpActivity.this));
                    bottomContainer.startAnimation(bm_out);
                } else {
                    topContainer.setVisibility(View.VISIBLE);
                    topContainer.clearAnimation();
                    Animation top_in = AnimationUtils.loadAnimation(VideoPlayPpActivity.this,
                            R.anim.option_entry_from_top);
                    topContainer.startAnimation(top_in);

                    bottomContainer.setVisibility(View.VISIBLE);
                    bottomContainer.clearAnimation();
                    Animation bm_in = AnimationUtils.loadAnimation(VideoPlayPpActivity.this,
                            R.anim.option_entry_from_bottom);
                    bottomContainer.startAnimation(bm_in);

                    // Removing the callback before posting keeps at most one auto-toggle pending.
                    handler.removeCallbacks(hideControlsRunnable);
                    handler.postDelayed(hideControlsRunnable, 5000);
                }

                break;
            default:
                break;
            }
        }
    };

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // The argument is ignored. Any orientation request becomes SCREEN_ORIENTATION_SENSOR, so
        // the screen follows the device's rotation.
        super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    @Override
    protected final void initView() {

        topContainer = (LinearLayout) findViewById(R.id.top_container);
        bottomContainer = (LinearLayout) findViewById(R.id.bottom_container);
        playButton = (ImageView) findViewById(R.id.iv_play_bt);

        titleView = (TextView) findViewById(R.id.tv_title);
        timeView = (TextView) findViewById(R.id.tv_current_time);

        // Both extras may be absent. A missing videoUrl is still passed to setDataSource as null.
        videoUrl = getIntent().getStringExtra("videoUrl");
        videoTitle = getIntent().getStringExtra("videoTitle");

        titleView.setText(videoTitle);

        seekBar = (SeekBar) findViewById(R.id.id_seek_bar);
        seekBar.setOnSeekBarChangeListener(seekBarListener);

        playButtonContainer = (RelativeLayout) findViewById(R.id.button_play_container);

        playButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The toast does not stop the tap. The tap still goes on to the reload or toggle
                // below.
                if (hasError) {
                    showToast("视频出现问题啦...");
                }

                // Before preparation, or after completion, a tap reloads the source. stopPlayback
                // clears started first; without it, startPlayback would return at once.
                if (!prepared) {
                    stopPlayback();
                    startPlayback();
                    hasError = false;
                    return;
                }
                // The icon shows the action the next tap will take: pause while playing, play
                // while paused.
                isPlaying = !isPlaying;
                if (isPlaying) {
                    playButton.setImageResource(R.drawable.ic_video_pause);
                } else {
                    playButton.setImageResource(R.drawable.ic_play_video);
                }

                if (isPlaying) {
                    videoView.start();
                } else {
                    videoView.pause();
                }
            }
        });

        // A tap on the video area toggles the bars. Hiding them cancels the pending auto-toggle,
        // so it cannot bring them back. Showing them restarts the 5-second timer.
        playButtonContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topContainer.getVisibility() == View.VISIBLE) {
                    handler.removeCallbacks(hideControlsRunnable);
                    topContainer.clearAnimation();
                    Animation top_out = AnimationUtils.loadAnimation(VideoPlayPpActivity.this,
                            R.anim.option_leave_from_top);
                    top_out.setAnimationListener(
                            new TopAnimationEndListener(VideoPlayPpActivity.this));
                    topContainer.startAnimation(top_out);

                    bottomContainer.clearAnimation();
                    Animation bm_out = AnimationUtils.loadAnimation(VideoPlayPpActivity.this,
                            R.anim.option_leave_from_bottom);
                    bm_out.setAnimationListener(
                            new BottomAnimationEndListener(VideoPlayPpActivity.this));
                    bottomContainer.startAnimation(bm_out);

                } else {
                    topContainer.setVisibility(View.VISIBLE);
                    topContainer.clearAnimation();
                    Animation top_in = AnimationUtils.loadAnimation(VideoPlayPpActivity.this,
                            R.anim.option_entry_from_top);
                    topContainer.startAnimation(top_in);

                    bottomContainer.setVisibility(View.VISIBLE);
                    bottomContainer.clearAnimation();
                    Animation bm_in = AnimationUtils.loadAnimation(VideoPlayPpActivity.this,
                            R.anim.option_entry_from_bottom);
                    bottomContainer.startAnimation(bm_in);

                    handler.removeCallbacks(hideControlsRunnable);
                    handler.postDelayed(hideControlsRunnable, 5000);
                }
            }
        });

        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                handler.post(new Runnable() {

                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void run() {

                    }
                });
            }
        });
        thread.start();

        closeButton = (ImageView) findViewById(R.id.lsq_closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoPlayPpActivity.this.finish();
            }
        });

        videoView = (PPYVideoView) findViewById(R.id.live_player_videoview);
        // The player must be initialized before its listener is set and before startPlayback
        // passes it a source in initData.
        videoView.initialize();

        currentPosition = 0;
        // duration is still 0 here, so the label starts at zero for both position and length until
        // onPrepared updates it.
        timeView.setText(
                ConstInfo.formatHourTime(ConstInfo.intMillisToSeconds(currentPosition), false) + "/" + ConstInfo
                        .formatHourTime(ConstInfo.intMillisToSeconds(duration), false));

        // The loading indicator is hidden by the first progress tick that finds the player
        // running, or by onError.
        showLoading("正在加载...");

        videoView.setListener(new PPYVideoViewListener() {
            @Override
            public void onPrepared() {
                // The flags and views are updated inside runOnUiThread, so they change on the UI
                // thread next to the click and seek handlers.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        videoView.start();
                        prepared = true;
                        // Preparation is finished, so onPause will treat the player as loaded
                        // through prepared rather than preparing.
                        preparing = false;
                        playbackReady = true;
                        isPlaying = true;

                        if (isPlaying) {
                            playButton.setImageResource(R.drawable.ic_video_pause);
                        } else {
                            playButton.setImageResource(R.drawable.ic_play_video);
                        }

                        // The seek bar's maximum becomes the player's duration, so progressUpdater
                        // can pass the current position straight to setProgress.
                        duration = videoView.getDuration();
                        seekBar.setMax(duration);
                        seekBar.setProgress(0);
                        // Integer division drops the remainder, so a duration of 125400 is
                        // formatted as 125 seconds.
                        durationText = CommonUtils.formatDuration(duration / 1000);
                        timeView.setText("00:00/" + durationText);
                    }
                });
            }

            @Override
            public void onInfo(int arg0, int arg1) {
                runOnUiThread(new Runnable() {

                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void run() {

                    }
                });
            }

            @Override
            public void onError(int errorType, final int arg1) {
                // errorType 210 and 302 each get their own message; any other value gets the
                // generic one. Every branch hides the loader and sets hasError.
                switch (errorType) {
                case 210:
                    hideLoading();
                    hasError = true;
                    showToast("fail to read data from network");
                    break;

                case 302:
                    hideLoading();
                    hasError = true;
                    showToast("fail to connect to media server");
                    break;

                default: {
                    hideLoading();
                    hasError = true;
                    showToast("UNKNOWN ERROR!");
                }
                }
            }

            @Override
            public void onCompletion() {
                // prepared is cleared outside runOnUiThread. From now on, a play tap or a seek
                // release reloads the source instead of toggling.
                prepared = false;
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        isPlaying = false;
                        if (isPlaying) {
                            playButton.setImageResource(R.drawable.ic_video_pause);
                        } else {
                            playButton.setImageResource(R.drawable.ic_play_video);
                        }

                        // Rewinds to the start and pauses, so the screen shows the video start at
                        // 00:00 with the play icon.
                        videoView.seekTo(0);
                        timeView.setText("00:00/" + durationText);
                        seekBar.setProgress(0);

                        videoView.pause();
                    }
                });

            }

            @Override
            public void OnSeekComplete() {

            }

            @Override
            public void onBufferingUpdate(int arg0) {

            }

            @Override
            public void onVideoSizeChanged(int videoWidth, int videoHeight) {
                VideoPlayPpActivity.this.videoWidth = videoWidth;
                VideoPlayPpActivity.this.videoHeight = videoHeight;
            }
        });

        // The first progress tick runs 1 second after setup; after that progressUpdater reposts
        // itself every 200 ms.
        handler.postDelayed(progressUpdater, 1000);
    }

    @Override
    protected final void initData() {
        // The first start of playback. It relies on videoView having been set and initialized in
        // initView.
        startPlayback();
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_pp_play;
    }

    @Override
    public final String getTitleText() {
        return null;
    }

    @Override
    protected final OpenplatFormBaseActivity getBaseActivity() {
        return VideoPlayPpActivity.this;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Only a prepared or still loading player is restarted here; the first start comes from
        // initData. onPause cleared started, so this reloads the source, and onPrepared starts it.
        if (prepared == true || preparing) {
            startPlayback();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a player that is loaded or still loading is stopped. stopPlayback clears started
        // but keeps prepared and preparing, which is how onResume knows to reload.
        if (prepared == true || preparing) {
            stopPlayback();
        }
    }

    /**
     * started means a source has been handed to the player and not stopped. preparing stays true
     * from startPlayback until onPrepared. prepared means ready and not yet completed.
     */
    private boolean prepared = false;
    private boolean started = false;
    private boolean preparing = false;
    private boolean resumeAfterSeek = false;

    private void startPlayback() {
        // The guard keeps two calls in a row from loading the source twice. A reload therefore
        // needs stopPlayback first.
        if (started)
            return;
        started = true;
        // preparing is set before the thread starts, so an onPause that arrives during loading
        // still stops the player.
        preparing = true;

        new Thread(new Runnable() {
            @Override
            public void run() {
                // setDataSource and prepareAsync run off the UI thread. The result arrives through
                // the listener's onPrepared or onError.
                videoView.setDataSource(videoUrl, 3);
                videoView.prepareAsync();
            }
        }).start();
    }

    private void stopPlayback() {
        // Does nothing unless a source was started, so extra calls, as from onPause and then
        // onDestroy, stop the player only once.
        if (!started)
            return;
        started = false;

        videoView.stop(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The runnables are removed before the player is released, so no pending tick or toggle
        // touches the views or the player after destruction.
        handler.removeCallbacks(progressUpdater);
        handler.removeCallbacks(hideControlsRunnable);
        stopPlayback();
        // The player is stopped first and released only after that.
        videoView.release();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    Runnable progressUpdater = new Runnable() {

        @Override
        public void run() {

            // Skips the update while nothing is started or the player is paused, but the runnable
            // still reposts itself below.
            if (started && videoView != null && videoView.isPlaying() == true) {
                hideLoading();

                currentPosition = videoView.getCurrentPosition();
                // With duration 130000 and position 65000, the thumb sits at the halfway point,
                // because the seek bar's maximum equals the duration.
                seekBar.setProgress(currentPosition);
                timeView.setText(
                        ConstInfo.formatHourTime(ConstInfo.intMillisToSeconds(currentPosition), false) + "/" + ConstInfo
                                .formatHourTime(ConstInfo.intMillisToSeconds(duration), false));
            }
            // The runnable always reposts itself, so it keeps running every 200 ms until onDestroy
            // removes it.
            handler.postDelayed(this, 200);
        }
    };

    boolean playbackReady = true;

    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // fromUser leaves out progressUpdater's own setProgress calls; without it, every tick
            // would seek the player.
            if (fromUser && prepared) {
                videoView.seekTo(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar arg0) {
            // Paired with onStopTrackingTouch: each flips play and pause, so a drag during
            // playback pauses while the thumb moves and resumes on release. Before preparation, or
            // after completion, only the release restarts the source.
            if (!prepared) {
                return;
            }
            // A drag while paused leaves the player paused.
            resumeAfterSeek = isPlaying;
            if (!resumeAfterSeek) {
                return;
            }
            isPlaying = !isPlaying;
            if (isPlaying) {
                playButton.setImageResource(R.drawable.ic_video_pause);
            } else {
                playButton.setImageResource(R.drawable.ic_play_video);
            }

            if (isPlaying) {
                videoView.start();
            } else {
                videoView.pause();
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar arg0) {
            // Releasing the thumb before preparation, or after completion, reloads the source the
            // same way the play button does. The position dragged to is not applied.
            if (!prepared) {
                stopPlayback();
                startPlayback();
                hasError = false;
                return;
            }
            // A drag that began while paused leaves the player paused on release.
            if (!resumeAfterSeek) {
                return;
            }
            isPlaying = !isPlaying;
            if (isPlaying) {
                playButton.setImageResource(R.drawable.ic_video_pause);
            } else {
                playButton.setImageResource(R.drawable.ic_play_video);
            }

            if (isPlaying) {
                videoView.start();
            } else {
                videoView.pause();
            }
        }
    };

    private Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            // This toggles rather than only hiding; a tap that hides the bars cancels it first.
            // Only topContainer's visibility is checked; bottomContainer is assumed to match.
            if (topContainer.getVisibility() == View.VISIBLE) {
                topContainer.clearAnimation();
                Animation top_out = AnimationUtils.loadAnimation(VideoPlayPpActivity.this,
                        R.anim.option_leave_from_top);
                top_out.setAnimationListener(new TopAnimationEndListener(VideoPlayPpActivity.this));
                topContainer.startAnimation(top_out);

                bottomContainer.clearAnimation();
                Animation bm_out = AnimationUtils.loadAnimation(VideoPlayPpActivity.this,
                        R.anim.option_leave_from_bottom);
                bm_out.setAnimationListener(
                        new BottomAnimationEndListener(VideoPlayPpActivity.this));
                bottomContainer.startAnimation(bm_out);
            } else {

                topContainer.setVisibility(View.VISIBLE);
                topContainer.clearAnimation();
                Animation top_in = AnimationUtils.loadAnimation(VideoPlayPpActivity.this,
                        R.anim.option_entry_from_top);
                topContainer.startAnimation(top_in);

                bottomContainer.setVisibility(View.VISIBLE);
                bottomContainer.clearAnimation();
                Animation bm_in = AnimationUtils.loadAnimation(VideoPlayPpActivity.this,
                        R.anim.option_entry_from_bottom);
                bottomContainer.startAnimation(bm_in);

                // After showing the bars it schedules itself again, removing any copy first, so
                // the bars hide 5 seconds later.
                handler.removeCallbacks(hideControlsRunnable);
                handler.postDelayed(hideControlsRunnable, 5000);
            }
        }
    };

    /**
     * A no-op AnimationListener that the two end listeners extend. Because it is an inner class,
     * their constructors call it through an activity instance.
     */
    class AnimationImp implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation arg0) {

        }

        @Override
        public void onAnimationRepeat(Animation arg0) {

        }

        @Override
        public void onAnimationEnd(Animation arg0) {

        }
    }
}
