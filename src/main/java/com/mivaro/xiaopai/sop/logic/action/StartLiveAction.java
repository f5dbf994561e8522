/*
 * Router action that starts camera live streaming. It checks the push permissions, then builds a
 * SuningLiveInfo from the request's string data and the cached user account. It sets the shared
 * streamer type, configures a StreamSource builder and preloads through LzPreLoadManager. The
 * callback launches CameraLiveActivity with the stream builder and live info only when the preload
 * reports success; otherwise it shows a toast. The code returned once the preload is started says
 * nothing about that outcome.
 */
package com.mivaro.xiaopai.sop.logic.action;

import android.content.Context;
import android.content.Intent;

import com.selterel.authority.utils.PermissionCheck;
import com.selterel.coreviews.dialog.ToastUtil;
import com.selterel.streamproxy.LzStreamInit;
import com.selterel.streamproxy.config.Constant;
import com.selterel.streamproxy.config.SourceType;
import com.selterel.streamproxy.config.StreamerType;
import com.selterel.streamproxy.data.StreamSource;
import com.selterel.streamproxy.stream.preLoad.IPreLoadManager;
import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.MdAction;
import com.selterel.tga.core.router.RouterRequest;
import com.selterel.tga.data.DataCache;
import com.selterel.tga.data.DataManager;
import com.selterel.tga.data.entity.UserInfoBean;
import com.selterel.utils.android.PluLog;
import com.selterel.utils.android.StringUtil;
import com.mivaro.live.pusher.manager.LzPreLoadManager;
import com.mivaro.xiaopai.sop.livepush.SuningLiveInfo;
import com.mivaro.xiaopai.sop.livepush.camera.CameraLiveActivity;

/**
 * function: 开始直播，进入推流Activity
 */

public class StartLiveAction extends MdAction {
    /**
     * This is the same set as in CheckPushPermission. All four must be granted before any request
     * data is read.
     */
    private String[] PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE",
            "android.permission.CAMERA", "android.permission.RECORD_AUDIO"};

    @Override
    public ActionResult invoke(final Context context, RouterRequest request) throws Exception {

        // Missing permissions open the request screen and return code 2 without any stream setup,
        // so the caller has to invoke again once they are granted.
        if (!PermissionCheck.checkPermissions(context, PERMISSIONS)) {
            PermissionCheck.startPermissionsActivity(context, PERMISSIONS);
            return new ActionResult.Builder()
                    .code(2)
                    .build();
        }

        SuningLiveInfo liveInfo = new SuningLiveInfo();
        // A value of 0 means no resolution was chosen. It is replaced further down by the cached
        // default.
        int liveDpi = 0;
        // 1 is portrait and 0 is landscape. The value stays portrait when the request has no
        // direction key, and then displayMode keeps its default.
        int direction = 1;
        if (request != null && request.getData() != null) {
            if (request.getData().containsKey("title")) {
                String temp = request.getData().get("title");
                liveInfo.title = temp;
            }
            if (request.getData().containsKey("liveDpi")) {
                String temp = request.getData().get("liveDpi");
                // For example, "1080" gives 1080. "0" stays 0, so it falls through to the cached
                // default below.
                liveDpi = StringUtil.parseIntSafe(temp);
            }
            if (request.getData().containsKey("direction")) {
                String temp = request.getData().get("direction");
                // Only the exact string "portrait" gives 1. "landscape", "PORTRAIT" or null all
                // give 0, which later makes the stream landscape.
                direction = "portrait".equals(temp) ? 1 : 0;
                liveInfo.displayMode = direction;
            }

            if (request.getData().containsKey("roomId")) {
                String temp = request.getData().get("roomId");
                liveInfo.roomId = temp;
            }
            if (request.getData().containsKey("sceneId")) {
                String temp = request.getData().get("sceneId");
                // Integer.valueOf here throws NumberFormatException on null or non-numeric text,
                // as do parseInt for playStatus and parseLong for liveDuration. That exception
                // leaves invoke through its throws clause before any stream setup.
                liveInfo.sceneId = Integer.valueOf(temp);
            }
            if (request.getData().containsKey("playStatus")) {
                String temp = request.getData().get("playStatus");
                liveInfo.state = Integer.parseInt(temp);
            }
            if (request.getData().containsKey("streamUrl")) {
                String temp = request.getData().get("streamUrl");
                liveInfo.inputStreamUrl = temp;
            }
            if (request.getData().containsKey("liveCid")) {
                String temp = request.getData().get("liveCid");
                liveInfo.liveCid = temp;
            }
            if (request.getData().containsKey("storeCode")) {
                String temp = request.getData().get("storeCode");
                liveInfo.storeCode = temp;
            }
            if (request.getData().containsKey("storeRoomId")) {
                String temp = request.getData().get("storeRoomId");
                liveInfo.storeRoomId = StringUtil.parseIntSafe(temp);
            }
            if (request.getData().containsKey("storeName")) {
                String temp = request.getData().get("storeName");
                liveInfo.storeName = temp;
            }
            if (request.getData().containsKey("liveDuration")) {
                String temp = request.getData().get("liveDuration");
                liveInfo.duration = Long.parseLong(temp);
            }
        }
        // With no cached account the anchor fields keep their defaults, and the live still starts.
        UserInfoBean bean = DataManager.instance().getAccountCache().getUserAccount();
        if (bean != null) {
            liveInfo.anchorHeadPic = bean.getAvatar();
            liveInfo.anchorNickName = bean.getNickname();
            liveInfo.anchorCustNo = bean.getCustno();
            liveInfo.anchorType = bean.getPluID();
        }
        // The time is stamped when the action runs, before preloading, not when the camera screen
        // opens.
        liveInfo.createTime = System.currentTimeMillis();

        // This writes a shared static, so the change is seen by all code that reads
        // Constant.STREAMING_TYPE. Both the stream factory and the StreamSource below take their
        // type from it.
        Constant.STREAMING_TYPE = StreamerType.SUNING;
        // For example, with no liveDpi key and no saved "lz_push_resolution", the string "720" is
        // read and parsed into the profile passed to setStreamProfile.
        if (liveDpi == 0) {
            String streamProfile = DataCache.instance().getSpCache().getString("lz_push_resolution", "720");
            liveDpi = StringUtil.parseIntSafe(streamProfile);
        }
        final Intent intent = new Intent(context, CameraLiveActivity.class);
        LzStreamInit.getInstance().getIStreamFactory().setStreamerType(Constant.STREAMING_TYPE);
        PluLog.error(">>>LzStreamInit: " + LzStreamInit.getInstance().getIStreamFactory() + " STREAMING_TYPE:" +
                Constant.STREAMING_TYPE);
        StreamSource.Builder streamSource = new StreamSource.Builder();
        // A direction of 1 (portrait) gives setLandSpace(false) and 0 gives true. The stream URL
        // is null when the request had no streamUrl key.
        streamSource.setLandSpace(direction != 1)
                .setLogEnabled(false)
                .setZoomEnabled(true)
                .setStreamProfile(liveDpi)
                .setStreamerType(Constant.STREAMING_TYPE)
                .setSourceType(SourceType.CAMERA)
                .setWaterContent("")
                .setStreamUrl(liveInfo.inputStreamUrl);
        // The callback captures the intent and liveInfo. Extras are added only on success, so a
        // failed preload starts no activity.
        new LzPreLoadManager().preloadAll(context, streamSource, new IPreLoadManager.Callback() {
            @Override
            public void result(boolean success, StreamSource.Builder obj) {
                if (success) {
                    intent.putExtra("API", false);
                    // STREAM_DATA carries the builder handed back by the preload, which need not
                    // be the same object as the one built above.
                    intent.putExtra("STREAM_DATA", obj);
                    intent.putExtra("LIVE_INFO", liveInfo);
                    context.startActivity(intent);
                } else {
                    ToastUtil.showNonEmptyToast("开播失败");
                }
            }
        });

        return new ActionResult.Builder().code(8).build();
    }
}
