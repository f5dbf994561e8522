/*
 * Serializable wrapper holding one VdeoVolumeBean under vdeoVolume, the same key that
 * queryVideoVolume sends.
 */
package com.mivaro.video.entity;

import java.io.Serializable;

/**
 * 获得视频容量允许容量
 */
public class VideoVolumeBean implements Serializable {

    private VdeoVolumeBean vdeoVolume;

    public VdeoVolumeBean getVdeoVolume() {
        return vdeoVolume;
    }

    public void setVdeoVolume(VdeoVolumeBean vdeoVolume) {
        this.vdeoVolume = vdeoVolume;
    }

}
