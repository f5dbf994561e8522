/*
 * Frame that holds a photo sticker: given a bean, it resizes itself to the bean's preview size and
 * adds a StickerPhotoView child configured with the same bean.
 */
package com.mivaro.content.editor.videoeditor.view.sticker;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.mivaro.content.editor.videoeditor.view.sticker.bean.StickerBaseBean;
import com.mivaro.content.editor.videoeditor.view.sticker.bean.StickerPhotoBean;

/**
 * @description 图片相框
 */
public class StickerPhotoFrameLayout extends FrameLayout implements IStickerElement<StickerPhotoFrameLayout> {

    private StickerPhotoBean stickerBean;

    public StickerPhotoFrameLayout(@NonNull Context context) {
        super(context);
    }

    public StickerPhotoFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StickerPhotoFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public StickerPhotoFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public StickerPhotoFrameLayout getView() {
        return this;
    }

    @Override
    public StickerBaseBean getStickerData() {
        return stickerBean;
    }

    /**
     * A null bean leaves the frame untouched; any other bean resizes it, but only a photo bean is
     * stored and shown.
     */
    @Override
    public void setStickerData(StickerBaseBean stickerData) {
        if (stickerData == null) {
            return;
        }
        // 设置父容器view相应大小
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.width = stickerData.previewWidth;
        lp.height = stickerData.previewHeight;
        setLayoutParams(lp);

        // 设置相框图
        if (stickerData instanceof StickerPhotoBean) {
            // Each call with a photo bean adds a new StickerPhotoView; earlier children are not
            // removed here, so repeated calls stack photo views.
            stickerBean = (StickerPhotoBean) stickerData;
            StickerPhotoView stickerPhotoView = new StickerPhotoView(getContext());
            stickerPhotoView.setStickerData(stickerBean);
            // Added without explicit params, so the child gets FrameLayout's default params, which
            // fill the frame.
            addView(stickerPhotoView);
        }
    }
}
