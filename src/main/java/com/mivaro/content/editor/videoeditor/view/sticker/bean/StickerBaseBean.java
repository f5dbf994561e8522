package com.mivaro.content.editor.videoeditor.view.sticker.bean;

import android.graphics.Rect;

import java.io.Serializable;

/**
 * One element of a template scene. type: 1 background, 2 photo, 3 foreground, 4 text. An element is
 * placed by its top-left corner (x, y) or, while x / y are -1, by its centre (centerX, centerY), in
 * template pixels; viewRect and previewWidth/previewHeight are where the view last laid it out.
 */
public class StickerBaseBean implements Serializable {

    public int type;
    public int index;
    public int x = -1;
    public int y = -1;
    public int centerX;
    public int centerY;
    public int leftX;
    public int leftY;
    public int width;
    public int height;
    public float scale = 1f;
    public int rotate;
    public String transparency;
    public String placeholder;
    public boolean isVideoTemplate;
    public transient Rect viewRect;
    public int previewWidth;
    public int previewHeight;
}
