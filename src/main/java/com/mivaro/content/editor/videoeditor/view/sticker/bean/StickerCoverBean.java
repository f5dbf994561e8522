package com.mivaro.content.editor.videoeditor.view.sticker.bean;

/**
 * A background or foreground picture spanning the template; in a video template the background
 * is the chosen source (sourcePath, a video when isVideo).
 */
public class StickerCoverBean extends StickerBaseBean {

    public String coverUrl;
    public String sourcePath;
    public boolean isVideo;
}
