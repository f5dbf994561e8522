/*
 * Preview widget on LzStreamView that hosts a publisher's camera surface and wires zoom controls
 * to it. initView finds the preview container, gesture view and mask in the layout that getLayout
 * names. setLivePublisher then places the publisher's surface in that container. enableSeekBar,
 * which needs a publisher set first, connects the seek bar and pinch gesture to the publisher's
 * zoom.
 */
package com.selterel.sn_stream;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.selterel.streamproxy.widget.LzStreamView;
import com.selterel.streamproxy.widget.gesture.ScaleGestureView;
import com.selterel.streamproxy.widget.seekbar.VerticalSeekBar;
import com.prirara.live.LivePublisher;

import java.io.Serializable;

public class SuningStreamView extends LzStreamView<View> implements Serializable {

    private SurfaceView selfSurfaceView;
    private LivePublisher livePublisher;
    private RelativeLayout selfFrameLayout;
    private VerticalSeekBar settingBar;
    private ScaleGestureView scaleGesture;
    private View maskView;

    @Override
    protected int getLayout() {
        return R.layout.layout_streamer_sn;
    }

    public SuningStreamView(Context context) {
        super(context);
    }

    public SuningStreamView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuningStreamView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public View getSurfaceView() {
        return selfSurfaceView;
    }

    @Override
    protected void initView() {
        super.initView();
        // These lookups must run before setLivePublisher, which attaches the surface only when the
        // container has already been found.
        selfFrameLayout = (RelativeLayout) findViewById(R.id.selfCameraPreview);
        scaleGesture = (ScaleGestureView) findViewById(R.id.gesture);
        maskView = findViewById(R.id.maskView);
    }

    /**
     * Hiding shows the mask over the preview rather than touching the surface view.
     */
    public void hideSurface() {
        if (maskView != null) {
            maskView.setVisibility(VISIBLE);
        }
    }

    public void showSurface() {
        if (maskView != null) {
            maskView.setVisibility(GONE);
        }
    }

    public void setLivePublisher(LivePublisher livePublisher) {
        this.livePublisher = livePublisher;
        if (livePublisher != null) {
            selfSurfaceView = livePublisher.getSurfaceView();
            if (selfFrameLayout != null && selfSurfaceView != null) {
                // Index 0 places the surface beneath the container's other children, so overlays
                // from the layout stay on top.
                selfFrameLayout.addView(selfSurfaceView, 0);
            }
        } else {
            if (selfFrameLayout != null) {
                // Clearing removes every child of the container, not only the surface that was
                // added.
                selfFrameLayout.removeAllViews();
            }
        }
    }

    public void enableSeekBar() {
        // Without a publisher there is no zoom range to read, so nothing is enabled.
        if (livePublisher == null) {
            return;
        }

        if (settingBar != null) {
            settingBar.setVisibility(VISIBLE);
            settingBar.setMax(livePublisher.getMaxZoom());
            settingBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Checked again on each change because setLivePublisher(null) can clear the
                    // field after the listener is installed.
                    if (livePublisher != null) {
                        livePublisher.handleZoom(progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }


        if (scaleGesture != null) {
            scaleGesture.setVisibility(VISIBLE);
            // The gesture range is fixed at 0 to the maximum zoom read from the publisher at this
            // moment, and it starts at 0.
            scaleGesture.setSimpleScaleListener(new ScaleGestureView.SimpleScaleListener() {
                @Override
                public void onScale(float scaleFactor) {
                    if (settingBar != null) {
                        // When the seek bar exists, the gesture only moves it and the bar's
                        // listener forwards the zoom. The factor is truncated, so 12.7 becomes 12.
                        settingBar.setProgress((int) scaleFactor);
                    } else {
                        if (livePublisher != null) {
                            livePublisher.handleZoom((int) scaleFactor);
                        }
                    }
                }
            }, new float[]{0f, livePublisher.getMaxZoom()}, 0f);
        }
    }
}
