/*
 * Runs a network upload test for live pushing. Tapping the center circle requests a pre-push URL
 * through GetPrePushUrlUseCase, then hands that URL to SuningBandwidthAnalysis, whose events are
 * rated and shown on the NetworkDetectCircle and the three text views. The views set in initView
 * are used by the listeners and by the event handler, so initView must run before either of them.
 * The circle's wave runs from the tap until a rating arrives or the URL request fails. The failure
 * path restores the idle colors and text and re-enables the tap.
 */
package com.mivaro.xiaopai.suningpush.livesetting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selterel.base.androidcomponent.base.BaseActivity;
import com.selterel.coreviews.dialog.ToastUtil;
import com.selterel.sn_stream.SuningBandwidthAnalysis;
import com.selterel.sn_stream.tEvent;
import com.selterel.tga.res.UnUseResControlOwner;
import com.selterel.utils.android.ScreenUtil;
import com.selterel.utils.java.HelpUtil;
import com.mivaro.xiaopai.suningpush.AppConstant;
import com.mivaro.xiaopai.suningpush.R;
import com.mivaro.xiaopai.suningpush.livesetting.service.usecase.GetPrePushUrlUseCase;
import com.mivaro.xiaopai.suningpush.livesetting.view.NetworkDetectCircle;

/**
 * 网络检测界面
 */

public class NetworkDetectActivity extends BaseActivity {
    /**
     * Created in initData with the handler below and sampleCount; the URL callback skips the
     * upload test while it is still null.
     */
    SuningBandwidthAnalysis analysis;
    private NetworkDetectCircle detectCircle;
    private TextView statusText;
    private TextView tipsText;
    private TextView circleText;
    private RelativeLayout centerLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        detectCircle = findViewById(R.id.ndc_circle);
        statusText = findViewById(R.id.tv_network_status);
        tipsText = findViewById(R.id.tv_tips);
        circleText = findViewById(R.id.tv_circle_text);
        centerLayout = findViewById(R.id.rl_center_circle);

        // Starts on the idle colors; the URL failure path restores this same pair.
        detectCircle.setGradientColors(R.color.network_detect_no_start_start,
                R.color.network_detect_no_start_end);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // sampleCount is already 5 here even though it is declared lower down, because field
        // initializers run during construction, before any lifecycle callback.
        analysis = new SuningBandwidthAnalysis(new BandwidthAnalysisEventHandler(), getBaseContext(), sampleCount);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that HelpUtil.isFastClick(500) reports as rapid repeats are dropped.
                if (HelpUtil.isFastClick(500)) {
                    return;
                }
                finish();
            }
        });

        centerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same debounce as the close button, so a quick double tap does not start two URL
                // requests.
                if (HelpUtil.isFastClick(500)) {
                    return;
                }
                // Blocks further taps while a test is running; in this class only onPushUrlFailed
                // sets it back to clickable.
                centerLayout.setClickable(false);
                //修改ui 和 动画状态
                detectCircle.startWave(0, detectCircle.getHeight());
                circleText.setText("检测中…");
                statusText.setText(R.string.live_network_detect_status_detecting);
                tipsText.setText(R.string.live_network_detect_tip_detecting);

                //开启测试
                GetPrePushUrlUseCase useCase = new GetPrePushUrlUseCase(new UnUseResControlOwner());
                // The request always uses the app id and room id from AppConstant, with the room
                // id turned into a string.
                GetPrePushUrlUseCase.Req req = new GetPrePushUrlUseCase.Req();
                req.appId = AppConstant.APP_ID;
                req.roomId = String.valueOf(AppConstant.ROOM_ID);
                useCase.execute(req, new GetPrePushUrlUseCase.Callback() {
                    @Override
                    public void onPushUrlReceived(String prePushUrl) {
                        // A null or empty URL is treated like a failed request, so the idle state
                        // is restored.
                        if (!TextUtils.isEmpty(prePushUrl)) {
                            // Restarts the wave with sampleCount as its cycle value, the same
                            // count given to the analysis in initData.
                            detectCircle.startWave(sampleCount, detectCircle.getHeight());
                            if (analysis != null) {
                                // Starts the upload test; its outcome comes back through
                                // BandwidthAnalysisEventHandler, not through this callback.
                                analysis.TestUpload(prePushUrl, 1);
                            }
                        } else {
                            onPushUrlFailed();
                        }
                    }

                    @Override
                    public void onPushUrlFailed() {
                        // Resets the circle, wave and label to their idle state after showing the
                        // failure toast.
                        ToastUtil.showNonEmptyToast(getString(R.string.live_network_detect_get_url_fail));
                        detectCircle.setGradientColors(R.color.network_detect_no_start_start,
                                R.color.network_detect_no_start_end);
                        detectCircle.stopWave();
                        circleText.setText("开始检测");
                        centerLayout.setClickable(true);
                    }
                });
            }
        });
    }


    @Override
    public int getLayout() {
        return R.layout.activity_livesetting_network_detect;
    }



    /**
     * Passed both to the analysis and to the wave as its cycle value.
     */
    private int sampleCount = 5;

    /**
     * Turns analysis events into UI updates. Only event id 1 is acted on, and its arg1 picks the
     * result: 100 shows the excellent colors and strings, 101 the good ones, and any other value
     * the bad ones. Each branch stops the wave.
     */
    class BandwidthAnalysisEventHandler implements tEvent {
        public BandwidthAnalysisEventHandler() {
        }

        @Override
        public void onEvent(Bundle bundle) {
            int evtId = bundle.getInt("event");

            if (evtId == 1) {
                final int arg1 = bundle.getInt("arg1");
                bundle.getString("info");
                bundle.getString("url");
                // View changes are posted with runOnUiThread because Android views may only be
                // touched on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        switch (arg1) {
                            case 100:
                                detectCircle.setGradientColors(R.color.network_detect_excellent_start,
                                        R.color.network_detect_excellent_end);
                                detectCircle.stopWave();
                                circleText.setTextSize(22.0F);
                                circleText.setText("极好");
                                statusText.setText(R.string.live_network_detect_status_excellent);
                                tipsText.setText(R.string.live_network_detect_tip_excellent);
                                break;
                            case 101:
                                detectCircle.setGradientColors(R.color.network_detect_good_start,
                                        R.color.network_detect_good_end);
                                detectCircle.stopWave();
                                circleText.setTextSize(22.0F);
                                circleText.setText("良好");
                                statusText.setText(R.string.live_network_detect_status_good);
                                tipsText.setText(R.string.live_network_detect_tip_good);
                                break;
                            default:
                                detectCircle.setGradientColors(R.color.network_detect_bad_start,
                                        R.color.network_detect_bad_end);
                                detectCircle.stopWave();
                                // The two better results use a fixed 22 text size, while the bad
                                // result falls back to ScreenUtil's default size.
                                circleText.setTextSize(ScreenUtil.getDefaultTextSize(getBaseContext()));
                                circleText.setText("差");
                                statusText.setText(R.string.live_network_detect_status_bad);
                                tipsText.setText(R.string.live_network_detect_tip_bad);
                                break;
                        }
                    }
                });
            }
        }
    }

}
