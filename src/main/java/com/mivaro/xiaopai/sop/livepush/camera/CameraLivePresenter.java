/*
 * Presenter for the camera live screen, tied to a lifecycle and an MView. It copies a watch link
 * to the clipboard with a toast, builds beauty filter settings for the chosen streamer type, and
 * stops a live record through StopLiveUseCase, which passes the outcome to the caller's callback.
 */
package com.mivaro.xiaopai.sop.livepush.camera;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

import com.selterel.base.mvp.BasePresenter;
import com.selterel.base.mvp.base.MvpView;
import com.selterel.coreviews.dialog.ToastUtil;
import com.selterel.streamproxy.config.BeautyType;
import com.selterel.streamproxy.config.FilterConfig;
import com.selterel.streamproxy.config.StreamerType;
import com.mivaro.xiaopai.sop.SopConstant;
import com.mivaro.xiaopai.sop.livesetting.service.usecase.StopLiveUseCase;
import com.mivaro.xiaopai.sop.splash.service.usecase.StartLiveUseCase;

import java.util.ArrayList;
import java.util.List;

public class CameraLivePresenter extends BasePresenter<CameraLivePresenter.MView> {
    /**
     * Created with this presenter as owner when the presenter is built, so every stopLive call
     * reuses one use case instance.
     */
    private StopLiveUseCase stopLiveUseCase = new StopLiveUseCase(this);

    public CameraLivePresenter(@NonNull Lifecycle lifecycle, @NonNull MView view) {
        super(lifecycle, view);
        new StartLiveUseCase(this);
    }

    public void copyWatchLink(String watchLink) {
        // Returns silently without a view; the attached check then guards the context lookup.
        if (getView() == null) {
            return;
        }
        if (isViewAttached()) {
            Context context = getView().getContext();
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // getSystemService can return null, in which case nothing is copied and no toast is
            // shown.
            if (cm == null) {
                return;
            }
            ClipData mClipData = ClipData.newPlainText("Label", watchLink);
            cm.setPrimaryClip(mClipData);
            ToastUtil.showNonEmptyToast("观看链接复制成功！");
        }
    }

    public FilterConfig createFilterConfig(boolean filter, StreamerType streamerType) {
        FilterConfig filterConfig = null;
        // With filtering off, every streamer gets the closed filter and the streamer type is
        // ignored.
        if (!filter) {
            return new FilterConfig(BeautyType.TYPE_FILTER_CLOSE, null, null, null);
        }
        // SUNING gets a named skin filter with five adjuster values; TXC gets a TYPE_FILTER_1
        // config built from three values of 5.
        if (streamerType == StreamerType.SUNING) {
            List<FilterConfig.Adjuster> softAdjuster = new ArrayList<>();
            softAdjuster.add(new FilterConfig.Adjuster("Beauty Level", 2));
            softAdjuster.add(new FilterConfig.Adjuster("Luminance", 60));
            softAdjuster.add(new FilterConfig.Adjuster("Power", 45));
            softAdjuster.add(new FilterConfig.Adjuster("Mixed SoftLight", 90));
            softAdjuster.add(new FilterConfig.Adjuster("Mixed Saturate", 75));
            return new FilterConfig(BeautyType.TYPE_FILTER_1, "Skin Beauty Simple", "", softAdjuster);
        } else if (streamerType == StreamerType.TXC) {
            filterConfig = new FilterConfig(BeautyType.TYPE_FILTER_1, 5, 5, 5);
        }
        // Any other streamer type, or a null one, falls through to null, so callers must handle a
        // missing config.
        return filterConfig;
    }

    /**
     * Fills the request from SopConstant values and the record id, then hands it and the callback
     * to the use case.
     */
    public void stopLive(int recordId, StopLiveUseCase.Callback callback) {
        StopLiveUseCase.Req req = new StopLiveUseCase.Req();
        req.type = 1014;
        req.sessionId = SopConstant.appCode;
        req.appKey = SopConstant.bizId;
        // The record id is sent as the room, in decimal text, for example 42 becomes "42".
        req.appId = recordId + "";
        stopLiveUseCase.execute(req, callback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public interface MView extends MvpView {

        void onForceStop(String message);
    }
}
