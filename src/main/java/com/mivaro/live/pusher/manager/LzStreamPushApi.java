/*
 * Adapts StreamControlUseCase to the stream push API. startApi and stopApi forward to the use
 * case's live start and stop calls, getUpStreamApi exposes its upstream URL observable for the
 * stored room, and isApiStarted reports a flag the start flow sets. With useApi false no server
 * call is made: start and stop succeed at once with empty beans, and getUpStreamApi returns null.
 * Start failures become a toast plus a callback, except for codes routed to onRestart. Collected
 * resource controls are registered with ResManager and released together.
 */
package com.mivaro.live.pusher.manager;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.selterel.base.clean.base.BaseUseCaseGroup;
import com.selterel.coreviews.dialog.ToastUtil;
import com.selterel.streamproxy.stream.api.IStreamPushApi;
import com.selterel.tga.res.ResControl;
import com.selterel.tga.res.ResControlOwner;
import com.selterel.tga.res.ResManager;
import com.selterel.utils.android.PluLog;
import com.mivaro.live.pusher.entity.LiveApiEntity;
import com.mivaro.live.pusher.entity.LiveInfoBean;
import com.mivaro.live.pusher.server_api.LiveException;
import com.mivaro.live.pusher.server_api.stream.StartStreamUseCase;
import com.mivaro.live.pusher.server_api.stream.StopStreamUseCase;
import com.mivaro.live.pusher.server_api.stream.StreamControlUseCase;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class LzStreamPushApi implements IStreamPushApi<LiveApiEntity, Observable, StartStreamUseCase.Callback, StopStreamUseCase.Callback>
        , ResControlOwner<Object> {

    private LiveApiEntity apiEntity;

    private StreamControlUseCase controlUseCase;
    /**
     * Set to true directly in local mode and by onApiStarted otherwise; cleared at the start of
     * stopApi.
     */
    private boolean isApiStart = false;

    private boolean useApi = true;
    private Context context;

    public LzStreamPushApi(Context context) {
        this(context, true);
    }

    public LzStreamPushApi(Context context, boolean useApi) {
        // RES_CONTROL is declared further down, but instance field initialisers run before the
        // constructor body, so the list exists when it is registered.
        ResManager.instance().registerTo(RES_CONTROL);
        this.context = context;
        controlUseCase = new StreamControlUseCase(this);
        this.useApi = useApi;
    }

    @Override
    public Observable<String> getUpStreamApi() {
        if (!useApi) {
            return null;
        }
        // apiEntity comes from an earlier server-mode startApi. Before that call, or after
        // release, it is null and reading roomId throws.
        return controlUseCase.getUpStreamUrlObservable(apiEntity.roomId);
    }

    @Override
    public void startApi(final LiveApiEntity apiEntity, final StartStreamUseCase.Callback callback) {

        if (controlUseCase == null) {
            return;
        }

        if (!useApi) {
            // Local mode never stores apiEntity. The bean gets an empty DataInfo so callers
            // reading result.data find an object.
            isApiStart = true;
            if (callback != null) {
                LiveInfoBean bean = new LiveInfoBean();
                bean.data = new LiveInfoBean.DataInfo();
                callback.startStreamSuccess(bean);
            }
            return;
        }

        // Stored before the call so getUpStreamApi can use its roomId while the start is in
        // flight.
        this.apiEntity = apiEntity;

        controlUseCase.startLiveApi(apiEntity, new StartStreamUseCase.StartCallback() {
            @Override
            public void onApiStarted(boolean started) {
                // In server mode only this callback changes isApiStart; startStreamSuccess leaves
                // it alone.
                isApiStart = started;
            }

            @Override
            public void onRestart() {
                if (callback != null) {
                    callback.onRestart();
                }
            }

            @Override
            public void startStreamFail(LiveException error) {
                // Without a context the failure is dropped entirely: no toast and no callback.
                if (context == null) {
                    return;
                }

                // Codes 1004 and 901 go only to onRestart, with no toast and no startStreamFail.
                if (error.getCode() == 1004 || error.getCode() == 901) {
                    if (callback != null) {
                        callback.onRestart();
                    }
                    return;
                }

                if (error.getCode() == 1002) {
                    // For 1002 with a DataInfo payload, the message shows the ban end time, and
                    // "-1" is shown as the permanent label. Other 1002 errors keep their message.
                    if (error.getO() != null && error.getO() instanceof LiveInfoBean.DataInfo) {
                        LiveInfoBean.DataInfo info = (LiveInfoBean.DataInfo) error.getO();
                        String msg = "-1".equals(info.banEndTime) ? "永久" : info.banEndTime;
                        error.setDisplayMsg("房间已禁播 " + msg);
                    }

                }

                ToastUtil.showToast(context, error.getDisplayMsg());
                if (callback != null) {
                    callback.startStreamFail(error);
                }
            }

            @Override
            public void startStreamSuccess(LiveInfoBean result) {
                // result.data must be non-null here, since its pushUrl is logged.
                PluLog.error(">>>startStreamSuccess --- result:" + result.ok + "  upStreamUrl:" + result.data.pushUrl);

                if (callback != null) {
                    callback.startStreamSuccess(result);
                }

            }
        });
    }

    /**
     * Builds text such as
     * version_1.0.0||brand_<manufacturer>:<brand>:<model>||system_Android:<release>||type_5 for id
     * 5. The version part is constant and so always present. An id of 0 or less omits the type
     * part.
     */
    public String getDescriptionById(int id) {
        String brand = Build.MANUFACTURER + ":" + Build.BRAND + ":" + Build.MODEL;
        String system = "Android:" + Build.VERSION.RELEASE;
        String version = "1.0.0";
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(version)) {
            builder.append("version_").append(version);
        }

        if (!TextUtils.isEmpty(brand)) {
            builder.append("||brand_").append(brand);
        }

        if (!TextUtils.isEmpty(system)) {
            builder.append("||system_").append(system);
        }

        if (id > 0) {
            builder.append("||type_").append(id);
        }
        return builder.toString();
    }

    @Override
    public void stopApi(int id, LiveApiEntity apiEntity, StopStreamUseCase.Callback callback) {
        // Cleared before any check, so isApiStarted is false after stopApi even when no use case
        // or server call runs.
        isApiStart = false;
        if (controlUseCase == null) {
            return;
        }
        if (!useApi) {
            if (callback != null) {
                callback.stopStreamSuccess(new LiveInfoBean());
            }
            return;
        }

        //id保存，当前无用
        getDescriptionById(id);
        // Uses the entity passed in here, not the one stored by startApi.
        controlUseCase.stopLiveApi(apiEntity, callback);
    }

    @Override
    public boolean isApiStarted() {
        return isApiStart;
    }

    /**
     * After this, getUpStreamApi needs a new startApi, because the stored entity is dropped.
     */
    @Override
    public void release() {
        if (controlUseCase != null) {
            controlUseCase.release();
        }
        apiEntity = null;

        releaseResource();
    }

    /**
     * 资源释放
     */
    private List<ResControl> RES_CONTROL = new ArrayList<>();

    /**
     * Controls and resources added here are all freed together by releaseResource through
     * ResManager.
     */
    @Override
    public void addResControl(ResControl resControl) {
        RES_CONTROL.add(resControl);
    }

    @Override
    public void addResource(Object resource) {
        ResManager.instance().add(RES_CONTROL, resource);
    }

    @Override
    public void releaseResource() {
        ResManager.instance().release(RES_CONTROL);
    }

}
