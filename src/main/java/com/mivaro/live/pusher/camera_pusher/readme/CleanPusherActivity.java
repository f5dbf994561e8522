/*
 * Runs a camera live-push screen: the intent's stream settings build a CameraPusher over a
 * full-screen streamer layout, and a non-empty stream URL starts pushing two seconds later. Stream
 * callbacks update the elapsed time and byte rate, toast weak-network warnings, and on reconnect
 * or camera failure replace the screen with the end page. Closing, by button or back key, asks for
 * confirmation while pushing or recording, then stops and destroys the pusher and shows the same
 * end page. A control dialog toggles a watermark image over the stream, and this is allowed only
 * while recording.
 */
package com.mivaro.live.pusher.camera_pusher.readme;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.selterel.authority.utils.PermissionCheck;
import com.selterel.base.androidcomponent.base.BaseActivity;
import com.selterel.coreviews.dialog.ToastUtil;
import com.selterel.streamproxy.config.StreamState;
import com.selterel.streamproxy.data.StreamAVOptions;
import com.selterel.streamproxy.data.StreamSource;
import com.selterel.streamproxy.stream.ComStreamListener;
import com.selterel.streamproxy.stream.LzStreamProxy;
import com.selterel.streamproxy.stream.api.IStreamPushApi;
import com.selterel.streamproxy.stream.preLoad.IPreLoadManager;
import com.selterel.streamproxy.stream.reconnect.IReconnectManager;
import com.selterel.streamproxy.stream.weaknet.IWeakNetManager;
import com.selterel.streamproxy.widget.LzStreamerLayout;
import com.selterel.utils.android.BitmapHelper;
import com.selterel.utils.android.ScreenUtil;
import com.mivaro.live.pusher.R;
import com.mivaro.live.pusher.camera_pusher.CameraPusher;
import com.mivaro.live.pusher.camera_pusher.endpage.EndLiveFragment;
import com.mivaro.live.pusher.controller.ControlSets;
import com.mivaro.live.pusher.controller.LiveControlDialog;
import com.mivaro.live.pusher.controller.LiveControlListener;
import com.mivaro.live.pusher.manager.LzPreLoadManager;
import com.mivaro.live.pusher.manager.LzWeakNetManager;
import com.mivaro.live.pusher.utils.PusherUtil;

public class CleanPusherActivity extends BaseActivity implements ComStreamListener {

    private View liveStatus;
    private TextView liveTimeTv, liveBytesTv;
    private LiveControlDialog controlDialog;
    private StreamSource streamSource;
    /**
     * Start time reported by the pusher's status callbacks. It stays 0 until the first report and
     * is handed to the end page as the base for its elapsed time.
     */
    private long liveBeginTime = 0;

    private CameraPusher cameraPusher;
    private LzStreamerLayout streamerLayout;
    /**
     * Holds the delayed start, and every teardown path clears it so a pending start cannot reach a
     * destroyed pusher.
     */
    private final Handler startHandler = new Handler();


    /**
     * Confirmation is asked only when the pusher is already pushing or recording. With no pusher,
     * or nothing started, the activity just finishes.
     */
    private void closeConfirm() {
        if (cameraPusher != null && (cameraPusher.isApiStarted() || cameraPusher.isRecordStarted())) {
            PusherUtil.showDialog(this,
                    R.layout.pusher_dialog_close,
                    "是否关闭当前直播",
                    "关闭直播", "继续直播",
                    true,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cameraPusher.stopStreaming();
                            // An empty message makes the end page show its default status text.
                            showLiveEnd("");
                        }
                    }, null);
        } else {
            finish();
        }
    }


    /**
     * Builds the pusher against streamSource, so initData must set that first. The proxy supplies
     * this app's preload and weak-network managers and null for the reconnect manager and push
     * API.
     */
    private void initStreamer(boolean playNow) {
        cameraPusher = new CameraPusher(this);
        cameraPusher.setStreamListener(this);
        cameraPusher.initPreviewConfig(streamSource);
        cameraPusher.streamProxy(new LzStreamProxy() {
            @Override
            public IPreLoadManager createPreLoadManager() {
                return new LzPreLoadManager();
            }

            @Override
            public IWeakNetManager createWeakNetManager() {
                return new LzWeakNetManager();
            }

            @Override
            public IReconnectManager createReconnectManager() {
                return null;
            }

            @Override
            public IStreamPushApi createStreamPushApi() {
                return null;
            }
        });

        if (playNow) {
            // The start is delayed 2000 ms on the activity's handler.
            startHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showNonEmptyToast("开始推流");
                    cameraPusher.startStreaming(null);
                }
            }, 2000);
        }
    }


    /**
     * Used for both a user close and stream failures, so it first drops any pending delayed start
     * and destroys the pusher, then overlays the end page. The fragment tag is what onKeyUp later
     * looks for.
     */
    private void showLiveEnd(String message) {
        startHandler.removeCallbacksAndMessages(null);
        if (cameraPusher != null) {
            cameraPusher.destroy();
        }
        Fragment fragment = new EndLiveFragment();
        Bundle arg = new Bundle();
        arg.putLong("totalTime", liveBeginTime);
        arg.putString("message", message);
        fragment.setArguments(arg);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.rl_content, fragment, EndLiveFragment.class.getSimpleName());
        // State loss is allowed so the page can still be added if this runs after the activity has
        // saved its state.
        transaction.commitAllowingStateLoss();
    }


    @Override
    public int getLayout() {
        return R.layout.activity_clean_push;
    }

    @Override
    protected void initData(Bundle bundle) {
        StreamSource.Builder builder = null;
        try {
            // A missing or unreadable extra leaves builder null, and the activity then finishes.
            if (getIntent().hasExtra("STREAM_DATA")) {
                builder = (StreamSource.Builder) getIntent().getSerializableExtra("STREAM_DATA");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (builder != null) {
            builder.setFrontCamera(true)
                    .setZoomEnabled(true);
            setRequestedOrientation(builder.isLandSpace() ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // The view comes from streamerLayout, so initView must have run before this.
            streamSource = builder.build(streamerLayout.getLzStreamView());
            // Without a stream URL the pusher is still built for preview, but the live status row
            // stays hidden and no start is scheduled.
            boolean playNow = !TextUtils.isEmpty(streamSource.getStreamUrl());
            liveStatus.setVisibility(playNow ? View.VISIBLE : View.GONE);
            initStreamer(playNow);
        } else {
            finish();
        }
    }


    @Override
    protected void initListener() {
        controlDialog = LiveControlDialog.initDialog(null, new LiveControlListener() {
            @Override
            public boolean doLiveControl(ControlSets controlSets) {
                // 120 is the watermark switch added below, and other ids fall through and return
                // false.
                if (controlSets.id == 120) {
                    if (cameraPusher != null && cameraPusher.isRecordStarted()) {
                        if (controlSets.on) {
                            Bitmap bitmap = BitmapHelper.getInstance().getMemoryCache("ic_ad_image_key");
                            if (bitmap == null) {
                                bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.btn_rec_option_h);
                                // The scaled image is cached under a fixed key, so later toggles
                                // reuse it instead of decoding again.
                                bitmap = BitmapHelper.scaleBitmap(bitmap, 50, 50);
                                BitmapHelper.getInstance().putMemoryCache("ic_ad_image_key", bitmap);
                            }
                            // The screen's long and short sides are swapped by orientation, so the
                            // corner follows the stream's landscape or portrait layout.
                            int width = streamSource.isLandSpace() ? ScreenUtil.getInstance().getLongSide() : ScreenUtil.getInstance().getShortSide();
                            int height = streamSource.isLandSpace() ? ScreenUtil.getInstance().getShortSide() : ScreenUtil.getInstance().getLongSide();
                            // Pins the image to the bottom-right corner with a 30 by 24 margin. On
                            // a 1080 by 1920 portrait screen, a 50 by 50 image lands at x 1000, y
                            // 1846.
                            int x = width - bitmap.getWidth() - 30;
                            int y = height - bitmap.getHeight() - 24;
                            cameraPusher.updateImage("water_mark", bitmap, x, y, 1);
                        } else {
                            cameraPusher.updateImage("water_mark", null, 1);
                        }
                    } else {
                        ToastUtil.showNonEmptyToast("开始推流后才可以设置哦");
                        // When not recording, the switch flag is inverted back and true is
                        // returned; this is the only path that returns true.
                        controlSets.on = !controlSets.on;
                        return true;
                    }
                }
                return false;
            }
        }, null);
        controlDialog.addControlData(new ControlSets(120, "取消水印", "动态水印", R.mipmap.switch_on, R.mipmap.switch_off, false));

        findViewById(R.id.moreBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                controlDialog.show(getSupportFragmentManager(), "CONTROLLER");
            }
        });

        findViewById(R.id.closeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeConfirm();
            }
        });
    }

    @Override
    protected void initView() {
        liveStatus = findViewById(R.id.liveStatus);
        liveTimeTv = findViewById(R.id.liveTimeTv);
        liveBytesTv = findViewById(R.id.liveBytesTv);
        streamerLayout = new LzStreamerLayout(this);
        ((FrameLayout) findViewById(R.id.frameContainer)).addView(streamerLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }


    @Override
    public void onVideoFrame(byte[] inputData, int width, int height, int degree) {

    }

    @Override
    public void onVideoFrame(int textureId, int textureWidth, int textureHeight, float[] matrix) {

    }

    @Override
    public void onStateChanged(StreamState streamState, StreamAVOptions streamAVOptions) {
        // Reconnect and camera failures end the live with a reason shown on the end page, while
        // STREAMING and other states are ignored.
        if (streamState == StreamState.RECONNECT_FAIL) {
            showLiveEnd("重连失败，直播结束");
        } else if (streamState == StreamState.OPEN_CAMERA_FAIL) {
            showLiveEnd("摄像头打开失败，直播结束");
        } else if (streamState == StreamState.WEAK_NETWORK_BEGIN) {
            if (streamAVOptions.netWeakTimes >= 0) {
                // More than 8 lost-frame counts picks the stronger of the two warnings.
                boolean severe = (streamAVOptions.fpsLostTimes > 8);
                ToastUtil.showNonEmptyToast(severe ? "网络故障，当前无法进行直播" : "当前网络环境较差，请立即更换网络");
            }
        } else if (streamState == StreamState.STREAMING) {

        }
    }

    @Override
    public void notifyStreamAVStatus(final StreamAVOptions streamAVOptions) {
        // Keeps the latest begin time so showLiveEnd can pass it to the end page.
        if (liveBeginTime != streamAVOptions.beginTime) {
            liveBeginTime = streamAVOptions.beginTime;
        }
        // The text is formatted on the calling thread, and only the view updates are posted to the
        // UI thread. The null checks guard against views not yet looked up.
        final String time = PusherUtil.getFormatTime(liveBeginTime, true);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (liveTimeTv != null) {
                    liveTimeTv.setText(time);
                }
                if (liveBytesTv != null) {
                    liveBytesTv.setText(streamAVOptions.avBytesPs + "/s");
                }
            }
        });
    }

    @Override
    public void onPacketLossRate(float lossRate) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before the window's content is set, so these calls
        // come before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also covers exits that never reach showLiveEnd, such as finish from closeConfirm.
        startHandler.removeCallbacksAndMessages(null);
        if (cameraPusher != null) {
            cameraPusher.destroy();
        }
    }

    @Override
    public String[] requiredPermissions() {
        return PermissionCheck.dangerousPermissions;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            Fragment classFragment = getSupportFragmentManager().findFragmentByTag(EndLiveFragment.class.getSimpleName());
            // Once the end page is visible, back gets the default handling. Before that, it routes
            // through closeConfirm and is consumed.
            if (classFragment != null && classFragment.isVisible()) {
                return super.onKeyUp(keyCode, event);
            } else {
                closeConfirm();
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (cameraPusher != null) {
            // Forwards the lifecycle to the pusher, and a null pusher, as when the intent held no
            // stream data, is skipped.
            cameraPusher.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (cameraPusher != null) {
            cameraPusher.resume();
        }
    }
}
