/*
 * Serializable model of a share request. It holds a list of entries, one per shareType, that
 * Navigator.shareToMiniProgram fills with Gson from the caller's JSON and sends as JSON to the
 * share activity. Gson maps fields by name here because there are no annotations, so each field
 * name is also its JSON key.
 */
package com.mivaro.xiaopai.suningpush.navigate;

import java.io.Serializable;
import java.util.List;

public class ShareDataModel implements Serializable {

    /**
     * Null until setShareList is called. Navigator sets it to five or six entries.
     */
    private List<ShareListModel> shareList;

    public List<ShareListModel> getShareList() {
        return shareList;
    }

    public void setShareList(List<ShareListModel> shareList) {
        this.shareList = shareList;
    }

    /**
     * The list's own toString calls each entry's toString.
     */
    @Override
    public String toString() {
        return "ShareDataModel{" +
                "shareList=" + shareList +
                '}';
    }

    /**
     * One share channel. All entries built for a single request hold the same values apart from
     * shareType, and for type 4 possibly logoUrl.
     */
    public static class ShareListModel implements Serializable {
        private String title;
        /**
         * For shareType 4 this is replaced by "miniProPic" when the input has it.
         */
        private String logoUrl;
        private String content;
        private String shareUrl;
        private String userName;
        /**
         * Whether the input JSON has "path" decides whether a type 4 entry is built at all.
         */
        private String path;
        private String pictureUrl;
        private int withShareTicket;
        private int miniprogramType;
        private String copyString;
        /**
         * Set by Navigator to the loop index, 0 to 5.
         */
        private int shareType;

        public String getContent() {
            return content;
        }

        public String getCopyString() {
            return copyString;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public int getMiniprogramType() {
            return miniprogramType;
        }

        public String getPath() {
            return path;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public int getShareType() {
            return shareType;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getUserName() {
            return userName;
        }

        public int getWithShareTicket() {
            return withShareTicket;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCopyString(String copyString) {
            this.copyString = copyString;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public void setMiniprogramType(int miniprogramType) {
            this.miniprogramType = miniprogramType;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setWithShareTicket(int withShareTicket) {
            this.withShareTicket = withShareTicket;
        }

        /**
         * Shows every field except pictureUrl. The int fields other than shareType are printed
         * inside quotes.
         */
        @Override
        public String toString() {
            return "ShareListModel{" +
                    "title='" + title + '\'' +
                    ", logoUrl='" + logoUrl + '\'' +
                    ", content='" + content + '\'' +
                    ", shareUrl='" + shareUrl + '\'' +
                    ", userName='" + userName + '\'' +
                    ", path='" + path + '\'' +
                    ", withShareTicket='" + withShareTicket + '\'' +
                    ", miniprogramType='" + miniprogramType + '\'' +
                    ", copyString='" + copyString + '\'' +
                    ", shareType=" + shareType +
                    '}';
        }
    }
}
