package com.mivaro.folder.shop.shortvideo.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Data bean of this module, as the server sends it (Gson maps it by field name).
 */
public class VideoItemBean implements Serializable {
    private List<VideoInfoBean> videoInfoList;
    private String count;

    public List<VideoInfoBean> getVideoInfoList() {
        return videoInfoList;
    }

    public String getCount() {
        return count;
    }
}
