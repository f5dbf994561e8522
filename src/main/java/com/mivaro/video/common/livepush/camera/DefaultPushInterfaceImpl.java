/*
 * Implements PushInterface on a CameraPusher that renders into an LzStreamerLayout created in the
 * constructor. setupPusher must run before the camera operations: it builds the StreamSource from
 * the layout's stream view, creates the pusher, attaches the listener and preview config, and
 * installs a stream proxy that supplies the preload, push API and weak-network managers. Most
 * toggles return false while no pusher exists, while isFrontCamera, startPush and switchSnBeauty
 * depend on the state setupPusher creates. release destroys the pusher and drops the source and
 * context.
 */
package com.mivaro.video.common.livepush.camera;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.selterel.streamproxy.config.BeautyType;
import com.selterel.streamproxy.config.FilterConfig;
import com.selterel.streamproxy.config.StreamerType;
import com.selterel.streamproxy.data.StreamSource;
import com.selterel.streamproxy.stream.ComStreamListener;
import com.selterel.streamproxy.stream.LzStreamProxy;
import com.selterel.streamproxy.stream.api.IStreamPushApi;
import com.selterel.streamproxy.stream.preLoad.IPreLoadManager;
import com.selterel.streamproxy.stream.reconnect.IReconnectManager;
import com.selterel.streamproxy.stream.weaknet.IWeakNetManager;
import com.selterel.streamproxy.widget.LzStreamerLayout;
import com.mivaro.live.pusher.camera_pusher.CameraPusher;
import com.mivaro.live.pusher.manager.LzPreLoadManager;
import com.mivaro.live.pusher.manager.LzWeakNetManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @des：默认的推流实现
 */
public class DefaultPushInterfaceImpl implements PushInterface {

    /**
     * The view handed out by getStreamerView; its inner stream view is what setupPusher binds the
     * StreamSource to.
     */
    private LzStreamerLayout streamerLayout;

    private StreamSource streamSource;

    private CameraPusher cameraPusher;

    private Context context;

    public DefaultPushInterfaceImpl(Context context) {
        streamerLayout = new LzStreamerLayout(context);
        this.context = context;
    }

    /**
     * 根据美颜开关和推流器类型构建滤镜配置
     *
     * @return 滤镜配置，未知推流器类型时为null
     */
    private FilterConfig buildFilterConfig(boolean switchStatus, StreamerType streamerType) {
        // With the switch off the result is always a closed filter; with it on, SUNING gets a
        // named filter with five adjusters, TXC gets a three-value filter, and any other streamer
        // type leaves null, which is passed on to switchFilterType as is.
        FilterConfig filterConfig = null;
        if (!switchStatus) {
            filterConfig = new FilterConfig(BeautyType.TYPE_FILTER_CLOSE
                    , null, null, null);
        } else {
            if (streamerType == StreamerType.SUNING) {
                List<FilterConfig.Adjuster> adjusterList = new ArrayList<>();
                adjusterList.add(new FilterConfig.Adjuster("Beauty Level", 2));
                adjusterList.add(new FilterConfig.Adjuster("Luminance", 60));
                adjusterList.add(new FilterConfig.Adjuster("Power", 45));
                adjusterList.add(new FilterConfig.Adjuster("Mixed SoftLight", 90));
                adjusterList.add(new FilterConfig.Adjuster("Mixed Saturate", 75));
                filterConfig = new FilterConfig(BeautyType.TYPE_FILTER_1,
                        "Skin Beauty Simple", "", adjusterList);
            } else if (streamerType == StreamerType.TXC) {
                filterConfig = new FilterConfig(BeautyType.TYPE_FILTER_1, 5, 5, 5);
            }
        }
        return filterConfig;
    }

    public void setupPusher(StreamSource.Builder builder, ComStreamListener streamListener) {
        // Binding the source to the layout's stream view makes the preview render inside the view
        // returned by getStreamerView.
        streamSource = builder.build(streamerLayout.getLzStreamView());
        cameraPusher = new CameraPusher(context);
        cameraPusher.setStreamListener(streamListener);
        cameraPusher.initPreviewConfig(streamSource);
        // The proxy decides which managers the pusher uses: pushing goes through this package's
        // PushApiManager, and reconnection gets no manager because null is returned.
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

    @Override
    public View getStreamerView() {
        return streamerLayout;
    }

    @Override
    public boolean isFrontCamera() {
        return cameraPusher.isFrontCamera();
    }

    @Override
    public boolean mirror(boolean b, int i) {
        // Returns false without a pusher instead of throwing, so it can be called before
        // setupPusher or after release.
        return null != cameraPusher && cameraPusher.mirror(b, i);
    }

    @Override
    public boolean mute(boolean b) {
        return null != cameraPusher && cameraPusher.mute(b);
    }

    @Override
    public void release() {
        if (null != cameraPusher) {
            cameraPusher.destroy();
        }
        // Clearing the pusher makes later toggles return false and stopPush do nothing; a second
        // release skips destroy.
        cameraPusher = null;
        streamSource = null;
        context = null;
    }

    @Override
    public void startPush(String streamUrl) {
        if (null == cameraPusher) {
            throw new RuntimeException("cameraPusher is not initialized");
        }
        // Proceeds when either URL is non-empty; the source URL is read only when streamUrl is
        // empty. For example, startPush(null) with a source URL starts the API and then calls
        // startStreaming(null), which the interface documents as using the StreamSource address.
        if (!TextUtils.isEmpty(streamUrl) || !TextUtils.isEmpty(streamSource.getStreamUrl())) {
            cameraPusher.startLiveApi(null, null);
            if (TextUtils.isEmpty(streamUrl)) {
                cameraPusher.startStreaming(null);
            } else {
                cameraPusher.startStreaming(streamUrl);
            }
        } else {
            throw new RuntimeException("直播信息异常，请重新开播");
        }
    }

    @Override
    public void stopPush() {
        if (null != cameraPusher) {
            // Stops in the reverse order of startPush: the live API first, then the stream.
            cameraPusher.stopLiveApi(0, null, null);
            cameraPusher.stopStreaming();
        }
    }

    @Override
    public boolean switchCamera() {
        return null != cameraPusher && cameraPusher.switchCamera();
    }

    @Override
    public boolean switchSnBeauty(boolean status) {
        if (null == cameraPusher) {
            return false;
        }
        // Reads the streamer type from the source that setupPusher built.
        FilterConfig filterConfig = buildFilterConfig(status, streamSource.getStreamerType());
        return cameraPusher.switchFilterType(filterConfig, false);
    }

    @Override
    public boolean turnLight(boolean status) {
        return null != cameraPusher && cameraPusher.turnLight(status);
    }
}
