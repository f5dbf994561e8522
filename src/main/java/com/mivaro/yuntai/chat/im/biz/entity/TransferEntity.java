/*
 * Carries the parameters of one conversation transfer as public fields, and identifies a transfer
 * by its chatId alone, so sets and maps keyed on these entities treat two transfers with the same
 * chatId as one.
 */
package com.mivaro.yuntai.chat.im.biz.entity;

/**
 * 转接的一些参数
 **/

public class TransferEntity {
    public String channelId;

    public String channelName;

    public String chatId;

    public String companyId;

    public String custNo;

    public String name;

    public String newChatId;

    public String reason;

    public boolean refuse = false;

    public String sessionId;

    public String targetBusinessId;

    /**
     * This id and the two below start as empty strings rather than null, unlike the other String
     * fields.
     */
    public String targetUserId = "";

    public String userId = "";

    public String preUserId = "";

    public String refuseReason;

    public String appCode;

    public int remainTime = 60;

    @Override
    public String toString() {
        // The companyId value is labelled commanyID in this output.
        return "TransferEntity{" + "channelID='" + channelId + '\''
                + ", channelName='" + channelName + '\'' + ", chatID='" + chatId
                + '\'' + ", commanyID='" + companyId + '\'' + ", custNo='"
                + custNo + '\'' + ", name='" + name + '\'' + ", newChatID='"
                + newChatId + '\'' + ", reason='" + reason + '\''
                + ", refuse=" + refuse + ", sessionID='" + sessionId + '\''
                + ", targetBusinessID='" + targetBusinessId + '\''
                + ", targetUserID='" + targetUserId + '\'' + ", userID='"
                + userId + '\'' + ", preUserID='" + preUserId + '\''
                + ", refuseReason='" + refuseReason + '\'' + ", appcode='"
                + appCode + '\'' + ", remainTime=" + remainTime + '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TransferEntity that = (TransferEntity) o;
        // A null chatId makes the entity unequal to everything except itself, which the identity
        // check above catches; hashCode returns 0 for that case, so equal entities still share a
        // hash.
        if (chatId == null) {
            return false;
        }
        return chatId.equals(that.chatId);
    }

    @Override
    public int hashCode() {
        return chatId != null ? chatId.hashCode() : 0;
    }
}
