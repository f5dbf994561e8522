/*
 * Describes art-text templates as plain objects with public fields: a list of templates, each with
 * a cover, a type, a rotation and a detail block. The detail block sets the canvas size,
 * background and foreground images, a font path and the text items to place. No class has logic,
 * so the values stay exactly as set by whoever builds or decodes them.
 */
package com.mivaro.content.editor.videoeditor.model;

import com.mivaro.content.editor.videoeditor.view.sticker.bean.StickerBaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ArtTextTemplateBean implements Serializable {
    public ArrayList<ArtTextTemplateData> data;

    public static class ArtTextTemplateData extends StickerBaseBean implements Serializable {
        public String templateId;
        public String cover;
        public int templateType;
        public String viewUrl;
        /**
         * Starts at 0, so a template whose rotation is never set has no rotation.
         */
        public float rotation = 0;
        public ArtTextDetail detail;

        public String createDttm;
        public String updateDttm;
    }

    public static class ArtTextDetail implements Serializable {
        public int templateWidth;
        public int templateHeight;
        public String backgroundImgUrl;
        public String foregroundImgUrl;

        public String fontPath;
        /**
         * Holds one TextDetail per text item in the template, and stays null unless it is
         * assigned.
         */
        public List<TextDetail> texts;
    }

    public static class TextDetail implements Serializable {
        public String text;
        public String color;
        public String font;
        public int transparency;
        public int rotate;
        public int range;
        //排列方式
        public int position;
        //行数
        public int lineFeed;
        //区域
        public int width;
        public int height;
        //坐标
        public int leftX;
        public int leftY;


        //字体大小
        public int fontSize;
        //范围
        public int rangeMin;
        public int rangeMax;
    }

}
