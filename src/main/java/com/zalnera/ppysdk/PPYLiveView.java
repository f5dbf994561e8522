package com.zalnera.ppysdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * The camera preview surface of a stream; PPYStream hands it to the camera engine.
 */
public class PPYLiveView extends SurfaceView {
    public PPYLiveView(Context context) {
        super(context);
    }

    public PPYLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
