/*
 * Serializable holder for one queue entry's member code, nickname and head image. It is reached
 * only through getters and setters and does no validation.
 */
package com.mivaro.xiaopai.sop.livesetting.service.bean;

import java.io.Serializable;

public class MikeQueueBean implements Serializable{
    private String headImage;
    private String memberCode;
    private String nickname;

    public String getHeadImage() {
        return headImage;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public String getNickname() {
        return nickname;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
