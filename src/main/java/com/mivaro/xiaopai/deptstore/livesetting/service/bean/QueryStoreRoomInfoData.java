/*
 * Holds a room-info list with a count kept as a String; each RoomInfo carries room, store, line,
 * status and hierarchy values in public fields.
 */
package com.mivaro.xiaopai.deptstore.livesetting.service.bean;

import java.io.Serializable;
import java.util.List;

public class QueryStoreRoomInfoData implements Serializable{
    public String count;
    public List<QueryStoreRoomInfoData.RoomInfo> list;


    /**
     * Static nested, so RoomInfo objects can be built on their own without a
     * QueryStoreRoomInfoData instance.
     */
    public static class RoomInfo implements Serializable {
        public int roomId;
        public int storeRoomId;
        public String storeCode;
        public String storeName;
        public String type;
        public String lineId;
        public int liveStatus;
        public String parentStoreCode;
        public String parentSquareCode;
        public int internal;
        public String storeLevel;
        public String storeFormat;
        public String storeCategory;
        public String tenantId;
        public String programId;
        public String storeType;
    }
}
