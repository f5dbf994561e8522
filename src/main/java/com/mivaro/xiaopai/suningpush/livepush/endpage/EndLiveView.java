/*
 * A RelativeLayout that inflates the end-of-live layout into itself, the same layout the fragment
 * uses, and looks up its close, status, time, viewer and upload child views. It sets no text,
 * visibility or listeners on them.
 */
package com.mivaro.xiaopai.suningpush.livepush.endpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.xiaopai.suningpush.R;

/**
 * 直播结束页面
 */

public class EndLiveView extends RelativeLayout {
    private Context context;
    private ImageView closeButton;
    private TextView statusText;
    private TextView liveTimeText;
    private TextView liveWatcherText;
    private TextView uploadButton;


    public EndLiveView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public EndLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * This is called from the constructors through initViews, so an override runs before the
     * subclass's own fields are initialized.
     */
    protected int getLayout() {
        return R.layout.fragment_live_end;
    }

    private void initViews() {
        // Passing this as the root attaches the inflated children directly inside this view.
        View.inflate(context, getLayout(), this);

        closeButton = (ImageView) findViewById(R.id.closeBtn);
        statusText = (TextView) findViewById(R.id.statusTv);
        liveTimeText = (TextView) findViewById(R.id.liveTimeTv);
        liveWatcherText = (TextView) findViewById(R.id.liveWatcherTv);
        uploadButton = (TextView) findViewById(R.id.uploadBtn);


    }

}
