/*
 * Holds invite-to-rate settings; the constructor sets only isNeedInvite, so the other fields stay
 * 0 or null until assigned.
 */
package com.mivaro.yuntai.chat.model;

public class InviteConfigEntity {
    public boolean isNeedInvite;
    public int chatBout;   //对话轮数
    public int chatTime;  //会话时长（分钟数）
    public String evaluateTip;  // 客服总结文案内容


    public InviteConfigEntity(boolean isNeedInvite) {
        this.isNeedInvite = isNeedInvite;
    }

    @Override
    public String toString() {
        // A null evaluateTip prints as 'null' inside the quotes.
        return "InviteConfigEntity{" +
                "isNeedInvite=" + isNeedInvite +
                ", chatBout=" + chatBout +
                ", chatTime=" + chatTime +
                ", evaluateTip='" + evaluateTip + '\'' +
                '}';
    }
}
