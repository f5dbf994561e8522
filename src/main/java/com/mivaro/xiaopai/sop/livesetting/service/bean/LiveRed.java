/*
 * Envelope that pairs a result string and a message with one nested Red record, all reached
 * through getters and setters. Red carries nine string attributes, including the helper's customer
 * number, nickname and portrait, and nothing is checked or converted on the way in. A caller reads
 * getResult or getMsg first to decide whether getData holds anything usable. Serializable is
 * declared on both levels because Red cannot be serialized on its own.
 */
package com.mivaro.xiaopai.sop.livesetting.service.bean;

import java.io.Serializable;

public class LiveRed implements Serializable {
    private Red data;
    private String msg;
    /**
     * Kept as text, so comparing it against a success value is a string comparison left to the
     * caller.
     */
    private String result;

    public Red getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getResult() {
        return result;
    }

    public void setData(Red data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * This is a non-static inner class, so every Red keeps a reference to its enclosing LiveRed.
     * Serializing a Red therefore also writes that outer object, which is why LiveRed must stay
     * Serializable too.
     */
    public class Red implements Serializable {
        /**
         * All nine are Strings, including openDelay and sendAmount, so any arithmetic or timing
         * needs an explicit parse that handles null and malformed text.
         */
        private String hasRed, recordId, redOrderNo, openDelay, state, sendAmount, helperCustNum,
                helperNickName, helperHeadPortrait;

        public String getHasRed() {
            return hasRed;
        }

        public String getHelperCustNum() {
            return helperCustNum;
        }

        public String getHelperHeadPortrait() {
            return helperHeadPortrait;
        }

        public String getHelperNickName() {
            return helperNickName;
        }

        public String getOpenDelay() {
            return openDelay;
        }

        public String getRecordId() {
            return recordId;
        }

        public String getRedOrderNo() {
            return redOrderNo;
        }

        public String getSendAmount() {
            return sendAmount;
        }

        public String getState() {
            return state;
        }

        public void setHasRed(String hasRed) {
            this.hasRed = hasRed;
        }

        public void setHelperCustNum(String helperCustNum) {
            this.helperCustNum = helperCustNum;
        }

        public void setHelperHeadPortrait(String helperHeadPortrait) {
            this.helperHeadPortrait = helperHeadPortrait;
        }

        public void setHelperNickName(String helperNickName) {
            this.helperNickName = helperNickName;
        }

        public void setOpenDelay(String openDelay) {
            this.openDelay = openDelay;
        }

        public void setRecordId(String recordId) {
            this.recordId = recordId;
        }

        public void setRedOrderNo(String redOrderNo) {
            this.redOrderNo = redOrderNo;
        }

        public void setSendAmount(String sendAmount) {
            this.sendAmount = sendAmount;
        }

        public void setState(String state) {
            this.state = state;
        }

        /**
         * Wraps each value in single quotes, so an unset field appears as 'null' and an empty one
         * as ''.
         */
        @Override
        public String toString() {
            return "Red{" +
                    "hasRed='" + hasRed + '\'' +
                    ", recordId='" + recordId + '\'' +
                    ", redOrderNo='" + redOrderNo + '\'' +
                    ", openDelay='" + openDelay + '\'' +
                    ", state='" + state + '\'' +
                    ", sendAmount='" + sendAmount + '\'' +
                    ", helperCustNum='" + helperCustNum + '\'' +
                    ", helperNickName='" + helperNickName + '\'' +
                    ", helperHeadPortrait='" + helperHeadPortrait + '\'' +
                    '}';
        }
    }
}
