/*
 * Runs a camera live broadcast screen for a store anchor, from stream start to the end page.
 * initView builds the streamer layout and weak-network dialog. initData reads the stream builder
 * and live info from the intent, binds a StreamSource to that layout and wires CameraPusher
 * through a stream proxy. It then builds the control menu, top views, chat, viewer polling and
 * link-mic RTC, and starts pushing. Stream events from the pusher arrive in onStateChanged and
 * notifyStreamAVStatus, while the counters and flags they update are shared with the chat
 * callback. Every way of ending (close button, back key, forced close, camera failure,
 * weak-network close) funnels into stopLive and then showLiveEnd, which tears the pusher down,
 * adds EndLiveFragment once and uploads the log directory.
 */
package com.mivaro.xiaopai.deptstore.livepush.camera;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.selterel.base.androidcomponent.base.BaseActivity;
import com.selterel.coreviews.ViewUtils;
import com.selterel.coreviews.dialog.ToastUtil;
import com.selterel.image.ImageLoadUtils;
import com.selterel.image.SimpleImageView;
import com.selterel.livenet.RestApi;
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
import com.mivaro.video.common.CommonConstant;
import com.mivaro.video.common.log.UploadLogDialog;
import com.mivaro.video.common.view.BaseWebView;
import com.mivaro.video.sn_controller_menu.ControllerMenuDialog;
import com.mivaro.xiaopai.deptstore.DSConstant;
import com.mivaro.xiaopai.suningpush.chatlist.ChatProvider;
import com.mivaro.xiaopai.suningpush.chatlist.msg.MsgHelper;
import com.mivaro.xiaopai.deptstore.chatlist.msg.bean.GoodsBean;
import com.mivaro.xiaopai.deptstore.livepush.SuningLiveInfo;
import com.mivaro.xiaopai.deptstore.livepush.endpage.EndLiveFragment;
import com.mivaro.xiaopai.deptstore.livepush.manager.PushApiManager;
import com.mivaro.xiaopai.deptstore.livepush.rtc.RTCManager;
import com.mivaro.xiaopai.deptstore.livepush.rtc.RTCManagerView;
import com.mivaro.xiaopai.deptstore.livepush.rtc.RTCRoomInfo;
import com.mivaro.xiaopai.deptstore.livepush.rtc.view.apply.LinkmicApplyView;
import com.mivaro.xiaopai.deptstore.livepush.rtc.view.preview.LinkmicPreviewView;
import com.mivaro.xiaopai.deptstore.livepush.service.usecase.GetLiveUserShowQtyByCidUseCase;
import com.mivaro.xiaopai.deptstore.livepush.shop.GoodsRecommendView;
import com.mivaro.xiaopai.deptstore.livepush.shop.SelectGoodsDialogFragment;
import com.mivaro.xiaopai.deptstore.livesetting.StartLiveUtil;
import com.mivaro.xiaopai.deptstore.livesetting.service.bean.RedPackMessage;
import com.mivaro.xiaopai.deptstore.livesetting.service.bean.StoreRoomInfoData;
import com.mivaro.xiaopai.deptstore.livesetting.service.usecase.GetConfigBySceneUseCase;
import com.mivaro.xiaopai.deptstore.livesetting.service.usecase.StopLiveUseCase;
import com.mivaro.xiaopai.deptstore.util.AnchorInfoUtil;
import com.mivaro.xiaopai.deptstore.util.ShareUtil;
import com.mivaro.xiaopai.deptstore.util.WebViewUtil;
import com.mivaro.xiaopai.deptstore.webview.H5Address;
import com.mivaro.xiaopai.sop.webview.WebH5Bridge;
import com.mivaro.xiaopai.despstore.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered as the pusher's ComStreamListener in initStreamProxy, so stream state changes, A/V
 * status and video frames are delivered to the overrides below.
 */
public class CameraLiveActivity extends BaseActivity implements ComStreamListener, CameraLivePresenter.MView {

    /**
     * Request code used by openFileChooser and matched in onActivityResult to route the picked
     * image back to the web view's pending callback.
     */
    private static int FILE_CHOOSER_REQUEST_CODE = 10010;
    protected FrameLayout webViewContent;
    protected BaseWebView pushWebView;
    private LinkmicApplyView applyView;
    private LinkmicPreviewView previewView;
    private RTCManagerView rtcManagerView;
    private RTCManagerView.MediaListener mediaListener;
    private RTCManager rtcManager;
    private View linkMicBtn;
    /**
     * Created in initData after the control menu exists; builds filter configs, copies the live
     * link and sends the server stop request, and is null-checked wherever it may be used before
     * or without initData completing.
     */
    private CameraLivePresenter presenter;

    // 状态栏
    private TextView liveTimeText;
    /**
     * Shows the current bitrate after formatBytesText turns the pusher's text into a compact
     * per-second form.
     */
    private TextView liveBytesText;
    private TextView newMsgText;
    private View newMsgLayout;
    private SimpleImageView headImage;
    private TextView hostNameText;
    private TextView roomInfoText;
    private TextView titleText;
    private ImageView gamePlayBtn;

    private SuningLiveInfo liveInfo;

    /**
     * Set true by showLiveEnd once the end page is added; from then on onStateChanged drops every
     * stream state.
     */
    private boolean liveEnded = false;
    private ChatRoomInfo chatRoomInfo = new ChatRoomInfo();
    /**
     * Zero until the first A/V status; after that it feeds the on-screen timer, the duration
     * reporter and the total time shown on the end page.
     */
    private long liveStartTime = 0;
    /**
     * Only ever raised, through updateViewerCount, so out-of-order or lower counts from polling or
     * chat never make the display go backwards.
     */
    private long viewerCount = 0;
    /**
     * Holds the server praise count already multiplied by the room's waterRatio, so viewer updates
     * can redraw it without recomputing.
     */
    private long praiseCount = 0;
    /**
     * Highest viewer count reached, written into the end log by showLiveEnd.
     */
    private long maxViewerCount = 0;

    /**
     * Combined with the pusher's API and record flags to decide whether closing needs a
     * confirmation and a full stop, or can go straight to the end page.
     */
    private boolean liveStarted = false;

    /**
     * One of FONT_SMALL, FONT_MEDIUM or FONT_LARGE; it goes into the chat room extras and picks
     * the chat list's height cap.
     */
    private String fontSize = "FONT_MEDIUM";
    // 商品
    private ImageView shopBtn;
    private ImageView copyUrlBtn;
    /**
     * Read in initData to decide which of the game, shop and link-mic buttons are shown for this
     * scene.
     */
    private String sceneCode = CommonConstant.extraInfo;
    // 菜单
    private ControllerMenuDialog controllerMenu;

    // 关闭等待
    private ProgressDialog progressDialog;
    private TextView weakNetworkText;

    /**
     * Created in initView and nulled by showLiveEnd, which turns later calls to
     * showWeakNetworkDialog into no-ops once the live has ended.
     */
    private WeakNetworkDialog weakNetworkDialog;
    /**
     * Set when the dialog is requested after the fragment state is saved; onResume retries the
     * dialog when this is true.
     */
    private boolean pendingWeakNetworkDialog = false;
    /**
     * Built lazily on the first shop tap and reused afterwards, so its parameters are fixed at
     * that first tap.
     */
    private SelectGoodsDialogFragment selectGoodsDialog;
    private LzStreamerLayout streamerLayout;
    private CameraPusher cameraPusher;
    private StreamSource streamSource;
    private GoodsRecommendView goodsRecommendView;
    private ChatListView chatListView;
    private MsgHelper msgHelper;

    /**
     * State array handed to HelpUtil.isFastMultiClick; showLiveEnd returns at once whenever that
     * check reports a call too close to a previous one.
     */
    private final long[] clickTimes = new long[2];

    /**
     * Last value of the menu's sound toggle, reapplied to the pusher through mute when audio
     * recording resumes.
     */
    private boolean audioEnabled;

    /**
     * Rebuilds the chat room extras (dark style, font, room id from recordId and member code from
     * anchorCustNo) and pushes them into the chat list before capping its height, so the list must
     * already be inflated.
     */
    private void updateChatFont(String fontSize) {
        this.fontSize = fontSize;

        Map<String, Object> extraInFo = new HashMap<>();
        extraInFo.put("STYLE", "STYLE_DARK");
        extraInFo.put("FONT", fontSize);
        extraInFo.put("ROOMID", liveInfo.recordId);
        extraInFo.put("MEMBER_CODE", liveInfo.anchorCustNo);
        chatRoomInfo.setExtras(extraInFo);
        chatListView.setChatRoomInfo(chatRoomInfo);

        // Default cap in dp, also used for FONT_MEDIUM and any unknown name; for example
        // FONT_SMALL gives 130 dp and FONT_LARGE 150 dp, each then converted to pixels by dip2px.
        int maxHeight = 140;
        switch (fontSize) {
            case "FONT_LARGE":
                maxHeight = 150;
                break;
            case "FONT_SMALL":
                maxHeight = 130;
                break;
        }

        chatListView.setMaxHeight(ViewUtils.dip2px(getContext(), maxHeight));
    }

    @Override
    public int getLayout() {
        return R.layout.dept_activity_live_push;
    }

    /**
     * Returns true only when the activity may finish at once; in both other cases it shows a
     * prompt and returns false, and the close button and back key finish only on true.
     */
    private boolean checkCanClose() {
        // Lets the RTC manager ask to end an active link-mic first; while it does, the live itself
        // is left untouched.
        if (rtcManager != null && rtcManager.tryCloseLinkMicConfirm()) {
            return false;
        }

        // Any sign that the push has started means the server side must be stopped, so a
        // confirmation is shown whose confirm button runs stopLive with the stop command.
        if (cameraPusher != null && (liveStarted || cameraPusher.isApiStarted() || cameraPusher.isRecordStarted())) {
            // Rooms with videoUseType 1 get the stronger warning that the booking page cannot be
            // reused after closing.
            boolean isPriceRoom = liveInfo != null && liveInfo.videoUseType == 1;
            PusherUtil.showDialog(this, R.layout.layout_dialog_close,
                    isPriceRoom ? "预约页只能使用一次，关播后无法恢复，请确认是否结束当前直播" : "是否确认关闭当前直播",
                    "确认", "取消", true, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Ignores confirm taps within 400 ms of each other so stopLive is not
                            // started twice.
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
     * Item ids map to switch camera 105, sound 106, font 110, beauty 108, flash 111, mirror 109
     * and share 104, as the comment below lists them in order; 101 is link-mic.
     */
    private void initControllerMenu(boolean enableCamera) {
        // 切换摄像头、声音、字体、美颜、闪光灯、镜像、分享
        List<Integer> menuItems = Arrays.asList(105, 106, 110, 108, 111, 109, 104);
        controllerMenu = ControllerMenuDialog.create(this, menuItems);
        if (TextUtils.equals(CommonConstant.extraInfo, "40000022")) {
            // 连麦
            controllerMenu.removeItem(101);
        }
        // The menu starts with its camera state matching whether the stream was built for the
        // front camera, which initData always sets.
        controllerMenu.setCameraEnabled(enableCamera);
        controllerMenu.setSelectListener(new ControllerMenuDialog.SelectListener() {
            // Remembered inside the listener so that switching back to the front camera restores
            // mirroring the user had turned on; the rear camera is always unmirrored.
            private boolean mirrorOn = false;
            @Override
            public boolean onSelect(int item, boolean isChecked, int verticalValue) {
                // Only a successful switch touches mirroring: front restores the remembered
                // mirror, rear forces it off and disables the mirror item.
                if (item == 105) { // 切换摄像头
                    if (cameraPusher.switchCamera()) {
                        if (cameraPusher.isFrontCamera()) {
                            if (mirrorOn) {
                                cameraPusher.mirror(true, 0);
                                controllerMenu.setMirrorEnabled(true);
                            }
                        } else {
                            cameraPusher.mirror(false, 0);
                            controllerMenu.setMirrorEnabled(false);
                        }
                        return true;
                    } else {
                        return false;
                    }

                } else if (item == 106) { // 声音
                    // The toggle is stored even when rtcManagerView is still null, so
                    // EVENT_AUDIO_RECORD_RESUME can reapply it later.
                    audioEnabled = isChecked;
                    return rtcManagerView != null && rtcManagerView.setAudioEnabled(isChecked);

                } else if (item == 110) { // 字体
                    // verticalValue 0, 1 and 2 pick small, medium and large, and any other value
                    // keeps medium; for example 2 gives FONT_LARGE and a 150 dp cap.
                    String newFont = "FONT_MEDIUM";
                    switch (verticalValue) {
                        case 0:
                            newFont = "FONT_SMALL";
                            break;

                        case 1:
                            newFont = "FONT_MEDIUM";
                            break;

                        case 2:
                            newFont = "FONT_LARGE";
                            break;
                    }
                    updateChatFont(newFont);
                    // Refresh makes messages already on screen redraw with the new font.
                    if (chatListView != null) {
                        chatListView.refresh();
                    }

                } else if (item == 108) { // 美颜
                    // The presenter builds the filter from the checked state and the stream's
                    // streamer type; the same call with true is made automatically when streaming
                    // starts.
                    FilterConfig config = presenter.buildFilterConfig(isChecked, streamSource.getStreamerType());
                    return cameraPusher.switchFilterType(config, false);
                } else if (item == 111) { // 闪光灯
                    return cameraPusher.turnLight(isChecked);

                } else if (item == 104) { // 分享
                    // The share call takes a portrait flag, hence the negated landscape value.
                    ShareUtil.shareByCid(CameraLiveActivity.this, liveInfo.title, liveInfo.cover, liveInfo.liveCid, !streamSource.isLandSpace());

                } else if (item == 101) { // 连麦
                    // Always returns false after toggling, leaving the link-mic item's state to
                    // the RTC side.
                    if(rtcManager != null) {
                        rtcManager.toggleLinkMic(isChecked);
                    }
                    return false;

                } else if (item == 109) { // 镜像
                    // Mirroring is only offered on the front camera; on success the choice is kept
                    // in mirrorOn and confirmed by a toast.
                    if (cameraPusher.isFrontCamera()) {
                        if (cameraPusher.mirror(isChecked, 0)) {
                            if (isChecked) {
                                mirrorOn = true;
                                ToastUtil.showToast(getContext(), getString(R.string.live_room_mirror_on));
                            } else {
                                mirrorOn = false;
                                ToastUtil.showToast(getContext(), getString(R.string.live_room_mirror_off));
                            }
                        } else {
                            return false;
                        }
                    } else {
                        ToastUtil.showToast(getContext(), getString(R.string.live_room_no_need_mirror));
                        return false;
                    }
                }

                return true;
            }
        });
    }

    /**
     * 格式化码率文本
     * @param text 需要转换的文本
     * @return 去掉空格、单位转小写并追加 "/s" 的文本
     */
    private String formatBytesText(String text) {
        // Splits on spaces and lower-cases only the unit when there are exactly two parts: "1.2
        // MB" gives "1.2mb/s", "512KB" gives "512kb/s" and "a b c" gives "a b c/s". The text must
        // be non-null.
        StringBuilder builder = new StringBuilder();
        if (text.contains(" ")) {
            String[] array = text.split(" ");
            if (array.length == 2) {
                builder.append(array[0]).append(array[1].toLowerCase());
            } else {
                builder.append(text.toLowerCase());
            }
        } else {
            builder.append(text.toLowerCase());
        }

        builder.append("/s");
        return builder.toString();
    }

    /**
     * Needs the top views from inflateTopViews, the control menu and the camera pusher, because it
     * hands all of them to the chat and RTC helpers it creates.
     */
    private void initRoomInfo() {
        titleText.setText(liveInfo.title);
        hostNameText.setText(liveInfo.storeName);

        // roomId must be a numeric string for parseInt; otherwise this throws
        // NumberFormatException before any chat or RTC setup runs.
        AnchorInfoUtil.queryStoreRoomConfig(Integer.parseInt(liveInfo.roomId), liveInfo.storeRoomId, new AnchorInfoUtil.GetStoreRoomCallback() {
            @Override
            public void onSuccess(final StoreRoomInfoData data) {
                if (data == null) {
                    return;
                }

                // The store callback's UI updates are posted with runOnUiThread, and the fetched
                // store name is used only when the live info had none.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ImageLoadUtils.showImage(data.getHeadUrl(), headImage);
                        if(TextUtils.isEmpty(liveInfo.storeName)) {
                            hostNameText.setText(data.getStoreName());
                        }
                    }
                });
            }

            @Override
            public void onFail() {

            }
        });

        // Starts polling the real viewer count for this live; each result passes through
        // updateViewerCount and the polling is stopped in showLiveEnd.
        loadViewerCount(liveInfo.mockCount);

        msgHelper = new MsgHelper();
        chatListView.setChatItemProvider(new ChatProvider(this));
        // Chat room extras are set before the chat connection is opened for liveCid.
        updateChatFont(fontSize);
        msgHelper.setUserName(liveInfo.anchorNickName);
        msgHelper.setUserId(liveInfo.anchorCustNo);
        msgHelper.setChatListView(chatListView);
        msgHelper.connect(liveInfo.liveCid);
        // Goods recommendation messages and this activity's own msgCallBack both receive every
        // message from the chat connection.
        msgHelper.addMsgCallback(goodsRecommendView.getGoodsRecommendMsgCallback());
        msgHelper.addMsgCallback(msgCallBack);

        mediaListener = new RTCManagerView.MediaListener() {
            @Override
            public void onRing() {
                ToastUtil.showNonEmptyToast("连麦响铃～～～");
            }
        };

        // The RTC manager is tied to the activity lifecycle, and its view is bound to the menu,
        // chat helper, pusher and the link-mic button, apply view and preview view found in
        // inflateTopViews.
        rtcManager = new RTCManager(getLifecycle(), CameraLiveActivity.this);
        rtcManagerView = new RTCManagerView(rtcManager, mediaListener);
        rtcManagerView.setMenuDialog(controllerMenu);
        rtcManagerView.bindMsgHelper(msgHelper);
        rtcManagerView.initRtcSdk(cameraPusher);
        rtcManagerView.bindLinkMicButton(linkMicBtn);
        rtcManagerView.bindApplyView(applyView);
        rtcManagerView.bindPreviewView(previewView);

        RTCRoomInfo roomInfo = new RTCRoomInfo();
        // Both the record id and the link-mic room id are the live's cid.
        roomInfo.recordId = roomInfo.linkMicRoomId = liveInfo.liveCid;
        roomInfo.anchorHeadPic = liveInfo.anchorHeadPic;
        roomInfo.anchorCustNo = liveInfo.anchorCustNo;
        rtcManager.setRoomInfo(roomInfo);
    }

    /**
     * Dispatches chat messages by type; red-packet types are only logged, while viewer, praise and
     * close messages change the screen or end the live.
     */
    MsgCallBack msgCallBack = new MsgCallBack() {
        @Override
        public void getMsg(Result result) {
            String resultType = result.getType();

            if (TextUtils.isEmpty(resultType)) {
                return;
            }

            switch (resultType) {
                case "rpi":
                    Log.e("一键开播","长链接红包结束");
                    break;
                case "rpc":
                    Log.e("一键开播","长链接红包开始");
                    if(result.getData() instanceof RedPackMessage) {
                        Log.e("一键开播","长链接红包消息"+((RedPackMessage) result.getData()).toString());
                    }
                    break;

                case "WateringLive":

                    // WateringLive data is a count added on top of the current viewer count, so
                    // updateViewerCount always accepts it when it is positive.
                    if (result.getData() instanceof Long) {
                        long newViewerCount = (long)result.getData();
                        updateViewerCount(viewerCount + newViewerCount);
                    }
                    break;

                case "JoinChatRoom":
                    updateViewerCount(viewerCount + 1);
                    break;
                case "PushPraise":

                    // Praise is only shown for a positive base count, scaled by waterRatio or 5
                    // when the ratio is not positive; for example a base of 20 with ratio 0 shows
                    // 100.
                    if (result.getData() instanceof Long) {
                        long praiseCountBase = (long)result.getData();
                        if (roomInfoText != null && praiseCountBase > 0) {
                            float waterRatio = liveInfo.waterRatio > 0 ? liveInfo.waterRatio : 5f;
                            praiseCount = (long)(praiseCountBase * waterRatio);
                            roomInfoText.setText(getString(R.string.roomInfoStr,
                                    StringUtil.formatCount(viewerCount), StringUtil.formatCount(praiseCount)));
                        }
                    }
                    break;

                // A server close ends the live locally through onForceStop, which calls stopLive
                // without sending a stop command back.
                case "CloseLive":
                    CameraLiveActivity.this.onForceStop("");
                    break;
            }
        }
    };

    /**
     * Must run after streamSource is built, since the preview config is read from it, and before
     * startPushStream.
     */
    private void initStreamProxy() {
        cameraPusher.setStreamListener(this);
        cameraPusher.initPreviewConfig(streamSource);

        cameraPusher.streamProxy(new LzStreamProxy() {
            @Override
            public IStreamPushApi createStreamPushApi() {
                return new PushApiManager();
            }

            @Override
            public IReconnectManager createReconnectManager() {
                // No reconnect manager is supplied; reconnecting here is done by hand from the
                // weak-network dialog's onReconnect, which restarts streaming.
                return null;
            }

            @Override
            public IPreLoadManager createPreLoadManager() {
                return new LzPreLoadManager();
            }

            @Override
            public IWeakNetManager createWeakNetManager() {
                return new LzWeakNetManager();
            }
        });
    }

    /**
     * Inflates the landscape or portrait top bar to match the stream, then looks up the views, so
     * the lookups must follow inflate; liveInfo must already be loaded because goodsRecommendView
     * is given its cid.
     */
    private void inflateTopViews(boolean isLandSpace) {
        ViewStub stub = isLandSpace ? (ViewStub)findViewById(R.id.vs_top_l) :
                (ViewStub)findViewById(R.id.vs_top_p);
        stub.inflate();

        liveTimeText = (TextView)findViewById(R.id.liveTimeTv);
        liveBytesText = (TextView)findViewById(R.id.liveBytesTv);
        headImage = (SimpleImageView)findViewById(R.id.headImage);
        hostNameText = (TextView)findViewById(R.id.hostName);
        roomInfoText = (TextView)findViewById(R.id.roomInfo);
        titleText = (TextView)findViewById(R.id.titleTv);
        chatListView = findViewById(R.id.msgListView);
        newMsgText = (TextView) findViewById(R.id.tv_newMsg);
        newMsgLayout = findViewById(R.id.ly_newMsg);

        gamePlayBtn = (ImageView) findViewById(R.id.game_play);
        shopBtn = findViewById(R.id.shopBtn);
        copyUrlBtn = findViewById(R.id.copyLiveUrlBtn);
        weakNetworkText = findViewById(R.id.tv_dialog_weak_network_reconnection);
        goodsRecommendView = findViewById(R.id.goodRecommendView);
        goodsRecommendView.registryObserver(getLifecycle());
        goodsRecommendView.setCid(liveInfo.liveCid);

        webViewContent = findViewById(R.id.fl_webview_content);
        pushWebView = (BaseWebView) findViewById(R.id.push_webview);
        applyView = findViewById(R.id.linkmicApplyView);
        applyView.registryObserver(getLifecycle());
        previewView = findViewById(R.id.linkmicPreviewView);
        previewView.registryObserver(getLifecycle());
        linkMicBtn = findViewById(R.id.linkMicBtn);
    }

    /**
     * The mockCount argument is not read here; the displayed count comes only from polling results
     * and chat events.
     */
    private void loadViewerCount(long mockCount) {
        GetLiveUserShowQtyByCidUseCase.startPolling(this, liveInfo.liveCid, new GetLiveUserShowQtyByCidUseCase.Callback() {
            @Override
            public void onSuccess(long actualViewerCount) {
                updateViewerCount(actualViewerCount);
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Start-up path: read extras, build the stream source, set up the proxy and orientation, write
     * logs, build the menu, presenter, views, room info, start pushing, then apply per-scene
     * buttons.
     */
    @Override
    protected void initData(Bundle bundle) {
        cameraPusher = new CameraPusher(this);
        StreamSource.Builder streamSourceBuilder = null;

        // A failed read or cast is only printed, so a missing or unreadable stream builder is
        // caught by the null check below.
        try {
            if (getIntent().hasExtra("STREAM_DATA")) {
                streamSourceBuilder = (StreamSource.Builder) getIntent().getSerializableExtra("STREAM_DATA");
                // Pushing always starts on the front camera, whatever the builder carried.
                streamSourceBuilder.setFrontCamera(true);
            }
            if (getIntent().hasExtra("LIVE_INFO")) {
                liveInfo = (SuningLiveInfo) getIntent().getSerializableExtra("LIVE_INFO");
            } else {
                liveInfo = new SuningLiveInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (streamSourceBuilder == null || liveInfo == null) {
            ToastUtil.showNonEmptyToast("直播信息不完整，请重新开播");
            this.finish();
            return;
        }

        // Binds the stream to the view of the streamer layout created in initView.
        if (streamerLayout != null) {
            streamSource = streamSourceBuilder.build(streamerLayout.getLzStreamView());
        }

        // An empty push URL ends the activity before any pusher setup.
        if (TextUtils.isEmpty(streamSource.getStreamUrl())) {
            ToastUtil.showNonEmptyToast("直播信息异常，请重新开播");
            this.finish();
            return;
        }

        initStreamProxy();

        setRequestedOrientation(streamSource.isLandSpace() ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE :
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // 保存直播信息到日志目录
        UploadLogDialog.saveTempLog(streamSource.getLogFilePath(), "liveInfo.txt", new Gson().toJson(liveInfo));
        PusherUtil.createBeginLog(streamSource, null);

        // The menu must exist before initRoomInfo, which hands it to the RTC view.
        initControllerMenu(streamSource.isFrontCamera());
        presenter = new CameraLivePresenter(getLifecycle(), CameraLiveActivity.this);

        inflateTopViews(streamSource.isLandSpace());
        initRoomInfo();
        // With startApi true the pusher is started with a null URL; the URL is then only used to
        // record its host.
        startPushStream(streamSource.getStreamUrl(), true);

        // Reports elapsed milliseconds since liveStartTime, or 0 before the first A/V status has
        // set it.
        StartLiveUtil.startDurationReporting(liveInfo.liveCid, 60L, new StartLiveUtil.LiveDurationListener() {
            @Override
            public long duration() {
                return liveStartTime > 0 ? System.currentTimeMillis() - liveStartTime : 0;
            }
        });

        // Stores the stream profile under the live cid, apparently for reuse when resuming this
        // live.
        if (streamSource != null && streamSource.getStreamProfile() != null) {
            StartLiveUtil.saveResumeResolution(liveInfo.liveCid, streamSource.getStreamProfile().toString());
        }

        initWebView();

        // Scene 40000030 shows link-mic and hides the game button, 40000032 hides link-mic, and
        // 40000038 hides link-mic and asks the server for the goods and interaction switches;
        // other scenes keep the layout defaults.
        if(TextUtils.equals(sceneCode, "40000030")) {
            gamePlayBtn.setVisibility(View.GONE);
            linkMicBtn.setVisibility(View.VISIBLE);
        } else if(TextUtils.equals(sceneCode, "40000032")) {
            linkMicBtn.setVisibility(View.GONE);
        } else if(TextUtils.equals(sceneCode, "40000038")) {
            linkMicBtn.setVisibility(View.GONE);
            String[] configs = new String[]{"goodsswitcher", "interswitcher"};
            new GetConfigBySceneUseCase(this).execute(new GetConfigBySceneUseCase.Req(this, configs, new Boolean[]{true, true}), new GetConfigBySceneUseCase.Callback() {
                @Override
                public void onSuccess(Boolean[] data) {
                    if(shopBtn != null) {
                        // data[0] follows the goods switch and data[1] the interaction switch,
                        // matching the order of the requested config names.
                        shopBtn.setVisibility(data[0] ? View.VISIBLE : View.GONE);
                    }
                    if(gamePlayBtn != null) {
                        gamePlayBtn.setVisibility(data[1] ? View.VISIBLE : View.GONE);
                    }
                }

                @Override
                public void onFail() {

                }
            });
        }
    }

    /**
     * Uses views found in inflateTopViews and the dialog from initView, so both must have run
     * before this.
     */
    @Override
    protected void initListener() {

        newMsgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HelpUtil.isFastClick(400)) {
                    return;
                }
                chatListView.bottomNewMsg.updateBottomView(false);
            }
        });

        chatListView.setShowBottomMsgListener(new BottomNewMsg.ShowBottomMsgListener() {
            @Override
            public void onShowBottomViewCallback(long messageCount) {
                // Zero or less hides the bar but keeps its space; 100 or more shows "99+"; for
                // example 42 shows "42条消息" and 150 shows "99+条消息".
                String millMsgCount = millMsgCount = messageCount + "";
                if (messageCount <= 0) {
                    newMsgLayout.setVisibility(View.INVISIBLE);
                } else {
                    newMsgLayout.setVisibility(View.VISIBLE);
                    if (messageCount >= 100) {
                        millMsgCount = "99+";
                    }
                    newMsgText.setText(millMsgCount + "条消息");
                }
            }
        });

        shopBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HelpUtil.isFastClick(400)) {
                    return;
                }

                if (selectGoodsDialog == null) {
                    // Personal rooms use roomId, store rooms use storeRoomId as text.
                    String roomId = liveInfo.isPersonRoom ? liveInfo.roomId : (liveInfo.storeRoomId + "");
                    selectGoodsDialog = new SelectGoodsDialogFragment();
                    selectGoodsDialog.setBottomStyle(liveInfo.displayMode == 1);
                    selectGoodsDialog.updateParams(roomId, liveInfo.liveCid,
                            liveInfo.storeCode, liveInfo.anchorCustNo, liveInfo.storeRoomId,
                            CommonConstant.extraInfo, CommonConstant.extraData, CommonConstant.extraTag, liveInfo.roomType, liveInfo.isPersonRoom);
                    selectGoodsDialog.setAddGoodsListener(new SelectGoodsDialogFragment.AddGoodsListener() {
                        @Override
                        public void endShowGoods(final GoodsBean goods) {
                            // Goods callbacks are posted to the UI thread before touching the
                            // recommend view.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(goodsRecommendView != null) {
                                        goodsRecommendView.clearGoods(goods);
                                    }
                                }
                            });
                        }

                        @Override
                        public void showGoods(final GoodsBean goodsBean) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(goodsRecommendView != null) {
                                        goodsRecommendView.showGoods(goodsBean);
                                    }
                                }
                            });
                        }


                    });
                }

                // Showing only when not visible avoids adding the same dialog fragment twice.
                if (!selectGoodsDialog.isVisible()) {
                    selectGoodsDialog.show(getSupportFragmentManager(), SelectGoodsDialogFragment.class.getSimpleName());
                }
            }
        });

        findViewById(R.id.moreBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HelpUtil.isFastClick(400)) {
                    return;
                }

                controllerMenu.show();
            }
        });

        findViewById(R.id.closeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HelpUtil.isFastClick(400)) {
                    return;
                }

                if (checkCanClose()) {
                    finish();
                }
            }
        });

        copyUrlBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HelpUtil.isFastClick(400)) {
                    return;
                }
                // Copies the live's FLV play URL through the presenter.
                if(presenter != null) presenter.copyLink(liveInfo.flvUrl);
            }
        });

        // Closing from the weak-network dialog stops the live with the server command and hangs up
        // any link-mic; reconnecting shows the reconnect notice and restarts streaming.
        weakNetworkDialog.setListener(new WeakNetworkDialog.Listener() {
            @Override
            public void onClose() {
                stopLive(true);

                if(rtcManager != null) {
                    rtcManager.hangUpLinkMic(false);
                }
            }

            @Override
            public void onReconnect() {
                if (cameraPusher != null) {
                    if (weakNetworkText != null && weakNetworkText.getVisibility() != View.VISIBLE) {
                        weakNetworkText.setVisibility(View.VISIBLE);
                    }

                    cameraPusher.startStreaming(null);
                }
            }
        });

        findViewById(R.id.webview_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HelpUtil.isFastClick(400)) {
                    return;
                }
                // Loading a blank page before hiding stops the game page from running behind the
                // closed panel.
                pushWebView.loadUrl("about:blank");
                webViewContent.setVisibility(View.GONE);
            }

        });

        gamePlayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HelpUtil.isFastClick(400)) {
                    return;
                }

                // The game page is loaded only when the panel is hidden, so repeated taps do not
                // reload it.
                if (webViewContent.getVisibility() != View.VISIBLE) {
                    showWebView();
                }
            }

        });
    }

    /**
     * Creates the streamer layout filling frameContainer and the weak-network dialog; initData and
     * initListener both depend on these two objects.
     */
    @Override
    protected void initView() {
        streamerLayout = new LzStreamerLayout<>(this);
        FrameLayout wrapper = (FrameLayout)findViewById(R.id.frameContainer);
        wrapper.addView(streamerLayout, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        weakNetworkDialog = new WeakNetworkDialog();
    }

    /**
     * Derives liveStartTime from the status's beginTime, shifted back by any previous duration;
     * for example beginTime 1000000 and duration 300000 give 700000, so the timer includes the
     * earlier 300000. Recomputing on every call gives the same value while beginTime is unchanged.
     */
    @Override
    public void notifyStreamAVStatus(final StreamAVOptions options) {
        long keyTime = options.beginTime;
        if (liveStartTime != keyTime) {
            // 初始记录
            if (liveInfo != null && liveInfo.duration > 0) {
                liveStartTime = keyTime - liveInfo.duration;
            } else {
                liveStartTime = keyTime;
            }
        }

        // Time text is formatted before posting, and views are null-checked because status may
        // arrive before inflateTopViews has run.
        final String timeStr = PusherUtil.getFormatTime(liveStartTime, true);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (liveTimeText != null) {
                    liveTimeText.setText(timeStr);
                }

                if (liveBytesText != null) {
                    liveBytesText.setText(formatBytesText(options.avBytesPs));
                }
            }
        });
    }

    /** 文件上传  */
    private static ValueCallback<Uri> uploadMessage;
    /**
     * Static pending callbacks from the web view's file chooser, one for the Uri[] form and one
     * for the single-Uri form; each is cleared after delivering so it fires once.
     */
    private static ValueCallback<Uri[]> uploadMessageAboveL;

    /**
     * For the chooser code the array callback goes through handleFileChooserResult and the single
     * one gets the data Uri only on RESULT_OK; for any other code a pending callback still
     * receives null, because WebView needs a value delivered before it opens another chooser.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == FILE_CHOOSER_REQUEST_CODE) {
            if(uploadMessage == null && uploadMessageAboveL == null) {
                return;
            }
            Uri uri = null;
            if (data != null && resultCode == RESULT_OK) {
                uri = data.getData();
            }
            if(uploadMessageAboveL != null) {
                handleFileChooserResult(requestCode, resultCode, data);
            }else if(uploadMessage != null){
                uploadMessage.onReceiveValue(uri);
                uploadMessage = null;
            }

        }else {
            if(uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }else if(uploadMessageAboveL != null) {
                uploadMessageAboveL.onReceiveValue(null);
                uploadMessageAboveL = null;
            }
        }

    }

    /**
     * Cancelled or failed picks deliver null; otherwise clip items are collected, but a non-null
     * data string replaces them with a one-element array; for example two clip items plus a data
     * string deliver only the data string's Uri.
     */
    private void handleFileChooserResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == FILE_CHOOSER_REQUEST_CODE && uploadMessageAboveL != null) {

            Uri[] results = null;
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String dataString = data.getDataString();
                    ClipData clipData = data.getClipData();
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }

                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }
            uploadMessageAboveL.onReceiveValue(results);
            uploadMessageAboveL = null;
        }
    }

    /**
     * Opens the system chooser for openable images; the result returns to onActivityResult under
     * FILE_CHOOSER_REQUEST_CODE.
     */
    private void openFileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        Intent chooser = Intent.createChooser(intent, "Image Chooser");
        startActivityForResult(chooser, FILE_CHOOSER_REQUEST_CODE);
    }

    private void initWebView() {
        // Cookies are synced for the production domain only when the environment is "prd", and for
        // the test domain otherwise.
        if (RestApi.environment.equals("prd")) {
            WebViewUtil.syncCookies(".mall.example");
        } else {
            WebViewUtil.syncCookies(".test-mall.example");
        }

        pushWebView.applySettings();
        // A transparent background lets the live preview show through the game page.
        pushWebView.setBackgroundColor(Color.parseColor("#00000000") );

        pushWebView.addJavascriptInterface(new WebH5Bridge(webViewContent), WebH5Bridge.BRIDGE_NAME);

        pushWebView.setWebViewClient(new WebViewClient() {

            // Returning false keeps every navigation inside this WebView.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return false;
            }

        });

        pushWebView.setWebChromeClient(new WebChromeClient() {
            @TargetApi(21)
            @Override
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true means the result will be delivered through the stored callback
                // from onActivityResult.
                uploadMessageAboveL = filePathCallback;
                CameraLiveActivity.this.openFileChooser();
                return true;
            }

            //4.1+
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                uploadMessage = valueCallback;
                CameraLiveActivity.this.openFileChooser();
            }
        });
    }

    private void showWebView() {
        webViewContent.setVisibility(View.VISIBLE);
        pushWebView.loadUrl(H5Address.Page.seiPageUrl);
    }

    /**
     * Starts the live API before streaming; the URL's host is saved to shared preferences and also
     * passed to the end page by showLiveEnd.
     */
    private void startPushStream(String streamUrl, boolean startApi) {
        cameraPusher.startLiveApi(null, null);
        if(startApi) cameraPusher.startStreaming(null);
        else cameraPusher.startStreaming(streamUrl);
        ToastUtil.showNonEmptyToast("开启直播");

        if (!TextUtils.isEmpty(streamUrl)) {
            Uri uri = Uri.parse(streamUrl);

            // 保存推流地址的 host
            String host = uri.getHost();
            PluLog.error(">>>PushStreamUrl---host:" + host);
            DataCache.instance().getSpCache().putApply("PushStreamUrl", host);
        }
    }

    /**
     * Ignores counts not above the current one; for example with 10 shown, 8 is dropped and 12
     * sets both viewerCount and maxViewerCount to 12, then the text is redrawn with the current
     * praise.
     */
    private void updateViewerCount(long newCount) {
        if(newCount <= viewerCount) {
            return;
        }
        if(newCount > maxViewerCount) {
            maxViewerCount = newCount;
        }
        viewerCount = newCount;

        if (roomInfoText != null) {
            roomInfoText.setText(getString(R.string.roomInfoStr,
                    StringUtil.formatCount(viewerCount), StringUtil.formatCount(praiseCount)));
        }
    }

    /**
     * Tears down in a fixed order: hide the reconnect notice, drop the weak-network dialog,
     * destroy the pusher, close the menu and stop polling, before checking for an existing end
     * page.
     */
    private void showLiveEnd(String message) {
        if (HelpUtil.isFastMultiClick(clickTimes, 200L)) {
            return;
        }

        if (weakNetworkText != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    weakNetworkText.setVisibility(View.GONE);
                    weakNetworkText = null;
                }
            });

        }

        // Nulling the dialog makes showWeakNetworkDialog a no-op for any later reconnect events.
        if(weakNetworkDialog != null) {
            if(weakNetworkDialog.isAdded()) weakNetworkDialog.dismiss();
            weakNetworkDialog = null;
        }

        if(cameraPusher != null) {
            cameraPusher.destroy();
        }

        if(controllerMenu != null) {
            controllerMenu.dismiss();
        }

        GetLiveUserShowQtyByCidUseCase.stopPolling();

        // An end page already present means teardown ran before, so the end log, fragment and
        // upload are not repeated.
        if (getSupportFragmentManager().findFragmentByTag("end") instanceof EndLiveFragment) {
            return;
        }

        String totalTime = EndLiveFragment.formatLiveTime(liveStartTime);
        List<String> playbackList = new ArrayList<>();
        // The end log line carries the formatted total time and the peak viewer count.
        playbackList.add(StreamUtil.getFormatTime() + "\t直播总时长：" + totalTime + "； 观看人数：" + maxViewerCount + "； \n");
        PusherUtil.createEndLog(streamSource, message, playbackList);

        Fragment fragment = new EndLiveFragment();
        Bundle bundle = new Bundle();
        bundle.putString("totalTime", totalTime);
        bundle.putString("message", message);
        bundle.putString("logFilePath", streamSource.getLogFilePath());
        bundle.putString("pushStreamUrl", Uri.parse(streamSource.getStreamUrl()).getHost());
        fragment.setArguments(bundle);

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.rl_content, fragment, "end");
        // State loss is allowed so the end page can still be added when this runs after the
        // activity has saved its state.
        transaction.commitAllowingStateLoss();

        liveEnded = true;

        // Uploads the stream's log directory with the anchor, title, environment, device and live
        // cid, without a result callback.
        UploadParam.Builder builder = new UploadParam.Builder();
        builder.setUsername(liveInfo.anchorNickName);
        builder.setRemark(liveInfo.title);
        builder.setUserEnv(RestApi.environment);
        builder.setDeviceId(DSConstant.getDeviceId(getBaseContext()));
        builder.setPlayId(liveInfo.liveCid);
        builder.setClientType("示例商家版");
        builder.setFileList(Collections.singletonList(streamSource.getLogFilePath()));
        UploadParam param = builder.build();
        LogReport.getInstance().upload(param, null);
    }

    /**
     * When the pusher exists and nothing has started, the end page is shown directly; otherwise a
     * progress dialog replaces any earlier one, the pusher API and stream are stopped, and the end
     * page follows either at once or after the server stop reply.
     */
    public void stopLive(boolean sendCommand) {
        if(cameraPusher != null && !liveStarted && !cameraPusher.isApiStarted() && !cameraPusher.isRecordStarted()) {
            showLiveEnd("");
        } else {
            if(progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            progressDialog = UiTools.createProgressDialog(this, "正在关闭直播...");
            progressDialog.show();

            if(cameraPusher != null) {
                cameraPusher.stopLiveApi(0, null, null);
                //断开预览界面流连接
                cameraPusher.stopStreaming();
            }
            // 发送关闭指令
            if(!sendCommand) {
                showLiveEnd("");
                if(progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } else {
                if(presenter != null) {
                    // Personal rooms send -1 as the store room id; both success and error reset
                    // liveStarted, show the end page (with the error's message on failure) and
                    // close the progress dialog.
                    presenter.stopLive(liveInfo.isPersonRoom ? -1 : liveInfo.storeRoomId, new StopLiveUseCase.Callback() {
                        @Override
                        public void stopStreamSuccess() {
                            liveStarted = false;
                            showLiveEnd("");
                            if(progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }

                        @Override
                        public void stopStreamError(LiveException error) {
                            liveStarted = false;
                            showLiveEnd(error != null ? error.getDisplayMsg() : "");
                            if(progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Window features and flags are set before super.onCreate, since requestWindowFeature must run
     * before the content view is set.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 全面屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_FULLSCREEN |
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                );

        PusherConstant.SERVER_TYPE = 3;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Duration reporting is stopped first so no report is sent while the rest is released.
        StartLiveUtil.stopDurationReporting();

        super.onDestroy();
        if(cameraPusher != null) {
            cameraPusher.destroy();
        }

        if(chatListView != null) {
            chatListView.clear();
        }

        if(msgHelper != null) {
            msgHelper.release();
        }
    }

    /**
     * Ends the live without sending a stop command, showing the message only when it is non-empty.
     */
    @Override
    public void onForceStop(String message) {
        stopLive(false);
        if(!TextUtils.isEmpty(message)) {
            ToastUtil.showNonEmptyToast(message);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A tracked, uncanceled back key goes to the default handling; any other back press acts
        // like the close button and is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.isTracking() && !event.isCanceled()) {
                return super.onKeyDown(keyCode, event);
            }

            if(checkCanClose()) {
                finish();
            }

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();

        if(cameraPusher != null) {
            cameraPusher.pause();
        }
        if(chatListView != null) {
            chatListView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Resuming clears the audio-record stop that onStop set with true, and retries a
        // weak-network dialog deferred by saved state.
        if(cameraPusher != null) {
            cameraPusher.resume();
            cameraPusher.stopAudioRecord(false);
        }
        if(chatListView != null) {
            chatListView.resume();
        }
        if(pendingWeakNetworkDialog) {
            showWeakNetworkDialog();
        }
    }

    /**
     * Stream states are ignored once the end page is up; UI work is posted to the main thread
     * because these events can come from the pusher's threads.
     */
    @Override
    public void onStateChanged(StreamState streamState, final StreamAVOptions status) {
        if (liveEnded) {
            return;
        }

        if (streamState == StreamState.RECONNECT) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(weakNetworkText != null && weakNetworkText.getVisibility() == View.VISIBLE) {
                        weakNetworkText.setVisibility(View.GONE);
                    }
                    showWeakNetworkDialog();
                }
            });

        } else if (streamState == StreamState.RECONNECT_FAIL) {
        } else if (streamState == StreamState.WEAK_NETWORK_BEGIN) {
            // Any weak-network start with a non-negative count shows the advice toast.
            if (status.netWeakTimes >= 0) {
                ToastUtil.showNonEmptyToast("您的网络状态不佳，请移动到信号强一些的位置或关播后降低清晰度重新开播");
            }
        } else if (streamState == StreamState.STREAMING) {
            // Once streaming, the RTC side is told the live has started, the reconnect notice is
            // hidden and beauty is switched on, with the menu's beauty item enabled to match.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(rtcManager != null) {
                        rtcManager.markLiveStarted();
                    }

                    if(weakNetworkText != null && weakNetworkText.getVisibility() == View.VISIBLE) {
                        weakNetworkText.setVisibility(View.GONE);
                    }

                    if(presenter != null && cameraPusher != null) {
                        FilterConfig config = presenter.buildFilterConfig(true, streamSource.getStreamerType());
                        cameraPusher.switchFilterType(config, false);
                        if(controllerMenu != null) controllerMenu.setBeautyEnabled(true);
                    }
                }
            });

        } else if (streamState == StreamState.OPEN_CAMERA_FAIL) {
            // A camera failure ends the live with the stop command sent to the server.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showNonEmptyToast("摄像头打开失败，直播结束");
                    CameraLiveActivity.this.stopLive(true);
                }
            });
        } else if (streamState == StreamState.OPEN_CAMERA_SUCCESS) {
        } else if (streamState == StreamState.EVENT_AUDIO_RECORD_STOP) {
            // Posted to the decor view and skipped while finishing, so the RTC uid is refreshed
            // only on a live activity.
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    if(isFinishing()) {
                        return;
                    }
                    if(rtcManagerView != null) rtcManagerView.updateRtcUid();
                }
            });
        } else if (streamState == StreamState.EVENT_AUDIO_RECORD_RESUME) {
            // Reapplies the sound toggle last chosen in the menu.
            if(cameraPusher != null) cameraPusher.mute(this.audioEnabled);
        }
    }

    /**
     * No-op after the live ends or while the dialog is showing; after saved state it sets the
     * pending flag for onResume instead of committing a fragment.
     */
    private void showWeakNetworkDialog() {
        if(weakNetworkDialog == null || weakNetworkDialog.isAdded()) {
            return;
        }
        if(getSupportFragmentManager().isStateSaved()) {
            pendingWeakNetworkDialog = true;
            return;
        }
        pendingWeakNetworkDialog = false;
        weakNetworkDialog.show(getSupportFragmentManager(), WeakNetworkDialog.class.getSimpleName());
        // Running pending transactions makes isAdded true at once, so a second reconnect event
        // arriving right after cannot show the dialog again.
        getSupportFragmentManager().executePendingTransactions();
    }

    @Override
    protected void onStop() {
        super.onStop();

        if(cameraPusher != null) {
            // Paired with the stopAudioRecord(false) call in onResume.
            cameraPusher.stopAudioRecord(true);
        }
    }

    @Override
    public String[] requiredPermissions() {
        return null;
    }

    /**
     * Raw byte frames are not used; texture frames below feed the RTC view.
     */
    @Override
    public void onVideoFrame(byte[] data, int width, int height, int orientation) {

    }

    /**
     * Each texture frame is forwarded to the RTC view once initRoomInfo has created it.
     */
    @Override
    public void onVideoFrame(int textureId, int width, int height, float[] transform) {
        if(rtcManagerView != null) {
            rtcManagerView.applyVideoTransform(textureId, width, height, transform);
        }
    }

    @Override
    public void onPacketLossRate(float rate) {

    }

    @Override
    public Context getContext() {
        return this;
    }
}
