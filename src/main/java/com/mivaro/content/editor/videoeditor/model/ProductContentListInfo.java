/*
 * Holds one reply made of a code, a message and a list of content entries. Each entry carries an
 * id, an image URL, a type, note and video statuses, a title and a publish time. Numbers are boxed
 * as Long and Integer, so missing values stay null, and the publish time is kept as unparsed text.
 * Both classes pin a serialVersionUID, so compatible edits keep serialized data readable.
 */
package com.mivaro.content.editor.videoeditor.model;

import java.io.Serializable;
import java.util.List;

public class ProductContentListInfo implements Serializable {

    /**
     * Changing this value makes instances serialized earlier fail to load with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1330364169434052115L;

    private String code;

    private String msg;

    /**
     * Stays null until it is set, so check it before iterating over it.
     */
    private List<Data> data;

    public String getCode() {
        return code;
    }

    public List<Data> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // Prints code, msg and data after the prefix "ProductContentListInfo [". The list prints
        // through each Data entry's toString.
        return "ProductContentListInfo [code=" + code + ", msg=" + msg + ", data=" + data;
    }

    public static class Data implements Serializable {
        private Long contentId;
        private String imageUrl;
        private Integer type;
        private Integer noteStatus;
        private Integer videoStatus;
        private String title;
        private String publishTime;
        /**
         * The nested class has its own id because each Serializable class is versioned on its own,
         * apart from the outer class.
         */
        private static final long serialVersionUID = 8858710113145926545L;

        public Long getContentId() {
            return contentId;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public Integer getNoteStatus() {
            return noteStatus;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public String getTitle() {
            return title;
        }

        public Integer getType() {
            return type;
        }

        public Integer getVideoStatus() {
            return videoStatus;
        }

        public void setContentId(Long contentId) {
            this.contentId = contentId;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setNoteStatus(Integer noteStatus) {
            this.noteStatus = noteStatus;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public void setVideoStatus(Integer videoStatus) {
            this.videoStatus = videoStatus;
        }

        @Override
        public String toString() {
            // Quotes the string fields but not the numbers. For example, contentId 7 with title
            // "Sale" gives "Data{contentId=7, ..., title='Sale', ...}", and a null title prints as
            // title='null'.
            return "Data{" +
                    "contentId=" + contentId +
                    ", type=" + type +
                    ", noteStatus=" + noteStatus +
                    ", videoStatus=" + videoStatus +
                    ", title='" + title + '\'' +
                    ", imageUrl='" + imageUrl + '\'' +
                    ", publishTime='" + publishTime + '\'' +
                    '}';
        }
    }
}
