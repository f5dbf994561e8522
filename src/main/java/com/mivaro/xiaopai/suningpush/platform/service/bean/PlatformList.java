package com.mivaro.xiaopai.suningpush.platform.service.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of queryPlatformList.do: the live platforms (lines) the user may start on. A row is also
 * built from a LineBean and stored, as JSON, as the user's chosen platform (lineId, tenantId).
 */
public class PlatformList implements Serializable {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        private java.util.List<List> list = new ArrayList<>();

        public java.util.List<List> getList() {
            return list;
        }

        public void setList(java.util.List<List> list) {
            this.list = list;
        }
    }

    /** One platform: its id and name, the line and tenant it runs on, 1 when the user may use it. */
    public static class List implements Serializable {
        private int cpId;
        private String cpName;
        private int permission;
        private String lineId;
        private String tenantId;

        public int getCpId() {
            return cpId;
        }

        public void setCpId(int cpId) {
            this.cpId = cpId;
        }

        public String getCpName() {
            return cpName;
        }

        public void setCpName(String cpName) {
            this.cpName = cpName;
        }

        public int getPermission() {
            return permission;
        }

        public void setPermission(int permission) {
            this.permission = permission;
        }

        public String getLineId() {
            return lineId;
        }

        public void setLineId(String lineId) {
            this.lineId = lineId;
        }

        public String getTenantId() {
            return tenantId;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }
    }
}
