/*
 * Serializable wrapper holding one GetVideoBean in the field getVideo, the same name as the key
 * under which queryVideo sends its JSON.
 */
package com.mivaro.video.entity;

import java.io.Serializable;

/**
 * 视频引用
 */

public class VideoQuoteBean implements Serializable {

    /**
     * getVideo : {"mappingCode":"25206815","mappingTypeName":"微community","mappingName":"引用视频XXOO"}
     */

    private GetVideoBean getVideo;

    public GetVideoBean getGetVideo() {
        return getVideo;
    }

    public void setGetVideo(GetVideoBean getVideo) {
        this.getVideo = getVideo;
    }

}
