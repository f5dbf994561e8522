package com.mivaro.content.editor.videoeditor.view.sticker;

import android.view.View;

import com.mivaro.content.editor.videoeditor.view.sticker.bean.StickerBaseBean;

/**
 * A view showing one sticker of a template scene, bound to its bean.
 */
public interface IStickerElement<T extends View> {

    T getView();

    StickerBaseBean getStickerData();

    void setStickerData(StickerBaseBean stickerData);
}
