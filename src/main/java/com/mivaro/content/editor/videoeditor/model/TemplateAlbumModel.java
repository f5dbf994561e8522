package com.mivaro.content.editor.videoeditor.model;

import android.text.TextUtils;

/**
 * One picture slot of an image template: the picture put in it (empty until chosen) and whether
 * the slot has the focus (the next chosen picture goes there).
 */
public class TemplateAlbumModel {

    private String imgPath;
    private boolean focusStatus;

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public boolean isFocusStatus() {
        return focusStatus;
    }

    public void setFocusStatus(boolean focusStatus) {
        this.focusStatus = focusStatus;
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(imgPath);
    }
}
