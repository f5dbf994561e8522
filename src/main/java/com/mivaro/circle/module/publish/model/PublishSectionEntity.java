package com.mivaro.circle.module.publish.model;

import java.io.Serializable;
import java.util.List;

/**
 * One section of a post: its text and its pictures.
 */
public class PublishSectionEntity implements Serializable {
    private String content;
    private List<String> pics;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getPics() {
        return pics;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }
}
