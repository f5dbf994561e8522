/*
 * Runs a phone-camera live broadcast screen. initData reads the stream builder and live info from
 * the intent, builds the stream source, wires CameraPusher with this activity as its stream
 * listener, binds the portrait or landscape top bar, connects chat and starts pushing at once.
 * Stream callbacks (notifyStreamAVStatus, onStateChanged) update the duration, the bitrate and the
 * weak-network UI. Chat messages arriving through getMsg drive the viewer count, the praise count,
 * the red-pack countdown and forced close. Stopping a started live goes through stopLive, which
 * stops the stream and may ask the server to stop; showLiveEnd then tears down the pusher, adds
 * the end fragment and uploads the log.
 */
package com.mivaro.xiaopai.sop.livepush.camera;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.selterel.base.androidcomponent.base.BaseActivity;
import com.selterel.coreviews.ViewUtils;
import com.selterel.coreviews.dialog.ToastUtil;
import com.selterel.image.ImageLoadUtils;
import com.selterel.image.SimpleImageView;
import com.selterel.livenet.RestApi;
import com.selterel.livenet.base.RetrofitHelper;
import com.selterel.streamproxy.config.FilterConfig;
import com.selterel.streamproxy.config.StreamState;
import com.selterel.streamproxy.data.StreamAVOptions;
import com.selterel.streamproxy.data.StreamSource;
import com.selterel.streamproxy.stream.ComStreamListener;
import com.selterel.streamproxy.stream.LzStreamProxy;
import com.selterel.streamproxy.stream.api.IStreamPushApi;
import com.selterel.streamproxy.stream.preLoad.IPreLoadManager;
import com.selterel.streamproxy.stream.reconnect.IReconnectManager;
import com.selterel.streamproxy.stream.weaknet.IWeakNetManager;
import com.selterel.streamproxy.util.StreamUtil;
import com.selterel.streamproxy.widget.LzStreamerLayout;
import com.selterel.tga.data.DataCache;
import com.selterel.utils.android.PluLog;
import com.selterel.utils.android.StringUtil;
import com.selterel.utils.android.UiTools;
import com.selterel.utils.java.HelpUtil;
import com.mivaro.cyzt.chatlist.model.ChatRoomInfo;
import com.mivaro.cyzt.chatlist.view.BottomNewMsg;
import com.mivaro.cyzt.chatlist.view.ChatListView;
import com.mivaro.live.pusher.camera_pusher.CameraPusher;
import com.mivaro.live.pusher.constant.PusherConstant;
import com.mivaro.live.pusher.manager.LzPreLoadManager;
import com.mivaro.live.pusher.manager.LzWeakNetManager;
import com.mivaro.live.pusher.server_api.LiveException;
import com.mivaro.live.pusher.utils.PusherUtil;
import com.mivaro.sn_logreport.LogReport;
import com.mivaro.sn_logreport.upload.UploadParam;
import com.mivaro.snlive.chat.parse.MsgCallBack;
import com.mivaro.snlive.chat.parse.Result;
import com.mivaro.xiaopai.sop.R;
import com.mivaro.xiaopai.sop.SopConstant;
import com.mivaro.xiaopai.suningpush.chatlist.ChatProvider;
import com.mivaro.xiaopai.suningpush.chatlist.msg.MsgHelper;
import com.mivaro.xiaopai.deptstore.chatlist.msg.bean.GoodsBean;
import com.mivaro.xiaopai.sop.livepush.SuningLiveInfo;
import com.mivaro.xiaopai.sop.livepush.controller.CameraController;
import com.mivaro.xiaopai.sop.livepush.endpage.EndLiveFragment;
import com.mivaro.xiaopai.sop.livepush.log.UploadLogDialog;
import com.mivaro.xiaopai.sop.livepush.manager.PushApiManager;
import com.mivaro.xiaopai.sop.livepush.number.SteadyGrowthHelper;
import com.mivaro.xiaopai.sop.livepush.service.usecase.CouponUpListUseCase;
import com.mivaro.xiaopai.sop.livepush.share.ShareUtil;
import com.mivaro.xiaopai.sop.livepush.shop.CouponDialogFragment;
import com.mivaro.xiaopai.sop.livepush.shop.GoodsRecommendView;
import com.mivaro.xiaopai.sop.livepush.shop.RedPackStatusDialogFragment;
import com.mivaro.xiaopai.sop.livepush.shop.SelectGoodsDialogFragment;
import com.mivaro.xiaopai.sop.livesetting.StartLiveUtil;
import com.mivaro.xiaopai.sop.livesetting.service.bean.LiveRedPackList;
import com.mivaro.xiaopai.deptstore.livesetting.service.bean.RedPackMessage;
import com.mivaro.xiaopai.sop.livesetting.service.bean.StoreRoomInfoData;
import com.mivaro.xiaopai.sop.livesetting.service.bean.UpCouponList;
import com.mivaro.xiaopai.sop.livesetting.service.usecase.StopLiveUseCase;
import com.mivaro.xiaopai.sop.livesetting.service.usecase.QueryStoreRoomConfigUseCase;
import com.mivaro.xiaopai.sop.livesetting.view.BaseWebView;
import com.mivaro.xiaopai.sop.webview.WebH5Bridge;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * description: 手机摄像直播页面
 */
public class CameraLiveActivity extends BaseActivity implements ComStreamListener,
        CameraLivePresenter.MView, MsgCallBack {
    /**
     * 摄像头开播信息实例
     */
    private SuningLiveInfo liveInfo;
    private TextView liveTimeView; // 直播时长
    private TextView liveBytesView; // 直播码率
    private SimpleImageView headImageView; // 主播头像
    private TextView hostNameView; // 主播昵称
    private TextView roomInfoView; // 直播间信息（观看+点赞数）
    private TextView titleView; // 直播标题
    private ChatListView chatListView; // 聊天内容列表
    private TextView newMsgView;
    private View newMsgLayout;
    private ImageView couponButton; // 优惠券
    private ImageView copyUrlButton; // 观看链接按钮
    private TextView couponNumView;//优惠券数量
    private GoodsRecommendView goodsRecommendView; // 讲解商品
    protected FrameLayout webContainer; // webview容器
    private LinearLayout redPackLayout;// 发送红包容器
    private LinearLayout redPackDetailLayout;// 红包详情容器
    private TextView redPackButtonText;// 发红包按钮
    private CountdownHandler countdownHandler;// 倒计时
    private String redPackOrderNo;// 红包id号,查看详情会用到

    private TextView weakNetTipView; // 弱网界面（弱网时底部显示）
    private ProgressDialog loadingDialog;

    private CameraController cameraController; // 摄像头控制器
    private WeakNetworkDialog weakNetworkDialog;// 断网重连界面
    /**
     * Set when the weak-network dialog was requested after the fragment state had been saved, when
     * a dialog fragment cannot be shown; onResume checks it and shows the dialog then.
     */
    private boolean pendingWeakNetworkDialog = false;
    private CouponDialogFragment couponDialog;  // 优惠券
    private SelectGoodsDialogFragment selectGoodsDialog; // 商品
    private RedPackStatusDialogFragment redPackStatusDialog; // 红包状态
    private CameraPusher cameraPusher; // 推拉流模块
    protected BaseWebView webView; // 红包H5页面
    private LzStreamerLayout streamerLayout; // 推流控件
    private StreamSource streamSource; // 推流资源
    private MsgHelper msgHelper; // 聊天模块
    private CameraLivePresenter presenter;
    private SteadyGrowthHelper steadyGrowthHelper; // 观看人数平滑增长
    private long liveStartTime; // 开播时间
    /**
     * Target for the smoothed viewer count: updateWatchCount seeds it from mockCount, each
     * WateringLive message adds its value and each JoinChatRoom message adds one.
     */
    private long waterCount; // 用于显示【观看页面】上的【总人数】
    private boolean liveStarted; // 是否已经开始直播
    /**
     * Set once the end fragment has been added; from then on onStateChanged ignores every stream
     * state.
     */
    private boolean liveEnded;
    /**
     * Current chat font key: FONT_SMALL, FONT_MEDIUM or FONT_LARGE. applyMsgFontSize stores it and
     * maps it to the chat list's maximum height.
     */
    private String fontSize = "FONT_MEDIUM"; // 字体大小
    /**
     * True from startPushStream until stopLive; the send and detail red-pack buttons only show a
     * toast while it is false.
     */
    private boolean streaming;
    /**
     * Starts true, so sending stays blocked until loadRedPackInfo answers. A successful query with
     * no pack in state 10 clears it, an rpi message clears it, and an rpc message sets it.
     */
    private boolean redPackActive = true;// 直播间是否有未拆开的红包
    /**
     * Starts true. A failed red-pack request sets it false, so the send button reports that the
     * query is still pending; any HTTP 200 reply sets it true again.
     */
    private boolean redPackQueried = true;// 是否查询到红包信息
    private String productId = "14";// 产品id
    private String lineId = SopConstant.LINE_ID; // 线路id
    private String tenantId = SopConstant.TENANT_ID; // 租户码
    /**
     * Two-slot click history used by HelpUtil.isFastMultiClick in showLiveEnd, with a 200L window,
     * so back-to-back end calls return early.
     */
    private final long[] clickTimestamps = new long[2]; // 多次点击限制
    /**
     * One instance reused across font changes; applyMsgFontSize replaces its extras map on each
     * call.
     */
    private ChatRoomInfo chatRoomInfo = new ChatRoomInfo(); // 直播间信息，用于接收推送消息
    @Override
    public int getLayout() {
        return R.layout.sop_activity_live_push;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public String[] requiredPermissions() {
        return null;
    }

    /**
     * Builds the screen in a fixed order: the pusher first so later steps can configure it, then
     * the stream source from the intent, the pusher setup, the orientation, the logs, the
     * controller, the presenter, the views and chat, and finally the push. Missing or unreadable
     * extras end the activity early with a toast.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        cameraPusher = new CameraPusher(this);
        StreamSource.Builder builder = null;
        // A failed cast of either extra is caught and printed. The null check below then closes
        // the screen, because builder or liveInfo is still null.
        try {
            if (getIntent().hasExtra("STREAM_DATA")) {
                builder = (StreamSource.Builder) getIntent()
                        .getSerializableExtra("STREAM_DATA");
                // 默认使用前置摄像头
                builder.setFrontCamera(true);
            }
            if (getIntent().hasExtra("LIVE_INFO")) {
                liveInfo = (SuningLiveInfo) getIntent().getSerializableExtra("LIVE_INFO");
            } else {
                // Without LIVE_INFO an empty info object is used, so on this path only a missing
                // STREAM_DATA extra ends the screen.
                liveInfo = new SuningLiveInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (builder == null || liveInfo == null) {
            ToastUtil.showNonEmptyToast("直播信息不完整，请重新开播");
            finish();
            return;
        }
        // streamerLayout is created in initView; the source is built against its stream view so
        // the preview draws there.
        if (streamerLayout != null) {
            streamSource = builder.build(streamerLayout.getLzStreamView());
        }
        // A source without a push URL cannot be streamed, so the screen shows a toast and closes.
        if (TextUtils.isEmpty(streamSource.getStreamUrl())) {
            ToastUtil.showNonEmptyToast("直播信息异常，请重新开播");
            finish();
            return;
        }
        // The listener, the preview config and the proxy factories have to be on the pusher before
        // startPushStream runs below.
        initStreamPusher();
        // The same isLandSpace flag also picks which top-bar stub bindViews inflates, so the
        // orientation and the layout always match.
        setRequestedOrientation(streamSource.isLandSpace() ?
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // 保存liveInfo
        UploadLogDialog.saveTempLog(streamSource.getLogFilePath(),
                "liveInfo.txt", new Gson().toJson(liveInfo));
        // Writes the opening entry of the stream log; showLiveEnd writes the closing entry for the
        // same source with PusherUtil.createEndLog.
        PusherUtil.createBeginLog(streamSource, null);
        // 初始化摄像头控制器
        initCameraController(streamSource.isFrontCamera());
        // Presenter tied to the activity lifecycle; it copies the watch link, builds filter
        // configs and sends the server stop request.
        presenter = new CameraLivePresenter(getLifecycle(), this);
        // The views have to be bound here, before initRoomViews and the red-pack and coupon steps
        // write to them.
        bindViews(streamSource.isLandSpace());
        initRoomViews();
        // 推流，从前一个界面传过来的直接推流，不需要判断连接状态，不传url
        startPushStream(streamSource.getStreamUrl(), true);
        // 定时记录直播时长
        StartLiveUtil.startDurationRecording(liveInfo.liveCid, 60, new StartLiveUtil.LiveDurationListener() {
            @Override
            public long duration() {
                // liveStartTime stays 0 until the first AV status callback, so 0 is reported until
                // then; for example, a start of 10 000 and a current time of 70 000 report 60 000
                // ms.
                if (liveStartTime > 0) {
                    return System.currentTimeMillis() - liveStartTime;
                }
                return 0;
            }
        });
        // 保存推流分辨率
        if (streamSource != null && streamSource.getStreamProfile() != null) {
            StartLiveUtil.saveResumeResolution(liveInfo.liveCid, streamSource.getStreamProfile().toString());
        }

        // Set again after the start so the red-pack buttons wired in initListener accept clicks.
        streaming = true;
        // The WebView is configured before the red-pack entry is shown, because the send button
        // loads a page into it.
        initWebView();
        showRedPackEntry();
        loadCouponCount();
    }

    /**
     * Attaches the click handlers. Each one begins with a HelpUtil.isFastClick(400) guard so a
     * quick double tap acts only once.
     */
    @Override
    protected void initListener() {
        // 点击“有x条新消息”后，状态改回原始状态
        newMsgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HelpUtil.isFastClick((long) 400)) {
                    return;
                }
                chatListView.bottomNewMsg.updateBottomView(false);
            }
        });
        chatListView.setShowBottomMsgListener(new BottomNewMsg.ShowBottomMsgListener() {
            @Override
            public void onShowBottomViewCallback(long newMsgCount) {
                String newMsg = newMsgCount + "";
                if (newMsgCount <= 0) {
                    newMsgLayout.setVisibility(View.INVISIBLE);
                } else {
                    newMsgLayout.setVisibility(View.VISIBLE);
                    if (newMsgCount >= 100) {
                        newMsg = "99+";
                    }
                    newMsgView.setText(newMsg + "条消息");
                }
            }
        });
        //优惠券
        couponButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HelpUtil.isFastClick((long) 400)) {
                    return;
                }
                // The dialog is created once and reused. Its parameters are refreshed on every
                // open, so the latest redPackOrderNo from chat or the query is passed.
                if (couponDialog == null) {
                    couponDialog = new CouponDialogFragment();
                    couponDialog.setBottomStyle(liveInfo.displayMode == 1);
                }
                couponDialog.setCouponParams(liveInfo.anchorCustNo, redPackOrderNo, liveInfo.liveCid,
                        liveInfo.storeRoomId + "", liveInfo.roomId, liveInfo.storeCode, SopConstant.LINE_ID,
                        SopConstant.TENANT_ID);
                // The isVisible check stops a second show call while the dialog is already on
                // screen.
                if (!couponDialog.isVisible()) {
                    couponDialog.show(getFragmentManager(), "CouponDialogFragment");
                }
            }
        });
        // 选择商品
        findViewById(R.id.shopBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (HelpUtil.isFastClick((long) 400)) {
                    return;
                }
                // Created once. Unlike the coupon dialog, its parameters and listener are set only
                // at creation.
                if (selectGoodsDialog == null) {
                    selectGoodsDialog = new SelectGoodsDialogFragment();
                    selectGoodsDialog.setBottomStyle(liveInfo.displayMode == 1);
                    selectGoodsDialog.setSelectParams(liveInfo.roomId, liveInfo.liveCid, liveInfo.storeCode, liveInfo.anchorCustNo, liveInfo.storeRoomId, SopConstant.LINE_ID, SopConstant.TENANT_ID);
                    selectGoodsDialog.setAddGoodsListener(new SelectGoodsDialogFragment.AddGoodsListener() {
                        @Override
                        public void showGoods(final GoodsBean bean) {
                            // Goods callbacks are posted to the UI thread before they touch the
                            // recommend card.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (goodsRecommendView != null) {
                                        goodsRecommendView.showGoods(bean);
                                    }
                                }
                            });
                        }

                        @Override
                        public void endShowGoods(final GoodsBean bean) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (goodsRecommendView != null) {
                                        goodsRecommendView.removeGoods(bean);
                                    }
                                }
                            });
                        }
                    });
                }
                if (!selectGoodsDialog.isVisible()) {
                    selectGoodsDialog.show(getFragmentManager(), "SelectGoodsDialogFragment");
                }
            }
        });
        // 显示更多摄像头选项
        findViewById(R.id.moreBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (HelpUtil.isFastClick((long) 400)) {
                    return;
                }
                cameraController.show();
            }
        });
        // 关闭直播
        findViewById(R.id.closeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (HelpUtil.isFastClick((long) 400)) {
                    return;
                }
                // confirmCloseLive returns true only when nothing has started. Otherwise it shows
                // a confirm dialog and returns false, and the screen stays until stopLive
                // finishes.
                if (confirmCloseLive()) {
                    finish();
                }
            }
        });
        // 复制链接
        copyUrlButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (HelpUtil.isFastClick((long) 400)) {
                    return;
                }
                if (presenter != null) {
                    presenter.copyWatchLink(liveInfo.flvUrl);
                }
            }
        });
        //关闭h5
        findViewById(R.id.webview_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HelpUtil.isFastClick((long) 400)) {
                    return;
                }
                // The page is blanked before the container is hidden, so the previous red-pack
                // page does not stay loaded behind it.
                webView.loadUrl("about:blank");
                webContainer.setVisibility(View.GONE);
            }
        });
        //发送红包, 包含h5页面
        findViewById(R.id.iv_send_red_pack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (HelpUtil.isFastClick(400)) {
                    return;
                }
                // Sending is allowed only while streaming, after the red-pack query has answered
                // and while no red pack is active; each other case shows its own toast.
                if (streaming) {
                    if (!redPackQueried) {
                        ToastUtil.showNonEmptyToast("正在查询当前有没有红包信息，请稍等哦~");
                        return;
                    }
                    if (redPackActive) {
                        ToastUtil.showNonEmptyToast("您有红包正在发放中~");
                        return;
                    }
                    openRedPackPage();
                } else {
                    ToastUtil.showNonEmptyToast("开播后才能发送红包");
                }
            }
        });
        //红包详情
        findViewById((R.id.ll_red_pack_detail)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (HelpUtil.isFastClick(400)) {
                    return;
                }
                // Details open only when streaming and a red pack is active, which keeps a valid
                // redPackOrderNo for the status dialog.
                if (streaming && redPackActive) {
                    showRedPackStatus();
                } else {
                    ToastUtil.showNonEmptyToast("当前没有开播或没有红包");
                }
            }
        });
    }

    @Override
    protected void initView() {
        // The streamer layout fills frameContainer; initData later builds the stream source
        // against its view.
        streamerLayout = new LzStreamerLayout(this);
        FrameLayout frameContainer = (FrameLayout) findViewById(R.id.frameContainer);
        frameContainer.addView(streamerLayout,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Also reached from a CloseLive chat message with an empty text. It stops without the server
     * stop request and shows msg only when it is not empty.
     */
    @Override
    public void onForceStop(String msg) {
        stopLive(false);
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showNonEmptyToast(msg);
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // requestWindowFeature must run before any content view is set, so the window setup comes
        // before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        // 锁屏黑屏情况下直播可以不间断
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        // Sets the global server type on PusherConstant before the base activity setup runs.
        PusherConstant.SERVER_TYPE = 3;
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press that is tracked and not cancelled gets the default handling. Any other back
        // press goes through confirmCloseLive and finishes only when nothing has started.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.isTracking() && !event.isCanceled()) {
                    return super.onKeyDown(keyCode, event);
                } else {
                    if (confirmCloseLive()) {
                        finish();
                    }
                    return true;
                }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (cameraPusher != null) {
            cameraPusher.pause();
        }
        if (chatListView != null) {
            chatListView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (cameraPusher != null) {
            cameraPusher.resume();
        }
        if (chatListView != null) {
            chatListView.resume();
        }
        // A weak-network dialog that was deferred while the state was saved is shown now.
        if (pendingWeakNetworkDialog) {
            showWeakNetworkDialog();
        }
    }


    @Override
    protected void onDestroy() {
        // Duration recording is stopped before anything else is released, then the smoother, the
        // pusher, the chat list and the chat helper are freed.
        StartLiveUtil.stopDurationRecording();
        super.onDestroy();
        if (steadyGrowthHelper != null) {
            steadyGrowthHelper.release();
        }
        if (cameraPusher != null) {
            cameraPusher.destroy();
        }
        if (chatListView != null) {
            chatListView.clear();
        }
        if (msgHelper != null) {
            msgHelper.release();
        }
    }

    /**
     * Returns true when the pusher is missing or none of liveStarted, the API flag or the record
     * flag is set, so the caller may finish at once. Otherwise it shows a confirm dialog whose
     * text depends on videoUseType == 1; its confirm button calls stopLive(true). It then returns
     * false so the caller does not finish.
     */
    private boolean confirmCloseLive() {
        if (cameraPusher != null && (liveStarted || cameraPusher.isApiStarted() || cameraPusher.isRecordStarted())) {
            boolean collectStatus = liveInfo != null && liveInfo.videoUseType == 1;
            String info = collectStatus ? "预约页只能使用一次，关播后无法恢复，请确认是否结束当前直播" : "是否确认关闭当前直播";
            PusherUtil.showDialog(this, R.layout.sop_layout_dialog_close, info, "确认", "取消", true, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (HelpUtil.isFastClick(400)) {
                        return;
                    }
                    stopLive(true);
                }
            }, null);
            return false;
        }
        return true;
    }

    /**
     * Creates the smoother on first use with arguments 1000 and 2000. Its callback raises
     * maxViewerCount to any larger value and redraws the viewer and praise counts. Each call
     * resets waterCount and the shown value to count.
     */
    private void updateWatchCount(long count) {
        if (steadyGrowthHelper == null) {
            steadyGrowthHelper = new SteadyGrowthHelper(1000, 2000);
            steadyGrowthHelper.setCallback(new SteadyGrowthHelper.Callback() {
                @Override
                public void updateNumber(long number) {
                    if (number > maxViewerCount) {
                        maxViewerCount = number;
                    }
                    if (roomInfoView == null) {
                        return;
                    }
                    roomInfoView.setText(getString(R.string.roomInfoStr, StringUtil.formatCount(number), StringUtil.formatCount(praiseCount)));
                }
            });
        }
        waterCount = count;
        // The peak is reset too, so maxViewerCount restarts from the seeded count rather than
        // keeping an older, higher value.
        maxViewerCount = count;
        steadyGrowthHelper.setInterpolator(new DecelerateInterpolator());
        steadyGrowthHelper.resetTo(count);
    }

    private void initCameraController(boolean isFrontCamera) {
        cameraController = CameraController.create(this);
        // 设置镜像按钮的显示或隐藏
        cameraController.setMirrorVisible(isFrontCamera);
        cameraController.setSelectListener(new CameraController.SelectListener() {
            // 镜像是否打开状态，用于切换回前置摄像头时恢复镜像
            private boolean mirrorOn = false;
            @Override
            public boolean onSelect(int id, boolean isOn, int pos) {
                // Each branch returns whether the option took effect. Branches without their own
                // return, font size and share, fall through to true.
                if (id == R.id.cameraSwitch) {
                    // After a switch to the front camera, the remembered mirror state is applied
                    // again. A switch to the back camera turns mirroring off in both the pusher
                    // and the controller but keeps mirrorOn for the next switch back.
                    if (cameraPusher.switchCamera()) {
                        // 切回前置摄像头时，按之前的镜像状态恢复
                        if (cameraPusher.isFrontCamera()) {
                            if (mirrorOn) {
                                cameraPusher.mirror(true, 0);
                                cameraController.setMirrorOn(true);
                            }
                        } else {
                            cameraPusher.mirror(false, 0);
                            cameraController.setMirrorOn(false);
                        }
                        return true;
                    }
                    return false;
                } else if (id == R.id.microSwitch) {
                    return cameraPusher.mute(isOn);
                } else if (id == R.id.msgSizeSwitch) {
                    // This local shadows the field; applyMsgFontSize stores it in the field. pos 0
                    // gives small, pos 2 gives large and any other pos gives medium; for example,
                    // pos 1 gives FONT_MEDIUM and a 140 dp chat height.
                    String fontSize = "FONT_MEDIUM";
                    if (pos == 0) {
                        fontSize = "FONT_SMALL";
                    } else if (pos == 2) {
                        fontSize = "FONT_LARGE";
                    }
                    applyMsgFontSize(fontSize);
                    if (chatListView != null) {
                        chatListView.refresh();
                    }
                } else if (id == R.id.beautySwitch) {
                    // The presenter builds a FilterConfig for the current streamer type from the
                    // switch state, and switchFilterType applies it with false as its second
                    // argument.
                    FilterConfig filterConfig = presenter.createFilterConfig(isOn, streamSource.getStreamerType());
                    return cameraPusher.switchFilterType(filterConfig, false);
                } else if (id == R.id.lightSwitch) {
                    return cameraPusher.turnLight(isOn);
                } else if (id == R.id.shareSwitch) {
                    ShareUtil.share(CameraLiveActivity.this, liveInfo.title, liveInfo.anchorHeadPic, liveInfo.liveCid);
                    if (cameraController != null) {
                        cameraController.dismiss();
                    }
                } else if (id == R.id.mirrorSwitch) {
                    // Mirroring is only offered on the front camera. mirrorOn changes only when
                    // the pusher accepts the change, so camera switches restore the last accepted
                    // state.
                    if (cameraPusher.isFrontCamera()) {
                        if (cameraPusher.mirror(isOn, 0)) {
                            if (isOn) {
                                mirrorOn = true;
                                ToastUtil.showToast(getContext(), getString(R.string.live_room_mirror_on));
                            } else {
                                mirrorOn = false;
                                ToastUtil.showToast(getContext(), getString(R.string.live_room_mirror_off));
                            }
                            return true;
                        }
                    } else {
                        ToastUtil.showToast(getContext(), getString(R.string.live_room_no_need_mirror));
                    }
                    return false;
                }
                return true;
            }
        });
    }

    private long maxViewerCount; // 最大的在线人数，用于上传直播结束的log
    /**
     * Praise total after scaling by waterRatio; it is drawn next to the smoothed viewer count.
     */
    private long praiseCount; // 点赞数

    /**
     * 收到消息
     *
     * @param result
     */
    @Override
    public void getMsg(Result result) {
        // Dispatches on the message type; a null or empty type is ignored.
        String type = result.getType();
        if (TextUtils.isEmpty(type)) return;
        switch (type) {
            case "PushPraise":
                //点赞消息
                if (result.getData() instanceof Long) {
                    Long praiseTimes = (Long) result.getData();
                    if (roomInfoView != null && praiseTimes > 0) {
                        // Praise is scaled by waterRatio, or by 5 when the ratio is 0 or less. For
                        // example, 12 praises with ratio 0 show 60, and with ratio 3 show 36.
                        this.praiseCount = (long) (praiseTimes * (liveInfo.waterRatio > 0 ? liveInfo.waterRatio : 5));
                        // steadyGrowthHelper already exists here, because initRoomViews calls
                        // updateWatchCount before the chat helper connects and registers this
                        // callback.
                        roomInfoView.setText(getString(R.string.roomInfoStr, StringUtil.formatCount(steadyGrowthHelper.getCurrent()), StringUtil.formatCount(praiseCount)));
                    }
                }
                break;
            case "WateringLive":
                if (result.getData() instanceof Long) {
                    // The value is added to the target and the smoother climbs towards it; for
                    // example, waterCount 200 plus 30 moves the display towards 230.
                    waterCount += (Long) result.getData();
                    if (steadyGrowthHelper != null) {
                        steadyGrowthHelper.setTarget(waterCount);
                    }
                }
                break;
            case "JoinChatRoom":
                // Each join raises the target by exactly one.
                waterCount += 1;
                if (steadyGrowthHelper != null) {
                    steadyGrowthHelper.setTarget(waterCount);
                }
                break;
            case "CloseLive":
                // A server-side close stops the live without sending another stop request.
                onForceStop("");
                break;
            case "rpc":
                Log.e("一键开播", "长链接红包开始");
                if (result.getData() instanceof RedPackMessage) {
                    Log.e("一键开播", "长链接红包消息" + ((RedPackMessage) result.getData()).toString());
                    // An rpc message marks a red pack as active and starts its countdown from the
                    // message's ttl.
                    redPackActive = true;
                    showRedPackCountdown(((RedPackMessage) result.getData()));
                }
                break;
            case "rpi":
                Log.e("一键开播", "长链接红包结束");
                // An rpi message clears redPackActive and shows the sold-out state.
                markRedPackGrabbed();
                break;
        }
    }

    // =================== 直播开始相关逻辑 开始 ================= //

    /**
     * 开启推流
     *
     * @param pullFlv 推流地址
     * @param reconnect 为true时不传推流地址
     */
    private void startPushStream(final String pullFlv, final boolean reconnect) {
        // 直播状态上传
        cameraPusher.startLiveApi(null, null);
        // 开始推流
        if (reconnect) {
            // The status API call comes before streaming starts. When reconnect is true, null is
            // passed in place of pullFlv.
            cameraPusher.startStreaming(null);
        } else {
            cameraPusher.startStreaming(pullFlv);
        }
        // 修改按钮显示状态
         streaming = true;
        ToastUtil.showNonEmptyToast("开启直播");
        // The host of the given URL is cached in shared preferences under PushStreamUrl with an
        // apply write, even when reconnect kept the URL from startStreaming.
        if(!TextUtils.isEmpty(pullFlv)){
            Uri pullFlvUrl = Uri.parse(pullFlv);
            String pullFlvHost = pullFlvUrl.getHost();
            PluLog.error(">>>PushStreamUrl---host:" + pullFlvHost);
            DataCache.instance().getSpCache().putApply("PushStreamUrl", pullFlvHost);
        }

    }

    /**
     * Registers this activity for stream callbacks, configures the preview from streamSource, and
     * installs a proxy whose factories supply the preload, push API and weak-network managers. The
     * reconnect factory returns null.
     */
    private void initStreamPusher() {
        // 推流回调接口
        cameraPusher.setStreamListener(this);
        // 开始预览
        cameraPusher.initPreviewConfig(streamSource);

        // 代理别名，用于控制使用哪套api
        cameraPusher.streamProxy(new LzStreamProxy() {
            @Override
            public IPreLoadManager createPreLoadManager() {
                return new LzPreLoadManager();
            }

            @Override
            public IStreamPushApi createStreamPushApi() {
                return new PushApiManager();
            }

            @Override
            public IWeakNetManager createWeakNetManager() {
                return new LzWeakNetManager();
            }

            @Override
            public IReconnectManager createReconnectManager() {
                return null;
            }
        });
    }

    /**
     * 绑定控件
     *
     * @param isLandScape 是否横屏
     */
    private void bindViews(boolean isLandScape) {
        // Only one of the two ViewStubs is inflated, matching the orientation set in initData; the
        // lookups after it find views in whichever top bar was inflated.
        ViewStub stub = isLandScape ? (ViewStub) findViewById(R.id.vs_top_l) : (ViewStub) findViewById(R.id.vs_top_p);
        stub.inflate();
        liveTimeView = (TextView) findViewById(R.id.liveTimeTv);
        liveBytesView = (TextView) findViewById(R.id.liveBytesTv);
        headImageView = (SimpleImageView) findViewById(R.id.headImage);
        hostNameView = (TextView) findViewById(R.id.hostName);
        roomInfoView = (TextView) findViewById(R.id.roomInfo);
        titleView = (TextView) findViewById(R.id.titleTv);
        chatListView = (ChatListView) findViewById(R.id.msgListView);
        newMsgView = (TextView) findViewById(R.id.tv_newMsg);
        newMsgLayout = findViewById(R.id.ly_newMsg);
        couponButton = (ImageView) findViewById(R.id.couponBtn);
        copyUrlButton = (ImageView) findViewById(R.id.copyLiveUrlBtn);
        weakNetTipView = (TextView) findViewById(R.id.tv_dialog_weak_network_reconnection);
        // Created once per screen. Closing it stops the live with the server request, and
        // reconnect restarts streaming with a null URL. showLiveEnd later dismisses it and sets it
        // to null.
        weakNetworkDialog = new WeakNetworkDialog();
        weakNetworkDialog.setListener(new WeakNetworkDialog.Listener() {
            @Override
            public void onClose() {
                stopLive(true);
            }

            @Override
            public void onReconnect() {
                if (cameraPusher != null) {
                    cameraPusher.startStreaming(null);
                }
            }
        });
        goodsRecommendView = (GoodsRecommendView) findViewById(R.id.goodRecommendView);
        goodsRecommendView.registryObserver(getLifecycle());
        // The card is given the live cid; its message callback is registered with the chat helper
        // in initRoomViews.
        goodsRecommendView.setCid(liveInfo.liveCid);
        webContainer = findViewById(R.id.fl_webview_content);
        webView = findViewById(R.id.push_webview);
        redPackLayout = (LinearLayout) findViewById(R.id.ll_red_pack);
        ImageView sendRedPackButton = (ImageView) findViewById(R.id.iv_send_red_pack);
        redPackDetailLayout = (LinearLayout)findViewById(R.id.ll_red_pack_detail);
        redPackButtonText = (TextView) findViewById(R.id.tv_red_pack);
        couponNumView = (TextView) findViewById(R.id.couponNum);
    }

    /**
     * 初始化直播间信息控件
     */
    private void initRoomViews() {
        // 主播昵称（店铺名）
        hostNameView.setText(liveInfo.storeName);
        // 标题(直播标题)
        titleView.setText(liveInfo.title);
        // Fetches the store room config asynchronously. On success the avatar is loaded and the
        // store name fills the host name only when liveInfo has none; on failure the text already
        // set stays.
        new QueryStoreRoomConfigUseCase(this).execute(new QueryStoreRoomConfigUseCase.Req(liveInfo.storeRoomId), new QueryStoreRoomConfigUseCase.Callback() {
            @Override
            public void onSuccess(final StoreRoomInfoData data) {
                if (data == null) {
                       return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ImageLoadUtils.showImage(data.getHeadUrl(), headImageView);
                        if (TextUtils.isEmpty(liveInfo.storeName)) {
                            hostNameView.setText(data.getStoreName());
                        }
                    }
                });
            }

            @Override
            public void onFail() {
            }
        });

        // 直播观看人数、点赞数
        updateWatchCount(liveInfo.mockCount);
        // 聊天信息模块初始化
        msgHelper = new MsgHelper();
        // The chat list gets its provider and font config before msgHelper is attached and
        // connected to the live cid. The goods card's callback and this activity are then both
        // added as receivers of parsed messages.
        chatListView.setChatItemProvider(new ChatProvider(this));
        applyMsgFontSize(fontSize);
        msgHelper.setUserName(liveInfo.anchorNickName);
        msgHelper.setUserId(liveInfo.anchorCustNo);
        msgHelper.setChatListView(chatListView);
        msgHelper.connect(liveInfo.liveCid);
        msgHelper.addMsgCallback(goodsRecommendView.getGoodsRecommendMsgCallback());
        msgHelper.addMsgCallback(this);
    }

    /**
     * Shows the red-pack area and starts the async query that decides whether a red pack is
     * already running.
     */
    private void showRedPackEntry() {
        redPackLayout.setVisibility(View.VISIBLE);
        loadRedPackInfo();
    }

    /**
     * Work is posted to the UI thread because callers include the OkHttp callback. With a message,
     * a non-empty rpid becomes redPackOrderNo, and the ttl, which Integer.parseInt must be able to
     * read, sets and starts the countdown. With null, the button shows the in-progress text on the
     * on background.
     */
    private void showRedPackCountdown(final RedPackMessage message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                redPackDetailLayout.setVisibility(View.VISIBLE);
                if (message != null) {
                    if (countdownHandler == null) {
                        countdownHandler = new CountdownHandler(CameraLiveActivity.this);
                    }

                    if (!TextUtils.isEmpty(message.getRpid())) {
                        redPackOrderNo = message.getRpid();
                    }
                    // The same ttl value seeds the handler and the first text, so the label starts
                    // at the countdown's initial value.
                    countdownHandler.setCountdown(Integer.parseInt(message.getTtl()));
                    setRedPackText(countdownHandler.formatCountdown(Integer.parseInt(message.getTtl())));
                    countdownHandler.start();
                } else {
                    setRedPackText("正在疯抢中");
                    redPackButtonText.setBackgroundResource(R.mipmap.icon_redpack_tv_on);

                }
            }
        });
    }

    public void setRedPackText(String text) {
        redPackButtonText.setText(text);
    }

    /**
     * Clearing redPackActive lets the send button open a new red-pack page again; the label and
     * background switch to the sold-out look.
     */
    private void markRedPackGrabbed() {
        redPackActive = false;
        redPackButtonText.setText("已抢光");
        redPackButtonText.setBackgroundResource(R.mipmap.icon_redpack_tv_off);
    }

    /**
     * 查询当前的优惠券数量
     */
    private void loadCouponCount() {
        // Requests the coupon list for this live. The badge shows the list size. An error, a
        // failed flag, a missing list or a parse exception shows no badge, as size 0.
        CouponUpListUseCase useCase = new CouponUpListUseCase(this);
        CouponUpListUseCase.Req req = new CouponUpListUseCase.Req();
        req.cId = liveInfo.liveCid;
        req.custNo = liveInfo.anchorCustNo;
        req.roomId = liveInfo.roomId;
        req.lineId = lineId;
        req.tenantId = tenantId;
        // A store room id of 0 or less is sent as null; for example, 0 gives null and 58 gives
        // "58".
        req.storeRoomId = liveInfo.storeRoomId > 0 ? String.valueOf(liveInfo.storeRoomId) : null;
        useCase.execute(req, new CouponUpListUseCase.Callback() {
            @Override
            public void onError(String s) {
                updateCouponBadge(0);
            }

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                try {
                    UpCouponList data = gson.fromJson(result, UpCouponList.class);
                    if (data != null && data.isOk() && data.getData()!=null&&data.getData().getList()!=null) {
                        int size = data.getData().getList().size();
                        updateCouponBadge(size);
                    } else {
                        Log.e("一键开播", "initCoupon 接口失败");
                        updateCouponBadge(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    updateCouponBadge(0);
                }
            }
        });

    }

    /**
     * Posted to the UI thread. Size 0 hides the badge; any other size is shown as its number.
     */
    private void updateCouponBadge(final int size) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (size == 0) {
                    couponNumView.setVisibility(View.GONE);
                } else {
                    couponNumView.setVisibility(View.VISIBLE);
                    couponNumView.setText("" + size);
                }
            }
        });
    }

    /**
     * 设置聊天字体大小并更新聊天面板配置
     *
     */
    private void applyMsgFontSize(String fontSize){
        // Stores the key, rebuilds the chat room extras (dark style, font, recordId as ROOMID,
        // anchor customer number) and sets them on the chat list. It then caps the list height.
        this.fontSize = fontSize;
        //设置聊天面板启动直播间信息
        Map extras = new HashMap();

        //聊天面板风格
        extras.put("STYLE","STYLE_DARK");

        //选择的字体大小
        extras.put("FONT", fontSize);

        //房间信息
		extras.put("ROOMID",liveInfo.recordId);
		extras.put("MEMBER_CODE",liveInfo.anchorCustNo);

		chatRoomInfo.setExtras(extras);
        chatListView.setChatRoomInfo(chatRoomInfo);


        // Height in dp by font: 150 for large, 140 for medium, 130 for small. An unknown key keeps
        // the 140 default before dip2px converts it.
        int maxHeight = 140;
        switch (fontSize) {
            //大号字
            case "FONT_LARGE":
                maxHeight = 150;
                break;
            //标准字体
            case "FONT_MEDIUM":
                maxHeight = 140;
                break;
            //小号字
            case "FONT_SMALL":
                maxHeight = 130;
                break;
        }
        chatListView.setMaxHeight(ViewUtils.dip2px(getContext(), maxHeight));

    }

    /**
     * Same create-once pattern as the coupon dialog. Its parameters, including the latest
     * redPackOrderNo, are refreshed on every open.
     */
    private void showRedPackStatus(){
        if(redPackStatusDialog == null){
            redPackStatusDialog = new RedPackStatusDialogFragment();
            redPackStatusDialog.setBottomStyle(liveInfo.displayMode == 1);
        }
        redPackStatusDialog.setRedPackParams(liveInfo.liveCid, liveInfo.anchorCustNo, redPackOrderNo, SopConstant.LINE_ID, SopConstant.TENANT_ID);
        if (!redPackStatusDialog.isVisible()) {
            redPackStatusDialog.show(getFragmentManager(), "RedPackStatusDialogFragment");
        }
    }
    /**
     * Queries the red-pack list for this live cid over the shared OkHttp client. The callback runs
     * off the main thread, so UI changes go through showRedPackCountdown, which posts them.
     */
    private void loadRedPackInfo() {
        if (countdownHandler == null) {
            countdownHandler = new CountdownHandler(this);
        }
        OkHttpClient connection = RetrofitHelper.getInstance().getClient();
        String redPackagePath = "http://sacp.shop.example/sacp-web/slps/redPackage/list.do?";
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(redPackagePath).append("cid=").append(liveInfo.liveCid).append("&productId=").append(productId).append("&lineId=").append(lineId).append("&tenantId=").
                append(tenantId);
        Request request = new Request.Builder().url(stringBuilder.toString()).build();
        connection.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("一键开播", "initRedPackInfo onFailure: " + e.getMessage());
                // A network failure sets redPackQueried to false, so the send button reports a
                // pending query. redPackActive keeps its earlier value.
                redPackQueried = false;

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only HTTP 200 is parsed; any other code closes the response and leaves both
                // flags as they were.
                if (response.code() == 200) {
                    String rawJson = response.body().string();
                    Log.e("一键开播", "initRedPackInfo rawJson=" + rawJson);
                    Gson gson = new Gson();
                    LiveRedPackList data = gson.fromJson(rawJson, LiveRedPackList.class);
                    redPackQueried = true;
                    if (data != null && data.isOk()) {
                        // A successful reply first clears redPackActive. The first item with state
                        // code "10" sets it again, keeps its order number and shows either the
                        // no-countdown state, when openDelay is "0", or a countdown from
                        // openDelay. Items after that match are not examined.
                        redPackActive = false;
                        if (data.getData() != null && data.getData().getList() != null) {
                            int size = data.getData().getList().size();
                            if (size > 0) {
                                for (int i = 0; i < size; i++) {
                                    if (TextUtils.equals("10", data.getData().getList().get(i).getStateCode())) {
                                        Log.e("一键开播", "initRedPackInfo 直播间有存在的红包");
                                        redPackActive = true;
                                        redPackOrderNo = data.getData().getList().get(i).getOrderNo();
                                        //不开启倒计时
                                        if (TextUtils.equals("0", data.getData().getList().get(i).getOpenDelay())) {
                                            showRedPackCountdown(null);
                                        } else {
                                            // Wraps openDelay in a message so query results and
                                            // chat rpc messages share one countdown path.
                                            RedPackMessage redPackMessage = new RedPackMessage();
                                            redPackMessage.setTtl(data.getData().getList().get(i).getOpenDelay());
                                            showRedPackCountdown(redPackMessage);
                                        }
                                        break;

                                    }
                                }
                            } else {
                                redPackActive = false;
                            }
                        }
                    } else {
                        Log.e("一键开播", "initRedPackInfo 接口失败");
                    }

                } else {
                    response.close();
                }
            }
        });
    }

    /**
     * 初始化H5页面
     */
    private void initWebView() {
        // A fully transparent background lets the camera stream show through the red-pack page.
        // The JS bridge is given webContainer, and returning false from shouldOverrideUrlLoading
        // keeps navigation inside this WebView.
        webView.applyDefaultSettings();
        webView.setBackgroundColor(Color.parseColor("#00000000"));
        webView.addJavascriptInterface(new WebH5Bridge(webContainer), WebH5Bridge.BRIDGE_NAME);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                return false;
            }
        });
    }

    /**
     * Shows the container and loads the send red-pack page for the current RestApi.environment.
     * Every environment except prd also appends debug=true. An environment matching none of the
     * four names loads the empty url.
     */
    private void openRedPackPage() {
        webContainer.setVisibility(View.VISIBLE);
        StringBuilder stringBuilder = new StringBuilder();
        String url = "";
        // 发红包页面不带红包单号
        stringBuilder.append("&redOrderNo=").append("").append("&custNum=").
                append(liveInfo.anchorCustNo).append("&recordId=").append(liveInfo.liveCid).append("&productId=").append(productId).
                append("&lineId=").append(lineId);
        if (RestApi.environment.equals("prd")) {
            url = "http://video.shop.example/sulink_red.html?type=operate"+stringBuilder.toString();
        } else if (RestApi.environment.equals("pre")) {
            url = "http://videopre.shop-test.example/sulink_red.html?type=operate" + stringBuilder.append("&debug=true").toString();
        } else if (RestApi.environment.equals("xgpre")) {
            url = "http://videoprexg.shop-test.example/sulink_red.html?type=operate" + stringBuilder.append("&debug=true").toString();
        }else if (RestApi.environment.equals("sit")){
            url = "http://videosit.shop-test.example/sulink_red.html?type=operate" + stringBuilder.append("&debug=true").toString();
        }
        webView.loadUrl(url);

    }

    // =================== 直播开始相关逻辑 结束 ================= //

    @Override
    public void notifyStreamAVStatus(StreamAVOptions streamAVOptions) {
        // The start time is recomputed only when beginTime differs from it. With earlier airtime
        // (duration > 0) it is moved back; for example, beginTime 1 000 000 and duration 300 000
        // give 700 000. That value differs from beginTime, so this branch runs on every callback
        // but yields the same result.
        if (liveStartTime != streamAVOptions.beginTime) {
            // 已有直播时长时，开播时间按已播时长向前推算
            if (liveInfo != null && liveInfo.duration > 0) {
                liveStartTime = streamAVOptions.beginTime - liveInfo.duration;
            } else {
                liveStartTime = streamAVOptions.beginTime;
            }
        }
        // The text is formatted on the callback thread; only the view updates are posted to the UI
        // thread.
        final String timeText = PusherUtil.getFormatTime(liveStartTime, true);
        final StreamAVOptions options = streamAVOptions;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (liveTimeView != null) {
                    liveTimeView.setText(timeText);
                }
                if (liveBytesView != null) {
                    liveBytesView.setText(formatBitrate(options.avBytesPs));
                }
            }
        });
    }

    @Override
    public void onStateChanged(StreamState state, StreamAVOptions options) {
        // After showLiveEnd every state is ignored, so no dialog or toast appears over the end
        // page.
        if (liveEnded) {
            return;
        }
        // RECONNECT hides the bottom weak-network tip and shows the reconnect dialog instead.
        // RECONNECT_FAIL falls through and does nothing here.
        if (state == StreamState.RECONNECT) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (weakNetTipView != null && weakNetTipView.getVisibility() == View.VISIBLE) {
                        weakNetTipView.setVisibility(View.GONE);
                    }
                    showWeakNetworkDialog();
                }
            });
            return;
        }
        if (state != StreamState.RECONNECT_FAIL) {
            // A camera that fails to open ends the live, with the server stop request.
            if (state == StreamState.OPEN_CAMERA_FAIL) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showNonEmptyToast("摄像头打开失败，直播结束");
                        stopLive(true);
                    }
                });
            } else if (state == StreamState.WEAK_NETWORK_BEGIN) {
                // A netWeakTimes of 0 or more shows the toast; negative values stay silent.
                if (options.netWeakTimes >= 0) {
                    ToastUtil.showNonEmptyToast("您的网络状态不佳，请移动到信号强一些的位置或关播后降低清晰度重新开播");
                }
            } else if (state == StreamState.STREAMING) {
                // STREAMING hides any weak-network tip and tells the controller that the stream is
                // live.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (weakNetTipView != null && weakNetTipView.getVisibility() == View.VISIBLE) {
                            weakNetTipView.setVisibility(View.GONE);
                        }
                        if (cameraController != null) {
                            cameraController.setStreaming(true);
                        }
                    }
                });
            } else if (state == StreamState.OPEN_CAMERA_SUCCESS) {
                // 摄像头打开成功，无需处理
            }
        }
    }

    /**
     * Returns when showLiveEnd has released the dialog or it is already added. After a state save,
     * the show is deferred to onResume through pendingWeakNetworkDialog. Otherwise
     * executePendingTransactions runs straight after show, so isAdded is already true for the next
     * call.
     */
    private void showWeakNetworkDialog() {
        if (weakNetworkDialog == null || weakNetworkDialog.isAdded()) {
            return;
        }
        if (getSupportFragmentManager().isStateSaved()) {
            pendingWeakNetworkDialog = true;
            return;
        }
        pendingWeakNetworkDialog = false;
        weakNetworkDialog.show(getSupportFragmentManager(), WeakNetworkDialog.class.getSimpleName());
        getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * Loss rate and raw video frames are not used by this screen.
     */
    @Override
    public void onPacketLossRate(float lossRate) {
    }

    @Override
    public void onVideoFrame(int textureId, int width, int height, float[] matrix) {
    }

    @Override
    public void onVideoFrame(byte[] data, int width, int height, int format) {
    }

    /**
     * Joins a two-part value, lowercases it and appends /s. For example, "512 KB" gives "512kb/s",
     * "800" gives "800/s", and text with more than one space is only lowercased, keeping its
     * spaces. bitrateTxt must not be null.
     */
    private String formatBitrate(String bitrateTxt){
        StringBuilder builder = new StringBuilder();
        if(bitrateTxt.contains(" ")){
            String[] split = bitrateTxt.split(" ");
            if(split.length == 2){
                builder.append(split[0]);
                builder.append(split[1].toLowerCase());
            }else{
                builder.append(bitrateTxt.toLowerCase());
            }
        }else{
            builder.append(bitrateTxt.toLowerCase());
        }
        builder.append("/s");
        return builder.toString();
    }

    /**
     * When nothing has started, goes straight to showLiveEnd. Otherwise it shows a progress
     * dialog, replacing any open one, clears streaming and stops the stream API and the pusher
     * stream. With requestStopStream false, the end page appears at once. With true, the presenter
     * asks the server to stop the store room, and either callback shows the end page, with the
     * error's display message on failure.
     */
    public void stopLive(boolean requestStopStream) {
        // A null pusher skips this shortcut and continues to the progress dialog.
        if (cameraPusher != null && !liveStarted && !cameraPusher.isApiStarted() && !cameraPusher.isRecordStarted()) {
            showLiveEnd("");
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = UiTools.createProgressDialog(CameraLiveActivity.this, "正在关闭直播...");
        loadingDialog.show();
        streaming = false;
        if (cameraPusher != null) {
            cameraPusher.stopLiveApi(0, null, null);
            cameraPusher.stopStreaming();
        }
        if (!requestStopStream) {
            showLiveEnd("");
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } else {
            if (presenter != null) {
                presenter.stopLive(liveInfo.storeRoomId, new StopLiveUseCase.Callback() {
                    @Override
                    public void stopStreamSuccess() {
                        liveStarted = false;
                        showLiveEnd("");
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void stopStreamError(LiveException e) {
                        liveStarted = false;
                        showLiveEnd(e != null ? e.getDisplayMsg() : "");
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                });
            }
        }
    }

    private void showLiveEnd(String message) {
        // 防多次点击
        if (HelpUtil.isFastMultiClick(clickTimestamps, 200L)) {
            return;
        }
        if (weakNetTipView != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    weakNetTipView.setVisibility(View.GONE);
                    // The view is set to null after hiding, so later calls skip this block.
                    weakNetTipView = null;
                }
            });
        }
        if (weakNetworkDialog != null) {
            if (weakNetworkDialog.isAdded()) weakNetworkDialog.dismiss();
            // Set to null so showWeakNetworkDialog returns at once if a reconnect state arrives
            // later.
            weakNetworkDialog = null;
        }
        if (cameraPusher != null) {
            // The pusher is destroyed on every call that passes the click guard, before the
            // end-fragment check below.
            cameraPusher.destroy();
        }

        if (cameraController != null) {
            cameraController.dismiss();
        }

        // A second guard: if the end fragment is already added, nothing is logged, added or
        // uploaded again.
        Fragment endFragment = getSupportFragmentManager().findFragmentByTag("end");
        if (endFragment instanceof EndLiveFragment) {
            return;
        }
        String totalTime = EndLiveFragment.formatLiveTime(liveStartTime);
        // 写入直播结束日志
        List<String> list = new ArrayList<>();
        list.add(StreamUtil.getFormatTime() + "\t直播总时长：" + totalTime
                + "； 观看人数：" + maxViewerCount + "； \n");
        PusherUtil.createEndLog(streamSource, message, list);
        endFragment = new EndLiveFragment();
        Bundle args = new Bundle();
        args.putString("totalTime", totalTime);
        args.putString("message", message);
        args.putString("logFilePath", streamSource.getLogFilePath());
        endFragment.setArguments(args);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.rl_content, endFragment, "end");
        // commitAllowingStateLoss lets the end page be added even after the activity state has
        // been saved, for example when a forced close arrives while the screen is in the
        // background.
        transaction.commitAllowingStateLoss();
        liveEnded = true;
        // 上传日志文件
        UploadParam.Builder builder = new UploadParam.Builder();
        builder.setPhoneNo(liveInfo.anchorNickName);
        builder.setRemark(liveInfo.title);
        builder.setUserEnv(RestApi.environment);
        builder.setAppVersion(SopConstant.getAppVersion(getBaseContext()));
        builder.setPlayId(liveInfo.liveCid);
        builder.setClientType("示例商家版");
        builder.setFileList(Collections.singletonList(streamSource.getLogFilePath()));
        LogReport.getInstance().upload(builder.build(), null);
    }
}
