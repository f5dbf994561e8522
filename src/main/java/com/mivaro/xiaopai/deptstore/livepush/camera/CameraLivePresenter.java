/*
 * The presenter for the camera live-push screen, tied to a lifecycle and to a view that can be
 * told of a forced stop. It copies the watch link to the system clipboard and builds beauty-filter
 * settings for the streamer engine in use. It sends stop-live requests through one StopLiveUseCase
 * that is created with the presenter.
 */
package com.mivaro.xiaopai.deptstore.livepush.camera;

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
import com.mivaro.xiaopai.deptstore.livesetting.service.usecase.StopLiveUseCase;

import java.util.ArrayList;
import java.util.List;

public class CameraLivePresenter extends BasePresenter<CameraLivePresenter.MView> {
    private StopLiveUseCase stopLiveUseCase;

    public CameraLivePresenter(@NonNull Lifecycle lifecycle, @NonNull MView mvpView) {
        super(lifecycle, mvpView);
        // Created once, with this presenter passed in, and reused by every stopLive call.
        stopLiveUseCase = new StopLiveUseCase(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void copyLink(String playUrl) {
        // A Context is taken from the view, so with no attached view nothing is copied and no
        // toast is shown.
        if (getView() == null || !isViewAttached()) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) getView().getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) return;
        // "Label" is only the clip's description; the copied text is playUrl.
        ClipData clip = ClipData.newPlainText("Label", playUrl);
        clipboard.setPrimaryClip(clip);
        ToastUtil.showNonEmptyToast("观看链接复制成功！");
    }

    /**
     * Returns null when beauty is on and streamerType is neither SUNING nor TXC (or is null), so
     * callers must handle null. With enableBeauty false, the close filter is returned whatever the
     * engine type.
     */
    public FilterConfig buildFilterConfig(boolean enableBeauty, StreamerType streamerType) {
        FilterConfig filterConfig = null;
        if (!enableBeauty) {
            filterConfig = new FilterConfig(
                    BeautyType.TYPE_FILTER_CLOSE, null, null, null);
        } else if (streamerType == StreamerType.SUNING) {
            List<FilterConfig.Adjuster> adjusters = new ArrayList<>();
            // For SUNING, the filter is set by named adjusters, each with its own numeric level.
            adjusters.add(new FilterConfig.Adjuster("Beauty Level", 2));
            adjusters.add(new FilterConfig.Adjuster("Luminance", 60));
            adjusters.add(new FilterConfig.Adjuster("Power", 45));
            adjusters.add(new FilterConfig.Adjuster("Mixed SoftLight", 90));
            adjusters.add(new FilterConfig.Adjuster("Mixed Saturate", 75));
            filterConfig = new FilterConfig(BeautyType.TYPE_FILTER_1,
                    "Skin Beauty Simple", "",
                    adjusters);
        } else if (streamerType == StreamerType.TXC) {
            // For TXC, three numeric levels are passed instead of named adjusters.
            filterConfig = new FilterConfig(BeautyType.TYPE_FILTER_1, 5, 5, 5);
        }
        return filterConfig;
    }


    /**
     * status becomes the request's stop reason, and the outcome is delivered through callback by
     * the shared use case.
     */
    public void stopLive(int status, StopLiveUseCase.Callback callback) {
        StopLiveUseCase.Req req = new StopLiveUseCase.Req();
        req.stopReason = status;
        stopLiveUseCase.execute(req, callback);
    }


    public interface MView extends MvpView {

        void onForceStop(String stopMsg);
    }
}
