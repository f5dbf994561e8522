/*
 * Runs a camera live broadcast screen. The stream builder and live info come from the intent, and
 * the stream source is built on the view of an LzStreamerLayout. CameraPusher is wired to this
 * activity as its stream listener, MsgHelper feeds chat and room messages into onResult, and
 * SteadyGrowthHelper animates the displayed viewer count. Broadcasting starts either at once or
 * from the begin button, through the presenter when the server must be told. Closing, camera
 * failure, a weak-network close and a server close all reach stopLive and then endLiveAndReport,
 * which shows EndLiveFragment. initData needs streamerLayout from initView, and initListener needs
 * the views that initData looks up.
 */
package com.mivaro.xiaopai.suningpush.livepush.camera;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selterel.base.androidcomponent.base.BaseActivity;
import com.selterel.coreviews.ViewUtils;
import com.selterel.coreviews.dialog.ToastUtil;
import com.selterel.image.ImageLoadUtils;
import com.selterel.image.SimpleImageView;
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
import com.mivaro.snlive.chat.parse.MsgCallBack;
import com.mivaro.snlive.chat.parse.Result;
import com.mivaro.xiaopai.suningpush.R;
import com.mivaro.xiaopai.suningpush.chatlist.ChatProvider;
import com.mivaro.xiaopai.suningpush.chatlist.msg.MsgHelper;
import com.mivaro.xiaopai.suningpush.livepush.SuningLiveInfo;
import com.mivaro.xiaopai.suningpush.livepush.controller.CameraController;
import com.mivaro.xiaopai.suningpush.livepush.coupon.CouponDialogHelper;
import com.mivaro.xiaopai.suningpush.livepush.endpage.EndLiveFragment;
import com.mivaro.xiaopai.suningpush.livepush.log.UploadLogDialog;
import com.mivaro.xiaopai.suningpush.livepush.manager.PushApiManager;
import com.mivaro.xiaopai.suningpush.livepush.number.SteadyGrowthHelper;
import com.mivaro.xiaopai.suningpush.livepush.share.LiveShareDialog;
import com.mivaro.xiaopai.suningpush.livepush.shop.GoodsRecommendView;
import com.mivaro.xiaopai.suningpush.livepush.shop.ShopHelper;
import com.mivaro.xiaopai.suningpush.splash.service.usecase.StartLiveUseCase;
import com.mivaro.xiaopai.suningpush.splash.service.usecase.StopLiveUseCase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播间
 */
public class CameraLiveActivity extends BaseActivity implements ComStreamListener, MsgCallBack,
        CameraLivePresenter.MView {

    /**
     * Pushes camera frames and owns the streaming state; canExitLive and stopLive read
     * isApiStarted and isRecordStarted from it to decide what still has to be stopped.
     */
    CameraPusher cameraPusher;
    CameraController cameraController;
    CameraLivePresenter presenter;
    /**
     * Built in initData from the intent's builder; its stream URL, orientation, log file path and
     * streamer type are read throughout the screen.
     */
    StreamSource streamSource;
    SuningLiveInfo liveInfo;
    private SimpleImageView headImage;
    private TextView hostNameView, titleView;
    private TextView liveTimeView, liveBytesView;
    TextView roomInfoView;
    private TextView newMsgCountView;
    private View newMsgLayout;

    ChatListView chatListView;
    private MsgHelper msgHelper;
    /**
     * Reused on every font change: applyChatFont replaces its extras and hands it back to the chat
     * list.
     */
    private ChatRoomInfo chatRoomInfo = new ChatRoomInfo();

    /**
     * 开播时间
     */
    private long beginTime = 0;
    /**
     * 人数增长目标
     */
    private long heatCount = 0;
    /**
     * Praise count times the room's water ratio. It is the second number in the room info text,
     * next to the animated viewer count.
     */
    long waterValue = 0;
    /**
     * 历史最高在线用户数
     */
    long maxWatcherCount = 0;
    /**
     * Animates the displayed viewer count toward heatCount; its progress callback also raises
     * maxWatcherCount, which the end page reports.
     */
    private SteadyGrowthHelper growthHelper;

    private ImageView couponButton, beginButton;
    private TextView beginTipsView;
    private ImageView copyUrlButton;
    private CouponDialogHelper couponHelper;
    private LzStreamerLayout streamerLayout;
    private ShopHelper shopHelper;
    private ProgressDialog progressDialog;
    private TextView reconnectTipView;
    private WeakNetworkDialog weakNetworkDialog;
    /**
     * Set when the weak-network dialog could not be shown because fragment state was already
     * saved; onResume checks it and tries again.
     */
    private boolean pendingWeakNetworkDialog = false;
    /**
     * True while the room waits for the begin button. It counts as a started live for canExitLive
     * and stopLive, and only a stop callback clears it.
     */
    private boolean waitingForStart = false;
    /**
     * One of FONT_SMALL, FONT_MEDIUM or FONT_LARGE; applyChatFont keeps it up to date.
     */
    private String fontSize = "FONT_MEDIUM";
    private GoodsRecommendView goodsRecommendView;
    /**
     * Created on the first share tap and reused after that, so its title, name, id and picture are
     * the ones captured at that first tap.
     */
    LiveShareDialog shareDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Android requires window features to be requested before any content view is set, so this
        // runs first, ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow()
                .addFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN
                                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        // Assigned before super.onCreate runs, so the value is already in place for everything
        // that happens during creation.
        PusherConstant.SERVER_TYPE = 3;
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_live_push;
    }

    @Override
    protected void initView() {
        // Created in code and added full size to frameContainer; initData later builds the stream
        // source on its stream view.
        streamerLayout = new LzStreamerLayout(this);
        FrameLayout rootView = findViewById(R.id.frameContainer);
        rootView.addView(streamerLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The pusher is created before the intent is checked, so it already exists even when this
        // method finishes early.
        cameraPusher = new CameraPusher(this);
        //获取开始直播信息
        StreamSource.Builder builder = null;
        try {
            // A failed cast or deserialization is caught below and leaves builder or liveInfo
            // null, which the following check handles by finishing.
            if (getIntent().hasExtra("STREAM_DATA")) {
                builder = (StreamSource.Builder) getIntent().getSerializableExtra("STREAM_DATA");
                // Every session starts on the front camera, whatever the serialized builder held.
                builder.setFrontCamera(true);
            }
            if (getIntent().hasExtra("LIVE_INFO")) {
                liveInfo = (SuningLiveInfo) getIntent().getSerializableExtra("LIVE_INFO");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (builder == null || liveInfo == null) {
            ToastUtil.showNonEmptyToast("直播信息不完整，请重新开播");
            finish();
            return;
        }
        if (streamerLayout != null) {
            streamSource = builder.build(streamerLayout.getLzStreamView());
        }
        // An empty stream URL ends the screen here, before it is parsed for its host.
        if (TextUtils.isEmpty(streamSource.getStreamUrl())) {
            ToastUtil.showNonEmptyToast("直播信息异常，请重新开播");
            finish();
            return;
        }
        Uri uri = Uri.parse(streamSource.getStreamUrl());
        String host = uri.getHost();
        PluLog.debug(">>>PushStreamUrl---host:" + host);
        DataCache.instance().getSpCache().putApply("PushStreamUrl", host);
        setRequestedOrientation(!streamSource.isLandSpace() ?
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Writes the live info as JSON into the stream's log directory, so it is kept alongside
        // the begin log written next.
        UploadLogDialog.saveTempLog(streamSource.getLogFilePath(), "liveInfo.txt", new Gson().toJson(liveInfo));
        PusherUtil.createBeginLog(streamSource, null);
        boolean frontCamera = streamSource.isFrontCamera();
        cameraController = CameraController.create(this);
        cameraController.setFrontCamera(frontCamera);
        cameraController.setSelectListener(new CameraController.SelectListener() {
            // Remembers the user's mirror choice across camera switches, because switching to the
            // rear camera turns mirroring off on the pusher and the controller.
            private boolean mirrorOn = false;
            @Override
            public boolean onSelect(int id, boolean checked, int which) {
                if (id == R.id.cameraSwitch) {
                    if (cameraPusher.switchCamera()) {
                        if (cameraPusher.isFrontCamera()) {
                            // Mirroring is reapplied after a switch back to the front camera only
                            // if the user had turned it on earlier.
                            if (mirrorOn) {
                                cameraPusher.mirror(true, 0);
                                cameraController.setMirror(true);
                            }
                        } else {
                            cameraPusher.mirror(false, 0);
                            cameraController.setMirror(false);
                        }
                        return true;
                    }
                    return false;
                }
                if (id == R.id.microSwitch) {
                    return cameraPusher.mute(checked);
                }
                if (id == R.id.msgSizeSwitch) {
                    // Maps the picker index to a font: 0 gives FONT_SMALL, 2 gives FONT_LARGE, and
                    // any other index, 1 included, gives FONT_MEDIUM.
                    applyChatFont(which == 0 ? "FONT_SMALL" : which == 2 ? "FONT_LARGE" : "FONT_MEDIUM");
                    if (chatListView != null) {
                        chatListView.refresh();
                    }
                    return true;
                }
                if (id == R.id.beautySwitch) {
                    // Rebuilds the filter config from the toggle state and the stream's streamer
                    // type, and returns whether the pusher accepted it.
                    return cameraPusher.switchFilterType(CameraLivePresenter.buildFilterConfig(checked, streamSource.getStreamerType()), false);
                }
                if (id == R.id.lightSwitch) {
                    return cameraPusher.turnLight(checked);
                }
                if(id == R.id.shareSwitch){
                    if(shareDialog == null){
                        shareDialog = LiveShareDialog.newInstance(liveInfo.title, liveInfo.anchorNickName, liveInfo.recordId, liveInfo.anchorHeadPic);
                    }
                    shareDialog.show(getSupportFragmentManager(), LiveShareDialog.class.getSimpleName());
                    if(cameraController != null){
                        cameraController.dismiss();
                    }
                    return true;
                }
                if(id == R.id.mirrorSwitch){
                    // Mirroring applies only to the front camera; on the rear camera it shows a
                    // hint and returns false, so the toggle reports no change.
                    if(cameraPusher.isFrontCamera()){
                        boolean success = cameraPusher.mirror(checked, 0);
                        if(success){
                            if(checked){
                                mirrorOn = true;
                                ToastUtil.showNonEmptyToast(getString(R.string.live_room_mirror_on));
                            }else{
                                mirrorOn = false;
                                ToastUtil.showNonEmptyToast(getString(R.string.live_room_mirror_off));
                            }
                            return true;
                        }
                    }else{
                        ToastUtil.showNonEmptyToast(getString(R.string.live_room_no_need_mirror));
                    }
                    return false;
                }
                return true;
            }
        });
        couponHelper = new CouponDialogHelper(builder.isLandSpace(), liveInfo);
        shopHelper = new ShopHelper(builder.isLandSpace(), liveInfo.recordId, liveInfo.businessLiveType);
        presenter = new CameraLivePresenter(getLifecycle(), this);

        // Portrait and landscape use different top-bar stubs. The views found next live inside the
        // inflated stub, so inflate must come before those lookups.
        ViewStub stub = streamSource.isLandSpace() ?
                (ViewStub) findViewById(R.id.vs_top_l) : (ViewStub) findViewById(R.id.vs_top_p);
        stub.inflate();
        liveTimeView = findViewById(R.id.liveTimeTv);
        liveBytesView = findViewById(R.id.liveBytesTv);
        headImage = findViewById(R.id.headImage);
        hostNameView = findViewById(R.id.hostName);
        roomInfoView = findViewById(R.id.roomInfo);
        titleView = findViewById(R.id.titleTv);

        chatListView = findViewById(R.id.msgListView);
        newMsgCountView = findViewById(R.id.tv_newMsg);
        newMsgLayout = findViewById(R.id.ly_newMsg);

        couponButton = findViewById(R.id.couponBtn);
        beginButton = findViewById(R.id.beginBtn);
        beginTipsView = findViewById(R.id.beginTips);
        copyUrlButton = findViewById(R.id.copyLiveUrlBtn);
        reconnectTipView = findViewById(R.id.tv_dialog_weak_network_reconnection);
        goodsRecommendView = findViewById(R.id.goodRecommendView);
        goodsRecommendView.bindLifecycle(getLifecycle());

        ImageLoadUtils.showImage(liveInfo.anchorHeadPic, headImage);
        hostNameView.setText(liveInfo.anchorNickName);
        titleView.setText(liveInfo.title);
        //初始化起步的虚拟用户数
        long mockCount = liveInfo.mockCount;
        // The helper and its callback are created only once; the seed values below are applied
        // every time this method runs.
        if (growthHelper == null) {
            growthHelper = new SteadyGrowthHelper();
            growthHelper.setCallback(new SteadyGrowthHelper.Callback() {
                @Override
                public void onProgress(long current) {
                    // maxWatcherCount follows the highest value the animation has shown, not only
                    // the target. For example, mockCount 50 animating toward 53 raises it step by
                    // step to 53.
                    if (current > maxWatcherCount) {
                        maxWatcherCount = current;
                    }
                    if (roomInfoView == null) {
                        return;
                    }
                    roomInfoView.setText(getString(R.string.roomInfoStr, StringUtil.formatCount(current),
                            StringUtil.formatCount(waterValue)));
                }
            });
        }
        // Both counters start from the mock count, so later JoinChatRoom and WateringLive
        // increments build on top of it.
        heatCount = mockCount;
        maxWatcherCount = mockCount;
        //初始化人数增长器
        growthHelper.setInterpolator(new DecelerateInterpolator());
        growthHelper.animateTo(mockCount);
        //初始消息监听
        msgHelper = new MsgHelper();
        chatListView.setChatItemProvider(new ChatProvider(this));
        // The chat list needs its item provider and room info before MsgHelper starts pushing
        // messages into it.
        applyChatFont(fontSize);
        msgHelper.setUserName(liveInfo.anchorNickName);
        msgHelper.setUserId(liveInfo.anchorCustNo);
        msgHelper.setChatListView(chatListView);
        msgHelper.connect(liveInfo.recordId);
        //监听商品推荐消息
        msgHelper.addMsgCallback(goodsRecommendView.getGoodsRecommendMsgCallback());
        //监听聊天室消息
        msgHelper.addMsgCallback(this);
        cameraPusher.setStreamListener(this);
        cameraPusher.initPreviewConfig(streamSource);
        // Supplies the managers the pusher uses for preload, weak network and push API calls; the
        // reconnect factory returns null.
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
            public IStreamPushApi createStreamPushApi() {
                return new PushApiManager();
            }

            @Override
            public IReconnectManager createReconnectManager() {
                return null;
            }
        });
        // Three outcomes. A state other than 1 with videoUseType 1 waits for the begin button. A
        // state other than 1 with any other type starts through the API. State 1 starts streaming
        // without calling the start API.
        if (liveInfo.state != 1) {
            if (liveInfo.videoUseType == 1) {
                beginButton.setVisibility(View.VISIBLE);
                beginTipsView.setVisibility(View.VISIBLE);
                waitingForStart = true;
            } else {
                beginButton.setVisibility(View.GONE);
                beginTipsView.setVisibility(View.GONE);
                startLive(true);
            }
        } else {
            beginButton.setVisibility(View.GONE);
            beginTipsView.setVisibility(View.GONE);
            startLive(false);
        }
    }

    /**
     * Needs liveInfo and chatListView to be set already, since it dereferences both without
     * checks.
     */
    private void applyChatFont(String size) {
        this.fontSize = size;
        Map<String, Object> extras = new HashMap<>();
        extras.put("STYLE", "STYLE_DARK");
        extras.put("FONT", size);
        extras.put("ROOMID", liveInfo.recordId);
        extras.put("MEMBER_CODE", liveInfo.anchorCustNo);
        chatRoomInfo.setExtras(extras);
        this.chatListView.setChatRoomInfo(chatRoomInfo);
        int maxHeight;
        // Maximum chat height in dp for each font: small 130, large 150, anything else 140. For
        // example, FONT_LARGE sets dip2px(150).
        switch (size) {
            case "FONT_SMALL":
                maxHeight = 130;
                break;
            case "FONT_LARGE":
                maxHeight = 150;
                break;
            default:
                maxHeight = 140;
                break;
        }
        this.chatListView.setMaxHeight(ViewUtils.dip2px(maxHeight));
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
        // Retries the weak-network dialog that was deferred while fragment state was saved.
        if (pendingWeakNetworkDialog) {
            showWeakNetworkDialog();
        }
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
    protected void onDestroy() {
        super.onDestroy();
        // Resets the counter animation first, so its callback does not keep writing to views after
        // teardown.
        if (growthHelper != null) {
            growthHelper.reset();
        }
        if (cameraPusher != null) {
            cameraPusher.destroy();
        }
        if (chatListView != null) {
            chatListView.release();
        }
        if (msgHelper != null) {
            msgHelper.release();
        }
    }

    @Override
    protected void initListener() {
        newMsgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (HelpUtil.isFastClick(400)) {
                    return;
                }
                // Tapping the new-message badge scrolls the chat to its newest message.
                chatListView.messageList.scrollToBottom(false);
            }
        });
        chatListView.setShowBottomMsgListener(new BottomNewMsg.ShowBottomMsgListener() {
            @Override
            public void onShowBottomMsg(long count) {
                String countNumber = String.valueOf(count);
                // A count of zero or less hides the badge but keeps its space (INVISIBLE). Counts
                // of 100 and above show 99+; for example, 42 shows 42条消息.
                if (count <= 0) {
                    newMsgLayout.setVisibility(View.INVISIBLE);
                } else {
                    newMsgLayout.setVisibility(View.VISIBLE);
                    countNumber = count >= 100 ? "99+" : countNumber;
                    newMsgCountView.setText(String.format("%s条消息", countNumber));
                }
            }
        });
        findViewById(R.id.shopBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HelpUtil.isFastClick(400)) {
                    return;
                }
                shopHelper.showDialog(ShopHelper.MODE_SEARCH, getSupportFragmentManager());
            }
        });
        findViewById(R.id.beginBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HelpUtil.isFastClick(400)) {
                    return;
                }
                startLive(true);
            }
        });
        findViewById(R.id.moreBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HelpUtil.isFastClick(400)) {
                    return;
                }
                cameraController.show();
            }
        });
        findViewById(R.id.closeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HelpUtil.isFastClick(400)) {
                    return;
                }
                // canExitLive returns false while a live is active and shows a confirmation dialog
                // instead; finish runs only when nothing is running.
                if (canExitLive()) {
                    finish();
                }
            }
        });
        couponButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HelpUtil.isFastClick(400)) {
                    return;
                }
                if (couponHelper != null) {
                    couponHelper.showDialog(getContext(), getSupportFragmentManager());
                }
            }
        });
        copyUrlButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HelpUtil.isFastClick(400)) {
                    return;
                }
                if (presenter != null) {
                    String flvUrl = liveInfo.flvUrl;
                    // The clipboard is reached through the presenter's view context, which is this
                    // activity, so the copy is skipped once the view is detached.
                    if (presenter.getView() == null || !presenter.isViewAttached()) {
                        return;
                    }
                    // 复制观看链接到剪贴板
                    ClipboardManager clipboardManager = (ClipboardManager) presenter.getView().getContext()
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    if (clipboardManager != null) {
                        // Copies the viewing URL from the live info, not the push URL of the
                        // stream source.
                        clipboardManager.setPrimaryClip(ClipData.newPlainText("Label", flvUrl));
                        ToastUtil.showNonEmptyToast("观看链接复制成功！");
                    }
                }
            }
        });
    }

    /**
     * needCallApi false starts the pusher at once, for a live the server already treats as
     * started. True first asks the presenter to start, and starts pushing only after onStarted.
     */
    private void startLive(boolean needCallApi) {
        if (cameraPusher == null) {
            return;
        }
        if (!needCallApi) {
            ToastUtil.showNonEmptyToast("开启直播");
            cameraPusher.startLiveApi(null, null);
            cameraPusher.startStreaming(null);
            return;
        }
        if (presenter != null) {
            presenter.startLive(liveInfo.recordId, new StartLiveUseCase.Callback() {
                @Override
                public void onStarted() {
                    // The begin button and tip are hidden only after the server confirms, so a
                    // failed start leaves them as they were before endLiveAndReport takes over.
                    beginButton.setVisibility(View.GONE);
                    beginTipsView.setVisibility(View.GONE);
                    cameraPusher.startLiveApi(null, null);
                    cameraPusher.startStreaming(null);
                    ToastUtil.showNonEmptyToast("开启直播");
                }

                @Override
                public void onStartFailed(LiveException exception) {
                    // A failed start goes straight to the end page, using the exception's display
                    // message or a fixed fallback text.
                    endLiveAndReport(exception != null ? exception.getDisplayMsg() : "开启直播失败，请稍候再试");
                }
            });
        }
    }

    /**
     * needCallApi false skips the server stop request, as when the server itself sent CloseLive;
     * the local pusher is stopped either way.
     */
    public void stopLive(boolean needCallApi) {
        // When nothing has started (not waiting, no API start, no recording), there is nothing to
        // stop, so the end page is shown at once without a progress dialog.
        if (cameraPusher != null
                && !waitingForStart && !cameraPusher.isApiStarted() && !cameraPusher.isRecordStarted()) {
            endLiveAndReport("");
            return;
        }
        // Any earlier progress dialog is dismissed before a new one is created, so repeated calls
        // leave only one on screen.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = UiTools.createProgressDialog(this, "正在关闭直播...");
        progressDialog.show();
        if (cameraPusher != null) {
            // Local streaming is stopped before the server is told, so pushing ends even if the
            // stop request later fails.
            cameraPusher.stopLiveApi(0, null, null);
            cameraPusher.stopStreaming();
        }
        if (!needCallApi) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            endLiveAndReport("");
            return;
        }
        if (presenter != null) {
            presenter.stopLive(liveInfo.recordId, new StopLiveUseCase.Callback() {
                @Override
                public void onStopped() {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // Both callbacks clear waitingForStart and open the end page; a failure only
                    // adds its display message.
                    waitingForStart = false;
                    endLiveAndReport("");
                }

                @Override
                public void onStopFailed(LiveException exception) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    waitingForStart = false;
                    endLiveAndReport(exception != null ? exception.getDisplayMsg() : "");
                }
            });
        }
    }

    /**
     * State passed to HelpUtil.isRepeatClick; when that call returns true, endLiveAndReport does
     * nothing.
     */
    private final long[] lastClickTimes = new long[2];

    private void endLiveAndReport(String message) {
        if (HelpUtil.isRepeatClick(lastClickTimes)) {
            return;
        }
        // Teardown runs before the fragment check below, so the pusher is destroyed and the
        // dialogs closed even when the end page is already showing.
        if (cameraPusher != null) {
            cameraPusher.destroy();
        }
        if (cameraController != null) {
            cameraController.dismiss();
        }
        if (couponHelper != null) {
            couponHelper.dismissDialog();
        }
        if (shopHelper != null) {
            shopHelper.dismissDialogs();
        }
        // The end page is added at most once: if a fragment tagged end is already an
        // EndLiveFragment, no second page or end log is made.
        if (getSupportFragmentManager()
                .findFragmentByTag("end")
                instanceof EndLiveFragment) {
            return;
        }
        // Duration is measured from beginTime, which notifyStreamAVStatus keeps in step with the
        // pusher's reported start time.
        String formatTime = EndLiveFragment.formatDuration(beginTime);
        List<String> logs = new ArrayList<>(1);
        // One log line with the current time, total duration and peak viewer count is added to the
        // end log written next.
        logs.add(StreamUtil.getFormatTime()
                + "\t直播总时长：" + formatTime
                + "； 观看人数：" + maxWatcherCount + "； \n");
        PusherUtil.createEndLog(streamSource, message, logs);
        EndLiveFragment fragment = new EndLiveFragment();
        Bundle data = new Bundle();
        data.putLong("totalWatcher", maxWatcherCount);
        data.putString("totalTime", formatTime);
        data.putString("message", message);
        data.putString("logFilePath", streamSource.getLogFilePath());
        fragment.setArguments(data);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.rl_content, fragment, "end");
        // Committing with state loss allowed lets the end page appear even when stopLive is
        // reached after state has been saved, such as from a message callback.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onStateChanged(StreamState state, StreamAVOptions streamAVOptions) {
        // The view work for each state goes through runOnUiThread, so it runs on the main thread
        // whichever thread delivers the state change.
        if (state == StreamState.RECONNECT) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Each new reconnect state hides the reconnecting tip first; pressing
                    // reconnect in the dialog shows it again.
                    if (reconnectTipView != null
                            && reconnectTipView.getVisibility() == View.VISIBLE) {
                        reconnectTipView.setVisibility(View.GONE);
                    }
                    // The dialog and its listener are built on the first reconnect and reused
                    // later, so showWeakNetworkDialog does nothing before this point.
                    if (weakNetworkDialog == null) {
                        weakNetworkDialog = new WeakNetworkDialog();
                        weakNetworkDialog.setListener(new WeakNetworkDialog.Listener() {

                            @Override
                            public void onReconnect() {
                                if (cameraPusher != null) {
                                    if (reconnectTipView != null
                                            && reconnectTipView.getVisibility() != View.VISIBLE) {
                                        reconnectTipView.setVisibility(View.VISIBLE);
                                    }
                                    // Reconnecting restarts streaming with the same pusher; the
                                    // STREAMING state later hides the tip again.
                                    cameraPusher.startStreaming(null);
                                }
                            }

                            @Override
                            public void onClose() {
                                stopLive(true);
                            }
                        });
                    }
                    showWeakNetworkDialog();
                }
            });
        } else if (state == StreamState.RECONNECT_FAIL) {
        } else if (state == StreamState.OPEN_CAMERA_FAIL) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showNonEmptyToast("摄像头打开失败，直播结束");
                    stopLive(true);
                }
            });
        } else if (state == StreamState.WEAK_NETWORK_BEGIN) {
            // The toast is shown whenever the weak-network count is zero or more.
            if (streamAVOptions.netWeakTimes >= 0) {
                ToastUtil.showNonEmptyToast("您的网络状态不佳，请移动到信号强一些的位置或关播后降低清晰度重新开播");
            }
        } else if (state == StreamState.STREAMING) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (reconnectTipView != null
                            && reconnectTipView.getVisibility() == View.VISIBLE) {
                        reconnectTipView.setVisibility(View.GONE);
                    }
                    if (cameraController != null) {
                        // The beauty control is enabled only once streaming is confirmed.
                        cameraController.enableBeauty();
                    }
                }
            });
        } else if (state == StreamState.OPEN_CAMERA_SUCCESS) {

        }
    }

    private void showWeakNetworkDialog() {
        // Returns quietly if the dialog was never created or is already attached, so repeated
        // reconnect states do not stack dialogs.
        if (weakNetworkDialog == null || weakNetworkDialog.isAdded()) {
            return;
        }
        if (getSupportFragmentManager().isStateSaved()) {
            pendingWeakNetworkDialog = true;
            return;
        }
        pendingWeakNetworkDialog = false;
        weakNetworkDialog.show(getSupportFragmentManager(), WeakNetworkDialog.class.getSimpleName());
        // Runs the show transaction at once, so isAdded is already true the next time this method
        // is called.
        getSupportFragmentManager().executePendingTransactions();
    }

    @Override
    public void notifyStreamAVStatus(StreamAVOptions streamAVOptions) {
        // Both branches leave beginTime equal to the pusher's reported start time, which
        // endLiveAndReport later uses for the total duration.
        long tempTime = (beginTime != streamAVOptions.beginTime) ?
                streamAVOptions.beginTime : beginTime;
        beginTime = tempTime;
        final String content = PusherUtil.getFormatTime(tempTime, true);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (liveTimeView != null) {
                    liveTimeView.setText(content);
                }
                if (liveBytesView != null) {
                    liveBytesView.setText(
                            formatBytesPerSecond(streamAVOptions.avBytesPs));
                }
            }
        });
    }

    /**
     * Adds a per-second unit to the pusher's rate text. For example, 12.5 KB splits into two parts
     * and becomes 12.5kb/s; 3MB has no space and becomes 3mb/s; three or more parts are only
     * lowercased. Expects a non-null value.
     */
    private static String formatBytesPerSecond(String value) {
        StringBuilder stringBuilder = new StringBuilder();
        if (value.contains(" ")) {
            String[] oriStr = value.split(" ");
            if (oriStr.length == 2) {
                stringBuilder.append(oriStr[0]).append(oriStr[1].toLowerCase());
            } else {
                stringBuilder.append(value.toLowerCase());
            }
        } else {
            stringBuilder.append(value.toLowerCase());
        }
        return stringBuilder.append("/s").toString();
    }


    @Override
    public void onVideoFrame(int textureId, int width, int height, float[] transformMatrix) {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public String[] requiredPermissions() {
        // No extra runtime permissions are declared for the base activity.
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses that are tracked and not canceled go to the default handling. Any other
        // back press runs the same exit check as the close button and is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.isTracking() && !event.isCanceled()) {
                return super.onKeyDown(keyCode, event);
            } else {
                if (canExitLive()) {
                    finish();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns true only when no live is running or there is no pusher. Otherwise it shows a
     * confirmation dialog whose confirm button calls stopLive(true), and returns false so the
     * caller does not finish.
     */
    private boolean canExitLive() {
        if (cameraPusher != null) {
            boolean isStarted = waitingForStart
                    || cameraPusher.isApiStarted()
                    || cameraPusher.isRecordStarted();
            if (isStarted) {
                // videoUseType 1 uses the stronger wording saying the live cannot be restored
                // after closing.
                boolean cdn = liveInfo != null && liveInfo.videoUseType == 1;
                String content = cdn ? "关播后无法恢复，请确认是否结束当前直播" : "是否确认关闭当前直播";
                PusherUtil.showDialog(this, R.layout.layout_dialog_close,
                        content, "确认", "取消", true, new DialogInterface.OnClickListener() {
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
        }
        return true;
    }

    @Override
    public final void onResult(Result result) {
        String msgType = result.getType();
        if (TextUtils.isEmpty(msgType)) {
            return;
        }
        if ("PushPraise".equals(msgType)) {
            //点赞
            if (result.getData() instanceof Long) {
                long praise = (long) result.getData();
                if (roomInfoView != null && praise > 0) {
                    // The praise total is multiplied by the room's ratio, or by 5 when the ratio
                    // is not positive. For example, praise 200 with ratio 0 gives waterValue 1000.
                    // The product is cast to long.
                    waterValue = (long) (praise *
                            (liveInfo.waterRatio > 0 ? liveInfo.waterRatio : 5));
                    // The viewer number shown is the animation's current value, not heatCount, so
                    // the text stays in step with the running animation.
                    roomInfoView.setText(getString(R.string.roomInfoStr,
                            StringUtil.formatCount(growthHelper.getCurrent()), StringUtil.formatCount(waterValue)));
                }
            }
        } else if ("JoinChatRoom".equals(msgType)) {
            //用户加入聊天室 + 1
            ++heatCount;
            if (growthHelper != null) {
                growthHelper.setTarget(heatCount);
            }
        } else if ("WateringLive".equals(msgType)) {
            //洗播推送消息
            if (result.getData() instanceof Long) {
                long watering = (long) result.getData();
                // Adds the pushed amount to the same target that joins raise, so both feed the
                // animated count.
                heatCount += watering;
                if (growthHelper != null) {
                    growthHelper.setTarget(heatCount);
                }
            }
        } else if ("CloseLive".equals(msgType)) {
            //关播
            stopLive(false);
            String warning = "";
            if (!TextUtils.isEmpty(warning)) {
                ToastUtil.showNonEmptyToast(warning);
            }
        }
    }
}
