/*
 * Wraps a VdeoVolumeBean under vdeoVolume, the key that queryVideoVolume uses for its request.
 */
package com.mivaro.folder.shop.shortvideo.entity;

import java.io.Serializable;

public class VideoVolumeBean implements Serializable{
    /**
     * vdeoVolume":{"errorCode":"错误代码","errorMsg":"错误消息","result":{"isOK":"是否成功","reason":"失败原因"},"returnFlag":"返回标识"
     */
    private VdeoVolumeBean  vdeoVolume ;

    /**
     * Returns null until setVdeoVolume has been called.
     */
    public VdeoVolumeBean getVdeoVolume() {
        return vdeoVolume;
    }

    public void setVdeoVolume(VdeoVolumeBean vdeoVolume) {
        this.vdeoVolume = vdeoVolume;
    }

}
