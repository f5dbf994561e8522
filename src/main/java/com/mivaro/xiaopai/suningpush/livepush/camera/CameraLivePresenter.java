/*
 * Lifecycle-bound presenter for the camera live screen: startLive and stopLive each wrap the media
 * server IP in a request and hand it, with the caller's callback, to a use case built once in the
 * constructor with this presenter. buildFilterConfig is static and needs no instance; it picks a
 * beauty filter setup by streamer type.
 */
package com.mivaro.xiaopai.suningpush.livepush.camera;

import android.arch.lifecycle.Lifecycle;
import android.support.annotation.NonNull;

import com.selterel.base.mvp.BasePresenter;
import com.selterel.base.mvp.base.MvpView;
import com.selterel.streamproxy.config.BeautyType;
import com.selterel.streamproxy.config.FilterConfig;
import com.selterel.streamproxy.config.StreamerType;
import com.mivaro.xiaopai.suningpush.splash.service.usecase.StartLiveUseCase;
import com.mivaro.xiaopai.suningpush.splash.service.usecase.StopLiveUseCase;

import java.util.ArrayList;
import java.util.List;

public class CameraLivePresenter extends BasePresenter<CameraLivePresenter.MView> {

    private StopLiveUseCase stopLiveUseCase;

    private StartLiveUseCase startLiveUseCase;

    public CameraLivePresenter(@NonNull Lifecycle lifecycle, @NonNull MView mView) {
        super(lifecycle, mView);
        // Both use cases exist from construction on, so start and stop can be called at any point
        // after it.
        stopLiveUseCase = new StopLiveUseCase(this);
        startLiveUseCase = new StartLiveUseCase(this);
    }

    public final void startLive(String mediaServerIp, StartLiveUseCase.Callback callback) {
        startLiveUseCase.execute(new StartLiveUseCase.Req(mediaServerIp), callback);
    }

    public final void stopLive(String mediaServerIp, StopLiveUseCase.Callback callback) {
        stopLiveUseCase.execute(new StopLiveUseCase.Req(mediaServerIp), callback);
    }

    public static FilterConfig buildFilterConfig(boolean open, StreamerType streamer) {
        if (!open) {
            return new FilterConfig(BeautyType.TYPE_FILTER_CLOSE, null, null, null);
        } else {
            // SUNING gets a named filter tuned by five adjusters, each a label and an integer
            // value.
            if (streamer == StreamerType.SUNING){
                List<FilterConfig.Adjuster> list = new ArrayList<>();
                list.add(new FilterConfig.Adjuster("Beauty Level", 2));
                list.add(new FilterConfig.Adjuster("Luminance", 60));
                list.add(new FilterConfig.Adjuster("Power", 45));
                list.add(new FilterConfig.Adjuster("Mixed SoftLight", 90));
                list.add(new FilterConfig.Adjuster("Mixed Saturate", 75));
                return new FilterConfig(BeautyType.TYPE_FILTER_1, "Skin Beauty Simple", "", list);
            } else if (streamer == StreamerType.TXC){
                // TXC uses the other constructor, taking three integers instead of a name and a
                // list.
                return new FilterConfig(BeautyType.TYPE_FILTER_1, 5, 5, 5);
            } else {
                // Any other streamer type, including null, gets no config, so callers must handle
                // a null result.
                return null;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public interface MView extends MvpView {
    }
}
