/*
 * Converts a template detail response into TemplateDataBean lists, whose sticker beans carry a
 * type code, geometry and styling for the editor. An image template becomes a single template
 * stacked as background (type 1), photos (type 2), foreground (type 3) and texts (type 4). A video
 * template becomes one template per material, each holding a background and its texts. Text beans
 * take the template size as their maximum width and height, and line counts below 1 are raised to
 * 1.
 */
package com.mivaro.content.editor.videoeditor.view.sticker;

import com.mivaro.content.editor.videoeditor.model.VideoTemplateDetailBean;
import com.mivaro.content.editor.videoeditor.view.sticker.bean.StickerBaseBean;
import com.mivaro.content.editor.videoeditor.view.sticker.bean.StickerCoverBean;
import com.mivaro.content.editor.videoeditor.view.sticker.bean.StickerLabelBean;
import com.mivaro.content.editor.videoeditor.view.sticker.bean.StickerPhotoBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @description sticker数据格式转换
 */
public class StickerDataConvertUtils {

    /**
     * Returns null for a null response. Otherwise it returns exactly one template, even when
     * images and texts are missing, because background and foreground beans are added with
     * whatever URLs the response holds. The result comes from Collections.singletonList, so
     * callers cannot add or remove templates.
     */
    public static List<TemplateDataBean> formatImageTemplate(VideoTemplateDetailBean response) {
        if (response == null) {
            return null;
        }
        TemplateDataBean template = new TemplateDataBean();
        List<StickerBaseBean> stickerBeanList = template.stickerBeanList = new ArrayList<>();
        // 背景图
        StickerCoverBean backgroundBean = new StickerCoverBean();
        backgroundBean.type = 1;
        // 背景图默认铺满
        backgroundBean.x = 0;
        backgroundBean.y = 0;
        backgroundBean.width = response.templateWidth;
        backgroundBean.height = response.templateHeight;
        backgroundBean.coverUrl = response.backgroundImgUrl;
        backgroundBean.isVideoTemplate = false;//格式为非视频模板
        stickerBeanList.add(backgroundBean);
        // 图片列表
        List<VideoTemplateDetailBean.ImageItem> imageList = response.images;
        // Null or empty image lists are skipped, which leaves only the background and foreground
        // before any texts.
        if (imageList != null && !imageList.isEmpty()) {
            for (VideoTemplateDetailBean.ImageItem image : response.images) {
                StickerPhotoBean photoBean = new StickerPhotoBean();
                photoBean.type = 2;
                // Photos are placed by their top-left corner as given in the response; no scaling
                // to preview size happens here.
                photoBean.x = image.leftX;
                photoBean.y = image.leftY;
                photoBean.width = image.width;
                photoBean.height = image.height;
                photoBean.photoPath = image.imgUrl;
                photoBean.rotate = image.rotate;
                photoBean.transparency = image.transparency;
                photoBean.isVideoTemplate = false;//格式为非视频模板
                stickerBeanList.add(photoBean);
            }
        }
        // 前景图
        StickerCoverBean foregroundBean = new StickerCoverBean();
        foregroundBean.type = 3;
        // 前景图默认铺满
        foregroundBean.x = 0;
        foregroundBean.y = 0;
        foregroundBean.width = response.templateWidth;
        foregroundBean.height = response.templateHeight;
        foregroundBean.coverUrl = response.foregroundImgUrl;
        foregroundBean.isVideoTemplate = false;//格式为非视频模板
        stickerBeanList.add(foregroundBean);
        // 文字列表
        ArrayList<VideoTemplateDetailBean.ImageText> texts = response.texts;
        if (texts != null && !texts.isEmpty()) {
            for (VideoTemplateDetailBean.ImageText text : response.texts) {
                StickerLabelBean labelBean = new StickerLabelBean();
                labelBean.type = 4;
                labelBean.x = text.leftX;
                labelBean.y = text.leftY;
                labelBean.color = text.color;
                labelBean.fontSize = text.fontSize;
                labelBean.hint = text.text;
                labelBean.font = text.font;
                labelBean.position = text.position;
                labelBean.range = text.range;
                labelBean.rangeMin = text.rangeMin;
                labelBean.rangeMax = text.rangeMax;
                labelBean.rotate = text.rotate;
                labelBean.transparency = text.transparency;
                // Text bounds are limited to the whole template, taken from the background bean
                // that was sized to it.
                labelBean.maxWidth = backgroundBean.width;
                labelBean.maxHeight = backgroundBean.height;
                labelBean.isVideoTemplate = false;//格式为非视频模板
                // The line count is at least 1: 0 or a negative value becomes 1, while 3 stays 3.
                labelBean.lineFeed = text.lineFeed < 1 ? 1 : text.lineFeed;
                // Image-template texts also take an explicit width and height from the response.
                labelBean.width = text.width;
                labelBean.height = text.height;
                stickerBeanList.add(labelBean);
            }
        }
        return Collections.singletonList(template);
    }

    /**
     * Returns null when the response or its materials list is null, and an empty list when
     * materials is empty. Each material yields its own template, and no photo or foreground beans
     * are made for video templates.
     */
    public static List<TemplateDataBean> formatVideoTemplate(VideoTemplateDetailBean response) {
        if (response != null && response.materials != null) {
            List<TemplateDataBean> stickers = new ArrayList<>();
            for (VideoTemplateDetailBean.VideoTemplateItem item : response.materials) {
                TemplateDataBean template = new TemplateDataBean();
                List<StickerBaseBean> stickerBeanList = template.stickerBeanList = new ArrayList<>();
                // 背景图
                StickerCoverBean backgroundBean = new StickerCoverBean();
                backgroundBean.type = 1;
                // 背景图默认铺满
                backgroundBean.x = 0;
                backgroundBean.y = 0;
                backgroundBean.width = response.templateWidth;
                backgroundBean.height = response.templateHeight;
                // The background comes from the material itself; sourcePath, isVideo and
                // placeholder carry whether and from where the material is a video.
                backgroundBean.coverUrl = item.backgroundUrl;
                backgroundBean.sourcePath = item.sourcePath;
                backgroundBean.isVideo = item.isVideo;
                backgroundBean.placeholder = item.placeholder;
                backgroundBean.isVideoTemplate = true;//格式为视频模板
                stickerBeanList.add(backgroundBean);
                // 文字列表
                ArrayList<VideoTemplateDetailBean.VideoTemplateTextItem> texts = item.texts;
                if (texts != null && !texts.isEmpty()) {
                    for (VideoTemplateDetailBean.VideoTemplateTextItem text : texts) {
                        StickerLabelBean labelBean = new StickerLabelBean();
                        labelBean.type = 4;
                        // Video texts are positioned by their center rather than by a top-left
                        // corner, and they get no width or height here, unlike image-template
                        // texts.
                        labelBean.centerX = text.centerX;
                        labelBean.centerY = text.centerY;
                        labelBean.color = text.color;
                        labelBean.fontSize = text.fontSize;
                        labelBean.hint = text.text;
                        labelBean.backgroundColor = text.backgroundColor;
                        labelBean.font = text.font;
                        labelBean.position = text.position;
                        labelBean.range = text.range;
                        labelBean.rangeMin = text.rangeMin;
                        labelBean.rangeMax = text.rangeMax;
                        labelBean.rotate = text.rotate;
                        labelBean.transparency = text.transparency;
                        labelBean.placeholder = text.placeholder;
                        labelBean.maxWidth = backgroundBean.width;
                        labelBean.maxHeight = backgroundBean.height;
                        labelBean.isVideoTemplate = true;//格式为视频模板
                        // Same lower bound of 1 line as in image templates.
                        labelBean.lineFeed = text.lineFeed < 1 ? 1 : text.lineFeed;
                        stickerBeanList.add(labelBean);
                    }
                }
                stickers.add(template);
            }
            return stickers;
        }
        return null;
    }
}
