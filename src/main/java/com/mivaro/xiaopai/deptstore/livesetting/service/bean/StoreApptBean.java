/*
 * Wraps an appointment response whose Data holds room ids, an appointment cid, times, title,
 * images, room type, display mode, scene and cover description, alongside an Error and a string ok
 * flag.
 */
package com.mivaro.xiaopai.deptstore.livesetting.service.bean;

import java.io.Serializable;

public class StoreApptBean implements Serializable{
    public Data data;
    public Error error;
    public String ok;

    /**
     * An inner class, so serializing it also writes the enclosing StoreApptBean.
     */
    public class Data implements Serializable{
        public Integer roomId;
        public Integer storeRoomId;
        public Long apptCid;
        public String startTime;
        public String endTime;
        public String liveStartTime;
        public String title;
        public String coverUrl;
        public String headImageUrl;
        public String roomType;
        public Integer displayMode;
        public Integer sceneId;
        public String coverDesc;
    }

    public class Error implements Serializable{
        public String code;
        public String message;
    }
}
