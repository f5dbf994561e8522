/*
 * Envelope for the link initialisation result: result, errorCode and msg strings plus a nested
 * Data that holds the current link, the waiting queue, a switch value and a whitelist flag.
 * InitLinkMicUseCase emits only the Data part to its callback.
 */
package com.mivaro.xiaopai.deptstore.livepush.rtc.service.bean;

import java.io.Serializable;
import java.util.List;

public class LinkmicInit implements Serializable {
    private Data data;
    private String errorCode;
    private String msg;
    private String result;

    /**
     * Data is a non-static inner class, so constructing one needs an enclosing LinkmicInit
     * instance.
     */
    public class Data implements Serializable {
        private CurLinkMicUser currentLinkmicInfo;
        /**
         * The getter is isInAnchorWhiteList while the setter is setInAnchorWhiteListV5; both read
         * and write this one field.
         */
        private boolean inAnchorWhiteListV5;
        /**
         * Null until set, so code walking the queue must handle a missing list as well as an empty
         * one.
         */
        private List<LinkMicUser> linkmicQueue;
        /**
         * Plain int that reads 0 until set.
         */
        private int linkmicSwitch;

        public Data() {
        }

        public CurLinkMicUser getCurrentLinkmicInfo() {
            return this.currentLinkmicInfo;
        }

        public List<LinkMicUser> getLinkmicQueue() {
            return this.linkmicQueue;
        }

        public int getLinkmicSwitch() {
            return this.linkmicSwitch;
        }

        public boolean isInAnchorWhiteList() {
            return this.inAnchorWhiteListV5;
        }

        public void setCurrentLinkmicInfo(CurLinkMicUser currentLinkmicInfo) {
            this.currentLinkmicInfo = currentLinkmicInfo;
        }

        public void setInAnchorWhiteListV5(boolean inAnchorWhiteListV5) {
            this.inAnchorWhiteListV5 = inAnchorWhiteListV5;
        }

        public void setLinkmicQueue(List<LinkMicUser> linkmicQueue) {
            this.linkmicQueue = linkmicQueue;
        }

        public void setLinkmicSwitch(int linkmicSwitch) {
            this.linkmicSwitch = linkmicSwitch;
        }
    }

    public LinkmicInit() {
    }

    public Data getData() {
        return this.data;
    }

    public String getErrorCode() {
        return this.errorCode;
    }

    public String getMsg() {
        return this.msg;
    }

    public String getResult() {
        return this.result;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
