/*
 * Returns a deep copy of a room record with store format and store type normalized, leaving the
 * input untouched.
 */
package com.mivaro.xiaopai.deptstore.shop;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivaro.xiaopai.deptstore.livesetting.service.bean.QueryStoreRoomInfoData;

public class ShopUtil {

    public static QueryStoreRoomInfoData.RoomInfo normalizeStoreFormat(QueryStoreRoomInfoData.RoomInfo roomInfo) {
        if (roomInfo == null) {
            return null;
        }
        // Serializing to JSON and parsing back gives an independent object, so the edits below
        // never touch roomInfo.
        Gson gson = new Gson();
        String json = gson.toJson(roomInfo);
        // 深拷贝
        QueryStoreRoomInfoData.RoomInfo result = gson.fromJson(json, QueryStoreRoomInfoData.RoomInfo.class);

        if (result == null) {
            return null;
        }
        // A "P" or empty format becomes "OC", which then matches the last branch and clears
        // storeType. Format "1" forces storeType "1", and any other format keeps storeType as
        // parsed.
        if ("P".equals(result.storeFormat) || TextUtils.isEmpty(result.storeFormat)){
            result.storeFormat = "OC";
        }
        if ("1".equals(result.storeFormat)) {
            result.storeType = "1";
        }
        if ("OC".equals(result.storeFormat)) {
            result.storeType = null;
        }

        return result;
    }
}
