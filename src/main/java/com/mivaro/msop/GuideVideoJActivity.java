/*
 * Plays an intro video through the VideoPlayerIJK widget, built on ijkplayer, and then hands off
 * to quick login. initView looks up the player and skip label and wires the skip tap; initData
 * loads the ijk native libraries, begins native profiling, attaches a VideoPlayerListener, sets
 * the video path and saves the app version to preferences. The listener starts playback and shows
 * the skip label once prepared, clears the background on the first frame, and on completion or
 * error releases the player and calls quickLogin. Every release path nulls player, so the later
 * null checks stop a second stop or release.
 */
package com.mivaro.msop;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.Utility;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.msop.widget.VideoPlayerIJK;
import com.mivaro.msop.widget.VideoPlayerListener;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.PreferenceUtil;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class GuideVideoJActivity extends BaseActivity {

    /**
     * Stays non-null only until the first release; completion, error, skip and onDestroy all set
     * it to null after releasing.
     */
    private VideoPlayerIJK player;
    private TextView skipView;

    @Override protected int getContentView() {
        return R.layout.activity_player;
    }

    @Override protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    /**
     * Forwards to the player, so player must already have been assigned in initView.
     */
    public void playVideo(String url) {
        player.setVideoPath(url);
    }

    /**
     * Uses player, so initView must have assigned it before this runs, otherwise setListener
     * throws a NullPointerException.
     */
    @Override protected void initData() {
        ///初始化ijk库
        try {
             
            // The native libraries are loaded once per process; a failure finishes the screen, but
            // the rest of this method still runs.
            IjkMediaPlayer.loadLibrariesOnce(null);
            // Paired with native_profileEnd in onStop.
            IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        } catch (Exception e) {
            finish();
        }

        player.setListener(new VideoPlayerListener() {
            @Override public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            }

            @Override public void onCompletion(IMediaPlayer mp) {
                // The cleanup is posted to the UI thread before the view is touched and the screen
                // finished.
                GuideVideoJActivity.this.runOnUiThread(new Runnable() {
                    @Override public void run() {
                        if (player != null) {
                            player.stop();
                            player.release();
                            player = null;
                        }
                        quickLogin(GuideVideoJActivity.this);
                        defaultFinish();
                    }
                });
            }

            // Cleans up the same way as completion, but directly on the calling thread without
            // posting to the UI thread.
            @Override public boolean onError(IMediaPlayer mp, int what, int extra) {
                if (player != null) {
                    player.stop();
                    player.release();
                    player = null;
                }
                quickLogin(GuideVideoJActivity.this);
                defaultFinish();
                return false;
            }

            @Override public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                     
                    // On the first rendered frame the background becomes fully transparent so the
                    // video shows through; returning true marks the event as handled.
                    player.setBackgroundColor(0x00000000);
                    return true;
                }
                return false;
            }

            @Override public void onPrepared(IMediaPlayer mediaPlayer) {
                // Playback starts as soon as the player is prepared, and only then does the skip
                // label become visible.
                mediaPlayer.start();
                skipView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num,
                    int sar_den) {
            }

            @Override public void onSeekComplete(IMediaPlayer mp) {
            }
        });

        playVideo("");

        // Same two version keys as the other guide screens write.
        PreferenceUtil.putString(this, Constant.preferenceNode, Constant.versionNameKey, Utility.getVersionName(this));
        PreferenceUtil.putInt(this, Constant.preferenceNode, Constant.versionCodeKey, Utility.getVersionCode(this));
    }

    @Override protected void initView() {
        player = (VideoPlayerIJK) findViewById(R.id.ijk_player);
        skipView = (TextView) findViewById(R.id.tv_guide_skip);

        ///跳过viedo
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // A tap after completion, error or an earlier tap does nothing, because each of
                // those has already released the player and set it to null.
                if (player != null) {
                    player.stop();
                    player.release();
                    player = null;
                    quickLogin(GuideVideoJActivity.this);
                    defaultFinish();
                }
            }
        });
    }

    @Override protected void onDestroy() {
        // Releases before super.onDestroy; a player already released by completion, error or skip
        // is skipped by the null check.
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        super.onDestroy();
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
    }

    @Override protected void onStop() {
        // Ends the native profiling begun in initData.
        IjkMediaPlayer.native_profileEnd();
        super.onStop();
    }

    @Override public String getStatisticsProcessor() {
        return null;
    }
}
