/*
 * A gallery picture identified by its path. Two models are equal, and hash alike, when their paths
 * match, which includes both paths being null.
 */
package com.mivaro.content.editor.videoeditor.videoselect;

import android.text.TextUtils;

/**
 * A local picture of the gallery.
 */
public class PictureModel extends BaseModel {

    public String picPath;

    public PictureModel(String picPath) {
        this.picPath = picPath;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PictureModel && TextUtils.equals(picPath, ((PictureModel) o).picPath);
    }

    @Override
    public int hashCode() {
        return picPath == null ? 0 : picPath.hashCode();
    }
}
