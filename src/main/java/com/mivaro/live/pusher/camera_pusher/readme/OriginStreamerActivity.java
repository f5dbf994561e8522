/*
 * Runs a full-screen camera live-push screen. initView adds the stream preview view, and initData
 * reads a serialized StreamSource.Builder from the intent, builds the source on that view and
 * creates the streamer. The push starts two seconds later, and only when the source has a stream
 * URL. The streamer reports back through the StreamListener methods, which update the time and
 * byte-rate labels or end the live on a camera-open failure. A LiveControlDialog opened from the
 * more button drives camera switching, mute and a watermark toggle. The close button and the back
 * key go through a confirmation that stops the push and overlays EndLiveFragment.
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
import android.view.ViewGroup;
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
import com.selterel.sn_stream.SuningStreamView;
import com.selterel.sn_stream.SuningStreamer;
import com.selterel.streamproxy.config.StreamState;
import com.selterel.streamproxy.core.StreamListener;
import com.selterel.streamproxy.data.CustomVideoSource;
import com.selterel.streamproxy.data.StreamAVOptions;
import com.selterel.streamproxy.data.StreamSource;
import com.selterel.utils.android.BitmapHelper;
import com.selterel.utils.android.ScreenUtil;
import com.mivaro.live.pusher.R;
import com.mivaro.live.pusher.camera_pusher.endpage.EndLiveFragment;
import com.mivaro.live.pusher.controller.ControlSets;
import com.mivaro.live.pusher.controller.LiveControlDialog;
import com.mivaro.live.pusher.controller.LiveControlListener;
import com.mivaro.live.pusher.utils.PusherUtil;

public class OriginStreamerActivity extends BaseActivity implements StreamListener{

    private TextView liveTimeTv;
    private TextView liveBytesTv;
    private View liveStatus;
    /**
     * Begin time as last reported by notifyStreamAVStatus; it stays 0 until the first report and
     * is what EndLiveFragment receives as totalTime.
     */
    private long liveBeginTime = 0;
    private SuningStreamView streamerLayout;
    private StreamSource streamSource;
    private SuningStreamer streamerPusher;
    private LiveControlDialog controlDialog;
    /**
     * Main-thread handler holding the delayed start task; its callbacks are cleared in showLiveEnd
     * and onDestroy so a pending start cannot fire after teardown.
     */
    private final Handler startHandler = new Handler();

    /**
     * Asks for confirmation only while a push is running; confirming stops streaming and shows the
     * end page with an empty message, while a screen that never started simply finishes.
     */
    private void closeConfirm() {
        if (streamerPusher != null && streamerPusher.isStarted()) {
            PusherUtil.showDialog(this, R.layout.pusher_dialog_close, "是否关闭当前直播", "关闭直播", "继续直播",
                    true, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            streamerPusher.stopStreaming();
                            showLiveEnd("");
                        }
                    }, null);
        } else {
            finish();
        }
    }

    /**
     * Creates the streamer, registers this activity as its listener and sets up the preview from
     * streamSource, which initData must have built first; with isStart the push begins after a
     * 2000 ms delay on the main thread.
     */
    private void initStreamer(boolean isStart) {
        streamerPusher = new SuningStreamer(this);
        streamerPusher.setStreamListener(this);
        streamerPusher.initPreviewConfig(streamSource, new StreamAVOptions());
        if (isStart) {
            startHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showNonEmptyToast("开始推流");
                    streamerPusher.startStreaming(streamSource);
                }
            }, 2000);
        }
    }

    @Override
    public void onStateChanged(StreamState streamState, StreamAVOptions avOptions) {
        // A camera-open failure ends the live with a message; the other states change nothing
        // here.
        if (streamState == StreamState.OPEN_CAMERA_FAIL) {
            showLiveEnd("摄像头打开失败，直播结束");
        } else if (streamState == StreamState.RECONNECT) {
        } else if (streamState == StreamState.STREAMING) {
        }
    }

    @Override
    public void onVideoFrame(int i, int i1, int i2, float[] floats) {

    }

    @Override
    public void onVideoFrame(byte[] bytes, int i, int i1, int i2) {

    }

    @Override
    public void onPacketLossRate(float v) {

    }



    /**
     * Cancels a pending start and destroys the streamer before adding EndLiveFragment over
     * rl_content; commitAllowingStateLoss lets this run from a dialog or listener callback even
     * after state has been saved.
     */
    private void showLiveEnd(String message) {
        startHandler.removeCallbacksAndMessages(null);
        if (streamerPusher != null) {
            streamerPusher.destroy();
        }
        Fragment endFragment = new EndLiveFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("totalTime", liveBeginTime);
        bundle.putString("message", message);
        endFragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.rl_content, endFragment, EndLiveFragment.class.getSimpleName());
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_clean_push;
    }

    @Override
    public String[] requiredPermissions() {
        return PermissionCheck.dangerousPermissions;
    }

    /**
     * Finishes at once if the STREAM_DATA extra is missing or is not a builder. Front camera and
     * zoom are forced on, orientation follows the builder's landscape flag, and the source is
     * built on streamerLayout, so initView must already have run. An empty stream URL means
     * preview only: the live status view is hidden and no push is started.
     */
    @Override
    protected void initData(Bundle bundle) {
        StreamSource.Builder builder = null;
        try {
            if (getIntent().hasExtra("STREAM_DATA")) {
                builder = (StreamSource.Builder) getIntent().getSerializableExtra("STREAM_DATA");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (builder == null) {
            finish();
            return;
        }
        builder.setFrontCamera(true).setZoomEnabled(true);
        setRequestedOrientation(builder.isLandSpace() ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        streamSource = builder.build(streamerLayout);
        boolean isStart = !TextUtils.isEmpty(streamSource.getStreamUrl());
        liveStatus.setVisibility(isStart ? View.VISIBLE : View.GONE);
        initStreamer(isStart);
    }

    @Override
    protected void initListener() {
        // The dialog is built without a pusher, so its own default switch does nothing; this
        // listener does the work and returns false so the dialog still redraws the tapped item.
        // Each control arrives with on already flipped.
        controlDialog = LiveControlDialog.initDialog(null, new LiveControlListener() {
            @Override
            public boolean doLiveControl(ControlSets control) {

                switch (control.id) {
                    case 110:
                        if (streamerPusher != null) {
                            streamerPusher.switchCamera();
                        }
                        break;
                    case 111:
                        if (streamerPusher != null)
                            streamerPusher.mute(control.on);
                        break;
                    // Watermark toggle: before streaming starts it undoes the flip and returns
                    // true, so the dialog skips its redraw and the item keeps its old state.
                    case 120:
                        if(null == streamerPusher||!streamerPusher.isStarted()){
                            ToastUtil.showNonEmptyToast("开始推流后才可以设置哦");
                            control.on = !control.on;
                            return true;
                        }
                        if(control.on){
                            // The scaled watermark bitmap is cached under a fixed key so later
                            // toggles reuse it instead of decoding the resource again.
                            Bitmap mLiveAnimBmp = BitmapHelper.getInstance().getMemoryCache("ic_ad_image_key");
                            if (mLiveAnimBmp == null) {
                                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.btn_rec_option_h);
                                mLiveAnimBmp = BitmapHelper.scaleBitmap(bmp,50,50);
                                BitmapHelper.getInstance().putMemoryCache("ic_ad_image_key", mLiveAnimBmp);
                            }

                            int liveAdWidth = mLiveAnimBmp.getWidth();
                            // Places the image 30 px from the right edge and 24 px from the bottom
                            // of the screen in the stream's orientation. For a 1920×1080 landscape
                            // screen and a 50×50 bitmap: left = 1920 − 50 − 30 = 1840, top = 1080
                            // − 50 − 24 = 1006.
                            int width = streamSource.isLandSpace() ? ScreenUtil.getInstance().getLongSide() : ScreenUtil.getInstance().getShortSide();
                            int height = streamSource.isLandSpace() ? ScreenUtil.getInstance().getShortSide() : ScreenUtil.getInstance().getLongSide();
                            int padding = 30;
                            int bottom = 24;
                            int left = (width - liveAdWidth - padding);
                            int top = (height - mLiveAnimBmp.getHeight() - bottom);
                            streamerPusher.updateImage("water_mark",mLiveAnimBmp,left,top,1);
                        }else {
                            // Passing a null bitmap under the same water_mark key clears the
                            // watermark.
                            streamerPusher.updateImage("water_mark",null,1);
                        }


                        break;
                }
                return false;
            }
        }, null);
        // Queued before the dialog builds its list, so it is appended after the two default
        // controls; it starts off, showing its offName text.
        controlDialog.addControlData(new ControlSets(120, "取消水印", "动态水印", R.mipmap.switch_on, R.mipmap.switch_off, false));

        findViewById(R.id.moreBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controlDialog.show(getSupportFragmentManager(), "CONTROLLER");
            }
        });
        findViewById(R.id.closeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeConfirm();
            }
        });

    }

    @Override
    protected void initView() {
        liveStatus = findViewById(R.id.liveStatus);
        liveTimeTv = (TextView) findViewById(R.id.liveTimeTv);
        liveBytesTv = (TextView) findViewById(R.id.liveBytesTv);
        // The preview view is created in code and stretched to fill frameContainer; initData later
        // builds the stream source on it.
        streamerLayout = new SuningStreamView(this);
        FrameLayout frameLayout = findViewById(R.id.frameContainer);
        frameLayout.addView(streamerLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features and flags come before super.onCreate because Android requires
        // requestWindowFeature to run before a content view is set; the flags keep the screen on,
        // full-screen and above the lock screen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the delayed start and releases the streamer in case the screen closes without
        // going through showLiveEnd.
        startHandler.removeCallbacksAndMessages(null);
        if (streamerPusher != null) {
            streamerPusher.destroy();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back goes through closeConfirm unless the end page is already showing, in which case the
        // default handling proceeds.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            Fragment endFragment = getSupportFragmentManager().findFragmentByTag(EndLiveFragment.class.getSimpleName());
            if (endFragment != null && endFragment.isVisible()) {
                return super.onKeyUp(keyCode, event);
            }
            closeConfirm();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Pause and resume are forwarded so the streamer follows the activity lifecycle.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(null!=streamerPusher){
            streamerPusher.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(null!=streamerPusher){
            streamerPusher.resume();
        }
    }

    /**
     * Called by the streamer, possibly off the main thread. The time string is formatted here, and
     * the labels are updated through runOnUiThread, with the byte rate shown with a /s suffix.
     */
    @Override
    public void notifyStreamAVStatus(final StreamAVOptions options) {
        if (liveBeginTime != options.beginTime) {
            liveBeginTime = options.beginTime;
        }
        final String time = PusherUtil.getFormatTime(this.liveBeginTime,true);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (liveTimeTv != null) {
                    liveTimeTv.setText(time);
                }

                if (liveBytesTv != null) {
                    liveBytesTv.setText(options.avBytesPs + "/s");
                }
            }
        });
    }

    /**
     * texture 滤镜和自定义水印
     */
    @Override
    public CustomVideoSource onTextureCustomProcess(CustomVideoSource customVideoSource) {

        // Frames are passed through unchanged.
        return customVideoSource;
    }
}
