/*
 * Serializable holder for one picked media item: an image URL that starts empty, a video path that
 * starts null, and a position that starts unset.
 */
package com.mivaro.folder.aftersale.replacement.wiget;

import java.io.Serializable;

public class MediaEntity implements Serializable {

    private String imageUrl = "";
    private String videoPath;
    private int position = -1;//位置，初始为-1

    public String getImageUrl() {
        return imageUrl;
    }

    public int getPosition() {
        return position;
    }

    public String getVideoPath() {return videoPath;}

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setVideoPath(String videoPath) {this.videoPath = videoPath;}
}
