/*
 * Handles a start-live route request. It checks the storage, phone-state, camera and audio
 * permissions, then parses the stream profile and live info from the request data. Next it
 * configures the shared stream factory and preloads a camera stream source. Only when the preload
 * callback reports success does it launch CameraLiveActivity with the preloaded source and the
 * live info; a failed preload shows a toast. The action returns code 2 when permissions are
 * missing or no live info was given, and code 8 once preloading has been started.
 */
package com.mivaro.xiaopai.suningpush.logic.action;

import android.Manifest;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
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
import com.selterel.utils.android.PluLog;
import com.selterel.utils.android.StringUtil;
import com.mivaro.live.pusher.manager.LzPreLoadManager;
import com.mivaro.xiaopai.suningpush.livepush.SuningLiveInfo;
import com.mivaro.xiaopai.suningpush.livepush.camera.CameraLiveActivity;

/**
 * description: 开始直播的拦截处理
 */
public class StartLiveAction extends MdAction {
    @Override
    public ActionResult invoke(final Context context, RouterRequest req) throws Exception {

        // All four permissions must be granted. If any one is missing, the request is made and the
        // action stops here, so nothing else runs until the action is routed again.
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO};
        if (!PermissionCheck.hasPermissions(context, permissions)) {
            PermissionCheck.requestPermissions(context, permissions);
            return new ActionResult.Builder().code(2).build();
        }

        SuningLiveInfo liveInfo = null;
        // This default stream profile applies when the request has no "liveDpi" entry.
        int dpi = 720;

        if (req != null && req.getData() != null) {
            if (req.getData().containsKey("liveDpi")) {
                // The entry is cast to String, so a non-string value throws ClassCastException out
                // of invoke.
                dpi = StringUtil.parseIntSafe((String) req.getData().get("liveDpi"));
            }


            if (req.getData().containsKey("streamInfo")) {
                Gson gson = new Gson();
                String info = (String) req.getData().get("streamInfo");
                PluLog.info(">>>StartLiveAction --- liveDpi:" + dpi + "streamInfo： " + info);
                // Gson maps the "streamInfo" JSON onto the live-info object. Without this entry
                // liveInfo stays null and the check below returns code 2.
                liveInfo = gson.fromJson(info, SuningLiveInfo.class);
            }
        }

        if (liveInfo == null) {
            return new ActionResult.Builder().code(2).build();
        }
        // Stamps the local start time on the live info before it is handed to the camera screen.
        liveInfo.createTime = System.currentTimeMillis();
        // This global streamer type is read by both the stream factory and the source builder
        // below, so it must be assigned before either of them.
        Constant.STREAMING_TYPE = StreamerType.SUNING;

        // Final copies are needed because the anonymous preload callback captures them.
        final SuningLiveInfo finalLiveInfo = liveInfo;
        final Intent liveIntent = new Intent(context, CameraLiveActivity.class);

        LzStreamInit.getInstance().getIStreamFactory().setStreamerType(Constant.STREAMING_TYPE);
        PluLog.info(">>>LzStreamInit: " + LzStreamInit.getInstance().getIStreamFactory() + " STREAMING_TYPE:" + Constant.STREAMING_TYPE);

        StreamSource.Builder builder = new StreamSource.Builder();
        // A conferenceFlag of 1 selects landscape and any other value gives portrait. The anchor
        // nickname becomes the watermark text and inputStreamUrl the stream URL.
        builder.setLandSpace(liveInfo.conferenceFlag == 1)
                .setLogEnabled(false)
                .setZoomEnabled(true)
                .setStreamProfile(dpi)
                .setStreamerType(Constant.STREAMING_TYPE)
                .setSourceType(SourceType.CAMERA)
                .setWaterContent(liveInfo.anchorNickName)
                .setStreamUrl(liveInfo.inputStreamUrl);

        LzPreLoadManager loadManager = new LzPreLoadManager();
        loadManager.preloadAll(context, builder, new IPreLoadManager.Callback() {
            @Override
            public void result(boolean success, StreamSource.Builder source) {
                if (success) {
                    liveIntent.putExtra("API", false);
                    // The activity receives the builder handed to the callback, not the local
                    // builder, together with the live info.
                    liveIntent.putExtra("STREAM_DATA", source);
                    liveIntent.putExtra("LIVE_INFO", finalLiveInfo);
                    context.startActivity(liveIntent);
                } else {
                    ToastUtil.showMessage("开播失败");
                }
            }
        });
        return new ActionResult.Builder().code(8).build();
    }
}
