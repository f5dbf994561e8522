package com.mivaro.content.editor.videoeditor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * The picture-crop view (com.mivaro.clipimage.ClipImageView: zoom, pan, a crop frame) with the
 * note editor's crop modes: 0 the picture's own shape, 1 1:1, 2 3:4, 3 4:3.
 */
public class ClipImageView extends com.mivaro.clipimage.ClipImageView {

    private int mCropMode;

    public ClipImageView(Context context) {
        super(context);
    }

    public ClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCropMode(int mode) {
        mCropMode = mode;
        float ratio;
        switch (mode) {
            case 1:
                ratio = 1f;
                break;
            case 2:
                ratio = 3f / 4f;
                break;
            case 3:
                ratio = 4f / 3f;
                break;
            default:
                Drawable d = getDrawable();
                ratio = d != null && d.getIntrinsicHeight() > 0
                        ? d.getIntrinsicWidth() / (float) d.getIntrinsicHeight() : 1f;
                break;
        }
        setPicRadio(ratio);
        // the crop frame follows the new shape at once
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        invalidate();
    }

    public int getCropMode() {
        return mCropMode;
    }

    /**
     * The part of the picture inside the crop frame.
     */
    public Bitmap clipCurrentMode() {
        return clip();
    }
}
