package com.mivaro.content.editor.videoeditor.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A template's detail as the server sends it ("data" of the template detail query): an image
 * template (size, background / foreground, picture slots and texts) or a video template (its
 * materials, each a source slot with texts).
 */
public class VideoTemplateDetailBean implements Serializable {

    public int templateWidth;
    public int templateHeight;
    public String backgroundImgUrl;
    public String foregroundImgUrl;
    public String fontPath;
    public ArrayList<ImageItem> images;
    public ArrayList<ImageText> texts;
    public ArrayList<VideoTemplateItem> materials;

    public static class ImageItem implements Serializable {
        public int leftX;
        public int leftY;
        public int width;
        public int height;
        public String imgUrl;
        public int rotate;
        public String transparency;
    }

    public static class ImageText implements Serializable {
        public String text;
        public String color;
        public String font;
        public int fontSize;
        public int leftX;
        public int leftY;
        public int width;
        public int height;
        public int position;
        public int range;
        public int rangeMin;
        public int rangeMax;
        public int rotate;
        public String transparency;
        public int lineFeed;
    }

    public static class VideoTemplateItem implements Serializable {
        /** Length of the slot in seconds. */
        public float duration;
        public String backgroundUrl;
        public String placeholder;
        /** The picture or video chosen for the slot. */
        public String sourcePath;
        public boolean isVideo;
        public ArrayList<VideoTemplateTextItem> texts;
    }

    public static class VideoTemplateTextItem implements Serializable {
        public String text;
        public String color;
        public String backgroundColor;
        public String font;
        public int fontSize;
        public int centerX;
        public int centerY;
        public int position;
        public int range;
        public int rangeMin;
        public int rangeMax;
        public int rotate;
        public String transparency;
        public String placeholder;
        public int lineFeed;
    }
}
