/*
 * Holds a switch-settings response made of an ok flag, an error with a code and a message, and
 * per-platform data whose beauty, pk and bgm switches are plain strings. Callers reach the nested
 * GlobalData and Error through getters. Both are non-static inner classes, so each instance is
 * tied to an enclosing GlobalSwitch and is serialized together with it.
 */
package com.mivaro.xiaopai.deptstore.livesetting.service.bean;

import java.io.Serializable;

public class GlobalSwitch implements Serializable {

    private GlobalData data;
    /**
     * Inside this class the name Error resolves to the nested class below, not java.lang.Error, so
     * code here that needs the JDK type must qualify it.
     */
    private Error error;
    private Boolean ok;

    public GlobalData getData() {
        return data;
    }

    public Error getError() {
        return error;
    }

    /**
     * Boxed, so this returns null when no ok value was set, and unboxing that null in a condition
     * throws NullPointerException.
     */
    public Boolean getOk() {
        return ok;
    }

    public void setData(GlobalData data) {
        this.data = data;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public void setOk(Boolean ok) {
        this.ok = ok;
    }

    /**
     * As an inner class it needs an outer instance to construct, for example switchObj.new
     * GlobalData().
     */
    public class GlobalData implements Serializable {

        private String platformId;
        private String beautySwitch;
        private String pkSwitch;
        private String bgmSwitch;

        public String getBeautySwitch() {
            return beautySwitch;
        }

        public String getBgmSwitch() {
            return bgmSwitch;
        }

        public String getPkSwitch() {
            return pkSwitch;
        }

        public String getPlatformId() {
            return platformId;
        }

        public void setBeautySwitch(String beautySwitch) {
            this.beautySwitch = beautySwitch;
        }

        public void setBgmSwitch(String bgmSwitch) {
            this.bgmSwitch = bgmSwitch;
        }

        public void setPkSwitch(String pkSwitch) {
            this.pkSwitch = pkSwitch;
        }

        public void setPlatformId(String platformId) {
            this.platformId = platformId;
        }

        @Override
        public String toString() {
            return "GlobalData{" +
                    "platformId='" + platformId + '\'' +
                    ", beautySwitch='" + beautySwitch + '\'' +
                    ", pkSwitch='" + pkSwitch + '\'' +
                    ", bgmSwitch='" + bgmSwitch + '\'' +
                    '}';
        }
    }


    public class Error implements Serializable {

        private String code;
        private String message;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
