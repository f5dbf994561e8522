/*
 * Plays a bundled intro video and then hands off to quick login. initView finds the video view and
 * skip label and fades the video view in over 500 ms; the fade's start callback loads the raw
 * video resource, starts playback, shows the skip label and registers the prepared, completion and
 * error listeners. Completion, a playback error or a tap on skip each end the screen and call
 * quickLogin, and the first rendered frame clears the video view's background. The video is
 * suspended on stop and destroy and resumed on resume, while the back key ends the process.
 */
package com.mivaro.msop;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.Utility;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.msop.widget.CustomVideoView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.PreferenceUtil;

public class GuideVideoActivity extends BaseActivity {
    private CustomVideoView videoView;
    private TextView skipView;  
    /**
     * Holds only the latest fade, so fadeInView can cancel one still pending before replacing it.
     */
    private AlphaAnimation fadeAnimation;

    @Override protected int getContentView() {
        return R.layout.guide_video;
    }

    @Override protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    public void fadeInView(View view, int duration) {
        // A null view or negative duration returns before anything happens, so in that case no
        // video is loaded either.
        if (view == null || duration < 0) {
             
            return;
        }
        if (fadeAnimation != null) {
            fadeAnimation.cancel();
        }
        fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeAnimation.setDuration(duration);  ///duration毫秒
        // Holds the final alpha of 1 after the 0-to-1 fade finishes.
        fadeAnimation.setFillAfter(true);
         
        fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
            // Playback is set up when the fade begins rather than when it ends, so the video runs
            // during the fade-in; everything here acts on videoView whichever view was passed to
            // fadeInView.
            @Override public void onAnimationStart(Animation animation) {
                videoView.setVisibility(View.VISIBLE);
                    videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/"
                            + R.raw.banner));
                    videoView.start();
                    skipView.setVisibility(View.VISIBLE);

                    // The info listener has to be attached to the MediaPlayer itself, which the
                    // video view hands over only once it is prepared.
                    videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override public void onPrepared(MediaPlayer mediaPlayer) {
                            mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                                @Override
                                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                                     
                                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                                         
                                        // On the first rendered video frame the background is set
                                        // to fully transparent so the picture shows through;
                                        // returning true marks the event as handled.
                                        videoView.setBackgroundColor(0x00000000);
                                        return true;
                                    }
                                    return false;
                                }
                            });
                        }
                    });

                    videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override public void onCompletion(MediaPlayer mediaPlayer) {
                            // The exit steps are posted to the UI thread: the video is paused,
                            // then the screen finished, then quickLogin called.
                            GuideVideoActivity.this.runOnUiThread(new Runnable() {
                                @Override public void run() {
                                    videoView.pause();
                                    defaultFinish();
                                    quickLogin(GuideVideoActivity.this);
                                }
                            });
                        }
                    });

                    videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        // Returning true reports the error as handled, which for a VideoView
                        // suppresses its own error dialog and the completion callback, so the
                        // completion path does not run as well.
                        @Override public boolean onError(MediaPlayer mp, int what, int extra) {
                            videoView.stopPlayback();
                            quickLogin(GuideVideoActivity.this);
                            defaultFinish();
                            return true;
                        }
                    });
            }

            @Override public void onAnimationEnd(Animation animation) {
            }

            @Override public void onAnimationRepeat(Animation animation) {
            }
        });
         
        // Starting the animation is what triggers onAnimationStart and with it playback.
        view.startAnimation(fadeAnimation);
    }

    @Override protected void initData() {
        // Same two version keys as the other guide screens write.
        PreferenceUtil.putString(this, Constant.preferenceNode, Constant.versionNameKey, Utility.getVersionName(this));
        PreferenceUtil.putInt(this, Constant.preferenceNode, Constant.versionCodeKey, Utility.getVersionCode(this));
    }

    @Override protected void initView() {
        videoView = (CustomVideoView) findViewById(R.id.guide_videoview);
        skipView = (TextView) findViewById(R.id.tv_guide_skip);

        ///渐隐渐显 500毫秒
        fadeInView(videoView, 500);

        ///跳过viedo
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Stops playback before leaving; here quickLogin runs before the screen is
                // finished, the opposite order to the completion path.
                if (videoView != null) {
                    videoView.stopPlayback();
                    quickLogin(GuideVideoActivity.this);
                    defaultFinish();
                }
            }
        });
    }

    @Override protected void onDestroy() {
        // suspend frees the video's playback resources when the screen goes away; onStop does the
        // same.
        super.onDestroy();
        if (videoView != null) {
            videoView.suspend();
        }
    }

    /**
     * 描述：点击返回动作
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                cancelVolleyRequests();
                defaultFinish();
                System.exit(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override protected void onResume() {
        super.onResume();
        if (videoView != null) {
            // Pairs with the suspend done in onStop, letting the video reload when the screen
            // returns to the foreground.
            videoView.resume();
        }
    }

    @Override protected void onStop() {
        super.onStop();
        if (videoView != null) {
            videoView.suspend();
        }
    }

    @Override public String getStatisticsProcessor() {
        return null;
    }
}
