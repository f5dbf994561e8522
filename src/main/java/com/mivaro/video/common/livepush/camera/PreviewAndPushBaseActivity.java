/*
 * Base screen that stacks a camera preview layer and a subclass-supplied UI layer and drives them
 * through a DefaultPushInterfaceImpl. Subclasses provide the StreamSource builder, a
 * StreamStateListener and the UI layout. initData builds the pusher from these, forwards its
 * callbacks to the listener and sets the orientation from the builder. The push interface is
 * created in initView and released in onDestroy.
 */
package com.mivaro.video.common.livepush.camera;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.selterel.base.androidcomponent.base.BaseActivity;
import com.selterel.coreviews.dialog.ToastUtil;
import com.selterel.streamproxy.config.StreamState;
import com.selterel.streamproxy.data.StreamAVOptions;
import com.selterel.streamproxy.data.StreamSource;
import com.selterel.streamproxy.stream.ComStreamListener;
import com.mivaro.video.common.R;

/**
 * desc：
 * 用于单独page的预览推流
 */

public abstract class PreviewAndPushBaseActivity extends BaseActivity {

    DefaultPushInterfaceImpl pushInterface;

    @Override
    protected void initView() {

        // 实例化DefaultPushInterfaceImpl
        pushInterface = new DefaultPushInterfaceImpl(this);

        // 添加预览层
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.streamContainer);
        // -1 is MATCH_PARENT for both dimensions, so the preview fills the container.
        frameLayout.addView(pushInterface.getStreamerView(), new FrameLayout.LayoutParams(-1, -1));

        // 添加UI层
        FrameLayout uiLayout = (FrameLayout) findViewById(R.id.fl_ui);
        // attachToRoot is true, so the subclass layout is added straight into fl_ui.
        LayoutInflater.from(this).inflate(getContentLayoutId(), uiLayout, true);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // 获取构建直播间信息的参数
        StreamSource.Builder builder = createStreamBuilder();
        // A null builder means the live info is incomplete: the screen toasts and closes before
        // any pusher is set up, and the later release in onDestroy then only clears fields.
        if (null == builder) {
            ToastUtil.showNonEmptyToast("直播信息不完整，请重新开播");
            finish();
            return;
        }
        // The listener may be null; every forwarding call checks it, so a null listener just drops
        // callbacks.
        final StreamStateListener listener = createStreamStateListener();
        // 将推流与预览进行关联
        pushInterface.setupPusher(builder, new ComStreamListener() {
            @Override
            public void notifyStreamAVStatus(final StreamAVOptions options) {
                // 这里的数据转移到了UI线程
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != listener) {
                            listener.notifyStreamAVStatus(options);
                        }
                    }
                });
            }

            // Unlike AV status and state changes, packet loss and both video frame callbacks are
            // passed on the pusher's calling thread, with no hop to the UI thread.
            @Override
            public void onPacketLossRate(float rate) {
                if (null != listener) {
                    listener.onPacketLossRate(rate);
                }
            }

            @Override
            public void onStateChanged(final StreamState state, final StreamAVOptions options) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != listener) {
                            listener.onStateChanged(state, options);
                        }
                    }
                });
            }

            @Override
            public void onVideoFrame(int i, int i1, int i2, float[] floats) {
                if (null != listener) {
                    listener.onVideoFrame(i, i1, i2, floats);
                }
            }

            @Override
            public void onVideoFrame(byte[] bytes, int i, int i1, int i2) {
                if (null != listener) {
                    listener.onVideoFrame(bytes, i, i1, i2);
                }
            }
        });
        // 设置屏幕方向，横屏或竖屏
        setRequestedOrientation(builder.isLandSpace() ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the pusher and drops its context reference once the activity goes away.
        pushInterface.release();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_preview_and_push_live;
    }

    /**
     * 子类必须提供的构建StreamSource信息，用于在基类中创建视频预览
     *
     * @return dataSource
     */
    abstract public StreamSource.Builder createStreamBuilder();

    /**
     * 子类必须提供的实现，用于接收基类中的预览回调状态
     *
     * @return 返回的是一个Listener，子类需要实现这个Listener用来获取预览状态
     */
    abstract public StreamStateListener createStreamStateListener();

    /**
     * 用于获取当前的主UI页面布局，加载到UI层中
     *
     * @return 返回布局ID
     */
    abstract public int getContentLayoutId();

}
