package com.mivaro.content.editor.videoeditor.view.sticker.bean;

/**
 * A text of a template: the text the user typed (hint until then), its font, size and colour, its
 * length range and the largest box it may take.
 */
public class StickerLabelBean extends StickerBaseBean {

    public String text;
    public String hint;
    public String font;
    public long fontSize;
    public String color;
    public String backgroundColor;
    public int range;
    public int rangeMin;
    public int rangeMax;
    public int position;
    public int lineFeed = 1;
    public int maxWidth;
    public int maxHeight;
    public boolean hasFocus;
}
