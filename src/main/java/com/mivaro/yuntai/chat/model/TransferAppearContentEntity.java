/*
 * Describes a transfer message's display content as an ordered list of text segments, each
 * carrying its own text, color, a from value and an optional click event. The three classes only
 * hold data through getters and setters: the outer class owns the list, each StrObj segment may
 * point to one EventObj, and nothing here checks or fills in any value, so every field stays null
 * until set.
 */
package com.mivaro.yuntai.chat.model;

import java.util.List;

public class TransferAppearContentEntity {

    /**
     * Segments in list order; null until setContent is called, and the getter hands back the same
     * list reference the setter stored.
     */
    private List<StrObj> content;

    public List<StrObj> getContent() {
        return content;
    }

    public void setContent(List<StrObj> content) {
        this.content = content;
    }

    public static class StrObj {
        /**
         * text : 转接给
         * color : #999999
         * from : both
         * event : {"url":"","type":"action","pcWapUrl":""}
         */

        private String text;
        private String color;
        private String from;
        private EventObj event;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getFrom() {
            return from;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public EventObj getEvent() {
            return event;
        }

        public void setEvent(EventObj event) {
            this.event = event;
        }

    }

    public static class EventObj {
        /**
         * url :
         * type : action
         * pcWapUrl :
         */

        private String url;
        private String type;
        private String pcWapUrl;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPcWapUrl() {
            return pcWapUrl;
        }

        public void setPcWapUrl(String pcWapUrl) {
            this.pcWapUrl = pcWapUrl;
        }
    }
}
