/*
 * Holds one transfer request's ids, names, reason, refusal state and countdown as public fields,
 * with identity defined by chatID alone so that collections treat entries with the same chatID as
 * one transfer.
 */
package com.mivaro.yuntai.chat.model;

/**
 * 转接
 */
public class TransferEntity {
    public String channelID;
    public String channelName;
    public String chatID;
    public String commanyID;
    public String custNo;
    public String name;
    public String newChatID;
    public String reason;
    public boolean refuse = false;
    public String sessionID;
    public String targetBusinessID;

    public String refuseReason;
    public String appcode;
    /**
     * Countdown value, starting at 60 for each new instance; getRemainTime and setRemainTime only
     * read and replace it.
     */
    public int remainTime = 60;

    // 根据chatid判断，一个chatid对应一个转接
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        TransferEntity entity = (TransferEntity) o;

        // Two distinct instances are equal only when this chatID is non-null and matches the
        // other's; if both chatIDs are null they are unequal, though both hash to 0.
        return chatID != null && chatID.equals(entity.chatID);

    }

    public int getRemainTime() {
        return remainTime;
    }

    @Override
    public int hashCode() {
        // Uses only chatID, matching equals, so changing chatID after adding an entity to a
        // HashSet or HashMap would leave it in the wrong bucket.
        int result = chatID != null ? chatID.hashCode() : 0;
        return result;
    }

    public void setRemainTime(int remainTime) {
        this.remainTime = remainTime;
    }

    @Override
    public String toString() {
        return "TransferEntity{" +
                "channelID='" + channelID + '\'' +
                ", channelName='" + channelName + '\'' +
                ", chatID='" + chatID + '\'' +
                ", commanyID='" + commanyID + '\'' +
                ", custNo='" + custNo + '\'' +
                ", name='" + name + '\'' +
                ", newChatID='" + newChatID + '\'' +
                ", reason='" + reason + '\'' +
                ", refuse=" + refuse +
                ", sessionID='" + sessionID + '\'' +
                ", targetBusinessID='" + targetBusinessID + '\'' +
                ", targetUserID='" + targetUserID + '\'' +
                ", userID='" + userID + '\'' +
                ", preUserID='" + preUserID + '\'' +
                ", refuseReason='" + refuseReason + '\'' +
                ", appcode='" + appcode + '\'' +
                ", remainTime=" + remainTime +
                '}';
    }

    /**
     * 转接拒绝的转接人
     */
    public String targetUserID = "";
    /**
     * 转接待响应和已响应的转接人
     */
    public String userID = "";
    public String preUserID = "";

}
