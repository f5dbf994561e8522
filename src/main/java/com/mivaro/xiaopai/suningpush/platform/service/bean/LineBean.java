/*
 * Serializable line record filled by Gson from the line-permission JSON; permission is held as a
 * string and read or written through hasPermission and setPermission.
 */
package com.mivaro.xiaopai.suningpush.platform.service.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class LineBean implements Serializable {

    public String lineId;
    public String lineName;
    public String hasPermission;
    public String headUrl;
    public String liveStatus;
    public String roomId;
    public String storeName;
    public String tenantId;

    /**
     * Only the exact string "1" counts; null or any other value is false.
     */
    public boolean hasPermission() {
        return TextUtils.equals(hasPermission, "1");
    }

    public void setPermission(boolean hasPermission) {
        if (hasPermission) {
            this.hasPermission = "1";
        } else {
            this.hasPermission = "0";
        }
    }


}
