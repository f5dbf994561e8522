/*
 * Page of store-room results, with a count kept as text and a list of RoomInfo entries whose
 * fields are public and left unvalidated.
 */
package com.mivaro.xiaopai.sop.livesetting.service.bean;

import java.io.Serializable;
import java.util.List;

public class QueryStoreRoomInfoData implements Serializable {
    public String count;
    public List<RoomInfo> list;

    /**
     * Static nested, so Gson can build entries without an enclosing instance.
     */
    public static class RoomInfo implements Serializable {
        public int storeRoomId;
        /**
         * The boxed Integer fields stay null when absent, unlike storeRoomId, which falls back to
         * 0.
         */
        public Integer internal;
        public String storeCode;
        public String storeLevel;
        public String lineId;
        public String storeName;
        public String parentSquareCode;
        public String parentStoreCode;
        public String storeCategory;
        public Integer liveStatus;
        public Integer roomId;
        public String tenantId;
        public String storeType;
        public String storeFormat;
    }
}
