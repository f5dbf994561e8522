/*
 * Wraps a list of image templates. Each item keeps its fields as set, except the material count,
 * which it stores as text and converts to a number when read. The item type is a non-static inner
 * class, so each item is created through an enclosing ImageTemplateBean instance. toString prints
 * the list through the list's own toString, which calls each item's toString.
 */
package com.mivaro.content.editor.videoeditor.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class ImageTemplateBean implements Serializable {

    private List<ImageTemplateItem> data;

    public List<ImageTemplateItem> getData() {
        return data;
    }

    public void setData(List<ImageTemplateItem> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Returns "ImageTemplateBean [data=" followed by the list's text, or by "null" when no
        // list is set.
        return "ImageTemplateBean [data=" + data;
    }

    public class ImageTemplateItem implements Serializable {
        /**
         * The fixed serialVersionUID keeps serialized items readable after compatible edits to the
         * class. Changing it makes data serialized earlier fail to deserialize.
         */
        private static final long serialVersionUID = -5009041455891425357L;
        private String cover;
        private String templateId;
        private String propType;
        private String title;
        /**
         * Holds the count as text; getMaterialCount is the only place in this class that turns it
         * into a number.
         */
        private String materialCount;
        private Long templateType;

        public String getCover() {
            return cover;
        }

        /**
         * Turns the stored text into an Integer. "12" gives 12. null, "", "abc" and " 3"
         * (Integer.valueOf does not trim spaces) all give 0, so a caller cannot tell a bad value
         * from a real zero.
         */
        public Integer getMaterialCount() {
            if (!TextUtils.isEmpty(materialCount)) {
                try {
                    return Integer.valueOf(materialCount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Reached when the text is null or empty, or when parsing failed.
            return 0;
        }

        public String getPropType() {
            return propType;
        }

        public String getTemplateId() {
            return templateId;
        }

        public Long getTemplateType() {
            return templateType;
        }

        public String getTitle() {
            return title;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setMaterialCount(String materialCount) {
            this.materialCount = materialCount;
        }

        public void setPropType(String propType) {
            this.propType = propType;
        }

        public void setTemplateId(String templateId) {
            this.templateId = templateId;
        }

        public void setTemplateType(Long templateType) {
            this.templateType = templateType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public String toString() {
            return "Data [cover=" + cover + ", templateId=" + templateId + ", templateType=" + templateType
                    + ", propType=" + propType + ", title=" + title + ", materialCount=" + materialCount;
        }

    }

}
