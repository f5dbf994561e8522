/*
 * An ImageView that starts fitted and centred, and hands all touches to a PhotoViewAttacher that
 * zooms and pans the picture. The tap listener set here is passed on to the attacher.
 */
package com.mivaro.yuntai.chat.ui.view.zoom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可缩放的图片 of the picture viewer (see PhotoViewAttacher).
 */
public class PhotoView extends ImageView {
    private final PhotoViewAttacher attacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        // Created after the scale type is set. The attacher takes over the view's touch listener,
        // so a later setOnTouchListener on this view would cut it off.
        attacher = new PhotoViewAttacher(this);
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        attacher.setOnPhotoTapListener(listener);
    }
}
