/*
 * Holds a result code and a list of RobotSession entries, each a flat record of strings plus an
 * int read flag. The outer class and the nested class only store and return values; nothing here
 * sorts, filters or checks them.
 */
package com.mivaro.yuntai.chat.network.http.bean;

import java.util.List;

public class GetRobotChatListResp {
    private String resultCode;
    /**
     * Null until setData is called; getData returns this same list, not a copy.
     */
    private List<RobotSession> data;

    public List<RobotSession> getData() {
        return data;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setData(List<RobotSession> data) {
        this.data = data;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * Static nested class, so a session can be created without an outer GetRobotChatListResp;
     * every field except readFlag is a String stored as given.
     */
    public static class RobotSession {
        private String headPic;
        private String transforMsg;
        private String nickName;
        private String userNo;
        private String channelId;
        private String chatId;
        private String createTime;
        private String appCode;
        /**
         * Starts at 0, so a session whose readFlag is never set reports 0; the explicit
         * initializer matches the int default.
         */
        private int readFlag = 0;

        public String getAppCode() {
            return appCode;
        }

        public String getChannelId() {
            return channelId;
        }

        public String getChatId() {
            return chatId;
        }

        /**
         * createTime is kept as text; any ordering by time needs parsing by the caller.
         */
        public String getCreateTime() {
            return createTime;
        }

        public String getHeadPic() {
            return headPic;
        }

        public String getNickName() {
            return nickName;
        }

        public int getReadFlag() {
            return readFlag;
        }

        public String getTransforMsg() {
            return transforMsg;
        }

        public String getUserNo() {
            return userNo;
        }

        public void setAppCode(String appCode) {
            this.appCode = appCode;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public void setChatId(String chatId) {
            this.chatId = chatId;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setReadFlag(int readFlag) {
            this.readFlag = readFlag;
        }

        public void setTransforMsg(String transforMsg) {
            this.transforMsg = transforMsg;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }

        @Override
        public String toString() {
            // Strings print inside quotes and readFlag as a bare number, for example readFlag=0
            // for an unset flag; a null string prints as 'null'.
            return "RobotSession{" +
                    "headPic='" + headPic + '\'' +
                    ", transforMsg='" + transforMsg + '\'' +
                    ", nickName='" + nickName + '\'' +
                    ", userNo='" + userNo + '\'' +
                    ", channelId='" + channelId + '\'' +
                    ", chatId='" + chatId + '\'' +
                    ", createTime='" + createTime + '\'' +
                    ", appCode='" + appCode + '\'' +
                    ", readFlag=" + readFlag +
                    '}';
        }
    }
}
