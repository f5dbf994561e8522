/*
 * Binds a photo-sticker bean to an image view. setStickerData copies the bean's rotation and
 * parsed transparency to the view and has Glide load the photo path into it, with centre-crop
 * scaling set in each constructor.
 */
package com.mivaro.content.editor.videoeditor.view.sticker;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.mivaro.content.editor.videoeditor.view.sticker.bean.StickerBaseBean;
import com.mivaro.content.editor.videoeditor.view.sticker.bean.StickerPhotoBean;

/**
 * Shows a photo sticker: its picture, turned by rotate and faded by transparency (0..1).
 */
public class StickerPhotoView extends AppCompatImageView implements IStickerElement<StickerPhotoView> {

    private StickerPhotoBean stickerPhotoBean;

    public StickerPhotoView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public StickerPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    public StickerPhotoView getView() {
        return this;
    }

    @Override
    public StickerBaseBean getStickerData() {
        return stickerPhotoBean;
    }

    @Override
    public void setStickerData(StickerBaseBean stickerData) {
        // Beans of any other kind are ignored, and the sticker bound before stays bound.
        if (!(stickerData instanceof StickerPhotoBean)) {
            return;
        }
        stickerPhotoBean = (StickerPhotoBean) stickerData;
        setRotation(stickerPhotoBean.rotate);
        // Reuses the text sticker's parser, so "50" gives 0.5 and "0.3" stays 0.3.
        setAlpha(StickerTextView.parseAlpha(stickerPhotoBean.transparency));
        // Without a path no load starts, and whatever the view showed before remains.
        if (!TextUtils.isEmpty(stickerPhotoBean.photoPath)) {
            Glide.with(getContext()).load(stickerPhotoBean.photoPath).into(this);
        }
    }
}
