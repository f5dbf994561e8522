/*
 * Starts a camera live broadcast from router request data. If the permission check fails, it opens
 * the request screen and returns code 2. Otherwise it fills a live-info object from the request's
 * string map and the cached user account, and picks a resolution. It then configures a
 * StreamSource builder and hands it to LzPreLoadManager. The preload callback either launches
 * CameraLiveActivity with the builder and live info as extras, or shows a failure toast.
 */
package com.mivaro.xiaopai.deptstore.logic.action;

import android.Manifest;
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
import com.mivaro.xiaopai.deptstore.livepush.SuningLiveInfo;
import com.mivaro.xiaopai.deptstore.livepush.camera.CameraLiveActivity;

public class StartLiveAction extends MdAction {

    @Override
    public ActionResult invoke(final Context context, RouterRequest request) throws Exception {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO};
        if (!PermissionCheck.checkPermissions(context, permissions)) {
            PermissionCheck.startPermissionsActivity(context, permissions);
            // This returns code 2, unlike the code 1 from CheckPushPermission, and nothing from
            // the request is read on this path.
            return new ActionResult.Builder().code(2).build();
        }
        // True means portrait. It stays true when there is no request data or no "direction" key,
        // so portrait is the default.
        boolean displayMode;
        // Zero here means no resolution was requested, and it triggers the cached-setting fallback
        // below.
        int liveResolution = 0;
        final SuningLiveInfo liveInfo = new SuningLiveInfo();
        String param;
        if (request != null && null != request.getData()) {
            if (request.getData().containsKey("title")) {
                param = request.getData().get("title");
                liveInfo.title = param;
            }
            if (request.getData().containsKey("liveDpi")) {
                String liveDpi = request.getData().get("liveDpi");
                liveResolution = StringUtil.parseIntSafe(liveDpi);
            }
            displayMode = true;
            if (request.getData().containsKey("direction")) {
                String direction = request.getData().get("direction");
                // Only the exact string "portrait" counts as portrait. For example, "landscape" or
                // "Portrait" gives false, so liveInfo.displayMode becomes 0 and
                // setLandSpace(true). Without the key, liveInfo.displayMode keeps its default
                // value.
                displayMode = "portrait".equals(direction) ? true : false;
                liveInfo.displayMode = displayMode ? 1 : 0;
            }
            if (request.getData().containsKey("roomId")) {
                param = request.getData().get("roomId");
                liveInfo.roomId = param;
            }
            if (request.getData().containsKey("roomType")) {
                param = request.getData().get("roomType");
                liveInfo.roomType = param;
            }
            if (request.getData().containsKey("isPersonRoom")) {
                param = request.getData().get("isPersonRoom");
                // Boolean.parseBoolean gives true only for "true", ignoring case; any other text,
                // including null, gives false.
                liveInfo.isPersonRoom = Boolean.parseBoolean(param);
            }
            if (request.getData().containsKey("sceneId")) {
                param = request.getData().get("sceneId");
                // Integer.valueOf throws NumberFormatException for a non-numeric or null value, as
                // do the parseInt and parseLong calls below. The exception leaves invoke before
                // any stream setup, unlike storeRoomId, which goes through parseIntSafe.
                liveInfo.sceneId = Integer.valueOf(param);
            }
            if (request.getData().containsKey("playStatus")) {
                param = request.getData().get("playStatus");
                liveInfo.state = Integer.parseInt(param);
            }
            if (request.getData().containsKey("streamUrl")) {
                param = request.getData().get("streamUrl");
                liveInfo.inputStreamUrl = param;
            }
            if (request.getData().containsKey("liveCid")) {
                param = request.getData().get("liveCid");
                liveInfo.liveCid = param;
            }
            if (request.getData().containsKey("cover")) {
                param = request.getData().get("cover");
                liveInfo.cover = param;
            }
            //门店扩展参数
            if (request.getData().containsKey("storeCode")) {
                param = request.getData().get("storeCode");
                liveInfo.storeCode = param;
            }
            if (request.getData().containsKey("storeRoomId")) {
                param = request.getData().get("storeRoomId");
                liveInfo.storeRoomId = StringUtil.parseIntSafe(param);
            }
            if (request.getData().containsKey("storeName")) {
                param = request.getData().get("storeName");
                liveInfo.storeName = param;
            }

            if (request.getData().containsKey("liveDuration")) {
                param = request.getData().get("liveDuration");
                liveInfo.duration = Long.parseLong(param);
            }
        } else {
            displayMode = true;
        }

        // If no account is cached, the anchor fields stay unset and the broadcast still proceeds.
        UserInfoBean userInfoBean =
                DataManager.instance().getAccountCache().getUserAccount();
        if (null != userInfoBean) {
            liveInfo.anchorHeadPic = userInfoBean.getAvatar();
            liveInfo.anchorNickName = userInfoBean.getNickname();
            liveInfo.anchorCustNo = userInfoBean.getCustno();
            liveInfo.anchorType = userInfoBean.getPluID();
        }

        // This records wall-clock milliseconds at invoke time, before preloading and before the
        // activity starts.
        liveInfo.createTime = System.currentTimeMillis();
        // This is a static field, so the streamer type chosen here stays visible to any other code
        // reading Constant.STREAMING_TYPE. It is also passed to the factory and to the builder
        // below.
        Constant.STREAMING_TYPE = StreamerType.SUNING;
        // For example, with no "liveDpi" key the cached "lz_push_resolution" is used, defaulting
        // to "720", which gives a profile of 720. A "liveDpi" that parses to 0 falls back the same
        // way.
        if (liveResolution == 0) {
            String resolution = DataCache.instance().getSpCache()
                    .getString("lz_push_resolution", "720");
            liveResolution = StringUtil.parseIntSafe(resolution);
        }

        final Intent intent;
        intent = new Intent(context, CameraLiveActivity.class);
        // The shared stream factory gets the streamer type before the preload below starts.
        LzStreamInit.getInstance().getIStreamFactory().setStreamerType(Constant.STREAMING_TYPE);

        PluLog.error(">>>LzStreamInit: " + LzStreamInit.getInstance().getIStreamFactory() + " " +
                "STREAMING_TYPE:" + Constant.STREAMING_TYPE);
        StreamSource.Builder builder = new StreamSource.Builder();
        // The landscape flag is the inverse of displayMode. The stream URL is null if the request
        // had no "streamUrl".
        builder.setLandSpace(!displayMode)
                .setLogEnabled(false)
                .setZoomEnabled(true)
                .setStreamProfile(liveResolution)
                .setStreamerType(Constant.STREAMING_TYPE)
                .setSourceType(SourceType.CAMERA)
                .setWaterContent("")
                .setStreamUrl(liveInfo.inputStreamUrl);
        // The callback captures context, intent and liveInfo, which is why they are final. The
        // builder it puts in the intent is the one passed to result(), not the local one.
        new LzPreLoadManager().preloadAll(context, builder, new IPreLoadManager.Callback() {
            @Override
            public void result(boolean success, StreamSource.Builder builder) {
                if (success) {
                    intent.putExtra("API", false);
                    // An object passed through putExtra must be Serializable or Parcelable, so the
                    // builder and liveInfo types must stay so.
                    intent.putExtra("STREAM_DATA", builder);
                    intent.putExtra("LIVE_INFO", liveInfo);
                    context.startActivity(intent);
                } else {
                    // The toast text means the broadcast failed to start; no activity is launched
                    // on this path.
                    ToastUtil.showNonEmptyToast("开播失败");
                }
            }
        });
        // Code 8 is returned without reflecting the preload outcome, so it does not mean the
        // broadcast started.
        return new ActionResult.Builder().code(8).build();
    }
}
