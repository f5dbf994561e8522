/*
 * Stand-in for the live-streaming engine (the native publisher that the Suning streamer drives,
 * com.prirara.live, which can't be had): a factory whose streamer keeps the state the live screens
 * ask about and reports it to their listener, a preview view over a plain SurfaceView, and a
 * link-mic that never links. Nothing is captured, encoded or sent.
 */
package com.selterel.sn_stream;

import android.content.Context;

import com.selterel.streamproxy.IStreamFactory;
import com.selterel.streamproxy.config.SourceType;
import com.selterel.streamproxy.config.StreamerType;
import com.selterel.streamproxy.core.IStreamer;
import com.selterel.streamproxy.linkmic.ILinkMic;
import com.selterel.streamproxy.linkmic.LinkMicLayout;
import com.selterel.streamproxy.widget.LzStreamView;

public class PlainStreamFactory implements IStreamFactory {

    private StreamerType streamerType = StreamerType.SUNING;

    @Override
    public void setStreamerType(StreamerType streamerType) {
        this.streamerType = streamerType;
    }

    public StreamerType getStreamerType() {
        return streamerType;
    }

    @Override
    public void initStreamer(Context context) {
    }

    @Override
    public LzStreamView createStreamerView(Context context) {
        return new PlainStreamView(context);
    }

    @Override
    public IStreamer createStreamer(Context context, StreamerType streamerType, SourceType sourceType) {
        if (streamerType != null) {
            this.streamerType = streamerType;
        }
        return new PlainStreamer();
    }

    @Override
    public ILinkMic createLinkMic(Context context, LinkMicLayout linkMicLayout) {
        return new PlainLinkMic();
    }
}
