/*
 * Holds the data for one gif emoticon in five independent fields with plain getters and setters.
 * Nothing is validated or derived, so each string stays null and each int stays 0 until its setter
 * runs.
 */
package com.mivaro.yuntai.chat.model;

/**
 * @ClassName: GifResouseEntity
 * @Description: gif表情的资源信息（资源名、直接显示的图片资源、位置）
 **/
public class GifResouseEntity {
    private String gifContent;
    private String gifRes;
    /**
     * The class description says photoRes is the image shown directly, while gifRes keeps the gif
     * resource as a string.
     */
    private int photoRes;
    private int position;
    private String sendContent;

    public String getGifContent() {
        return gifContent;
    }

    public String getGifRes() {
        return gifRes;
    }

    public int getPhotoRes() {
        return photoRes;
    }

    public int getPosition() {
        return position;
    }

    public String getSendContent() {
        return sendContent;
    }

    public void setGifContent(String gifContent) {
        this.gifContent = gifContent;
    }

    public void setGifRes(String gifRes) {
        this.gifRes = gifRes;
    }

    public void setPhotoRes(int photoRes) {
        this.photoRes = photoRes;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSendContent(String sendContent) {
        this.sendContent = sendContent;
    }
}
