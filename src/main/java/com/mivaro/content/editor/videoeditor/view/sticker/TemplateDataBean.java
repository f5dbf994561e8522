/*
 * Serializable holder of a template's sticker beans, so the list travels as one object.
 */
package com.mivaro.content.editor.videoeditor.view.sticker;

import com.mivaro.content.editor.videoeditor.view.sticker.bean.StickerBaseBean;

import java.io.Serializable;
import java.util.List;

public class TemplateDataBean implements Serializable {
    public List<StickerBaseBean> stickerBeanList;
}
