/*
 * Stand-in for the live-streaming engine's preview view (see PlainStreamFactory): a plain
 * SurfaceView that nothing draws into.
 */
package com.selterel.sn_stream;

import android.content.Context;
import android.view.SurfaceView;

import com.selterel.streamproxy.widget.LzStreamView;

public class PlainStreamView extends LzStreamView<SurfaceView> {

    private SurfaceView surfaceView;

    public PlainStreamView(Context context) {
        super(context);
    }

    @Override
    protected int getLayout() {
        return 0;
    }

    @Override
    protected void initView() {
        surfaceView = new SurfaceView(getContext());
        rootView = surfaceView;
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public SurfaceView getSurfaceView() {
        return surfaceView;
    }
}
