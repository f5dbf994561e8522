package com.selterel.streamproxy;

import android.content.Context;

import com.selterel.streamproxy.config.SourceType;
import com.selterel.streamproxy.config.StreamerType;
import com.selterel.streamproxy.core.IStreamer;
import com.selterel.streamproxy.linkmic.ILinkMic;
import com.selterel.streamproxy.linkmic.LinkMicLayout;
import com.selterel.streamproxy.widget.LzStreamView;

/**
 * Builds the streamer, its preview view and the link-mic object. The streamer type can be injected
 * through setStreamerType, but createStreamer also takes a StreamerType and SourceType on every
 * call.
 */
public interface IStreamFactory {

    /**
     * 注入推流传输框架类型（ksy,qiniu,self......）
     * @param streamerType {@link StreamerType}
     */
    void setStreamerType(StreamerType streamerType);

    /**
     * 初始化推流框架
     * @param context {@link Context}
     */
    void initStreamer(Context context);

    /**
     * 生产LzStreamView
     * @param context {@link Context}
     * @return {@link LzStreamView}
     */
    LzStreamView createStreamerView(Context context);

    /**
     * 生产Streamer对象
     * @param context {@link Context}
     * @return {@link IStreamer}
     */
    IStreamer createStreamer(Context context, StreamerType streamerType, SourceType sourceType);

    /**
     * 生产连麦对象
     * @param context {@link Context}
     * @param linkMicLayout {@link LinkMicLayout}
     * @return {@link ILinkMic}
     */
    ILinkMic createLinkMic(Context context, LinkMicLayout linkMicLayout);
}
