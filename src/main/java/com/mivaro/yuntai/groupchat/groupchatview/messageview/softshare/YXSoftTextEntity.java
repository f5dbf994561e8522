package com.mivaro.yuntai.groupchat.groupchatview.messageview.softshare;

import java.util.List;

/**
 * Content of a 软文 (picture and text) share message, decoded from its JSON.
 */
public class YXSoftTextEntity {
    private String type;
    private String title;
    private String content;
    private List<String> imageUrls;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }
}
