/*
 * Image view that shows a cover sticker: it loads the bean's cover URL with Glide and hands back
 * the same bean on request.
 */
package com.mivaro.content.editor.videoeditor.view.sticker;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.mivaro.content.editor.videoeditor.view.sticker.bean.StickerBaseBean;
import com.mivaro.content.editor.videoeditor.view.sticker.bean.StickerCoverBean;

/**
 * @description 封面
 */
public class StickerCoverView extends AppCompatImageView implements IStickerElement<StickerCoverView> {

    private StickerCoverBean stickerCoverBean;

    public StickerCoverView(Context context) {
        super(context);
    }

    public StickerCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickerCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public StickerCoverView getView() {
        return this;
    }

    @Override
    public StickerBaseBean getStickerData() {
        return stickerCoverBean;
    }

    @Override
    public void setStickerData(StickerBaseBean stickerData) {
        if (stickerData == null) {
            return;
        }
        if (stickerData instanceof StickerCoverBean) {
            // The bean is kept even when its URL is empty, so getStickerData returns it though no
            // image was requested. Null and non-cover beans are ignored and leave any earlier bean
            // in place.
            this.stickerCoverBean = (StickerCoverBean) stickerData;
            if (!TextUtils.isEmpty(stickerCoverBean.coverUrl)) {
                // Glide loads asynchronously and is tied to this view's context, so the image
                // appears after this call returns.
                Glide.with(getContext()).load(stickerCoverBean.coverUrl).into(this);
            }
        }
    }
}
