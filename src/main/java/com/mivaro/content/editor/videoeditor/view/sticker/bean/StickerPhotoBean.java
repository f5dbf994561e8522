package com.mivaro.content.editor.videoeditor.view.sticker.bean;

/**
 * A photo slot of a template.
 */
public class StickerPhotoBean extends StickerBaseBean {

    public String photoPath;
}
