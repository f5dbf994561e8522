/*
 * Wraps a GetVideoBean under getVideo, the same name fetchVideo uses for its request parameter.
 */
package com.mivaro.folder.shop.shortvideo.entity;

import java.io.Serializable;

public class VideoQuoteBean implements Serializable{

    private GetVideoBean getVideo;

    public GetVideoBean getGetVideo() {
        return getVideo;
    }

    public void setGetVideo(GetVideoBean getVideo) {
        this.getVideo = getVideo;
    }

}
