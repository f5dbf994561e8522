package com.mivaro.content.editor.videoeditor.util;

import com.mivaro.content.editor.videoeditor.model.ArtTextTemplateBean;

/**
 * Turns an art-text template into the sticker that is put on the picture.
 */
public class ArtTextUtils {

    /** Sticker type of an art text (a background picture with its texts). */
    public static final int TYPE_ART_TEXT = 5;

    /**
     * A new sticker for the template: the template's own data and texts, sized as the template,
     * centred (x and y unset), unscaled and unturned, at the given index among the stickers.
     */
    public static ArtTextTemplateBean.ArtTextTemplateData getParseData(ArtTextTemplateBean.ArtTextTemplateData template, int index) {
        ArtTextTemplateBean.ArtTextTemplateData data = new ArtTextTemplateBean.ArtTextTemplateData();
        data.templateId = template.templateId;
        data.cover = template.cover;
        data.templateType = template.templateType;
        data.viewUrl = template.viewUrl;
        data.createDttm = template.createDttm;
        data.updateDttm = template.updateDttm;
        data.detail = template.detail;
        data.type = TYPE_ART_TEXT;
        data.index = index;
        data.scale = 1f;
        data.rotation = 0;
        if (template.detail != null) {
            data.width = template.detail.templateWidth;
            data.height = template.detail.templateHeight;
        }
        return data;
    }
}
