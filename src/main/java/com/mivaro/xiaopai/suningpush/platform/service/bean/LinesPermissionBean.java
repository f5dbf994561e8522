/*
 * Gson model of the line-permission response: a list of tenant entries, each with rooms, each room
 * holding its lines as LineBean objects.
 */
package com.mivaro.xiaopai.suningpush.platform.service.bean;

import java.io.Serializable;
import java.util.List;

public class LinesPermissionBean implements Serializable {

    public List<Data> data;
    public String errorCode;
    public String message;

    public class Data implements Serializable {

        public List<Room> roomList;
        public String tenantId;
    }

    public class Room implements Serializable {

        public String storeName;
        public String liveStatus;
        public String headUrl;
        public String roomId;
        public String roomType;
        public List<LineBean> lines;
    }


}
