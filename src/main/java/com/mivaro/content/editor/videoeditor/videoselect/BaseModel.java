package com.mivaro.content.editor.videoeditor.videoselect;

/**
 * A local media item of the gallery: a picture (PictureModel) or a video (VideoModel).
 */
public abstract class BaseModel {

    /** Date added, in seconds, used to sort pictures and videos together (newest first). */
    public long dateAdded;
}
