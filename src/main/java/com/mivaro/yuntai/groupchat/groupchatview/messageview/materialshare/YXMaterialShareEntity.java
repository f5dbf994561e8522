package com.mivaro.yuntai.groupchat.groupchatview.messageview.materialshare;

/**
 * Content of a shared material message, decoded from its JSON.
 */
public class YXMaterialShareEntity {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
