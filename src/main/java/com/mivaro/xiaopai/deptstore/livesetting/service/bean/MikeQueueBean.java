/*
 * Describes one member by code, nickname and head image through private fields with plain getters
 * and setters; it has no toString, so logging an instance prints only the class name and hash
 * code.
 */
package com.mivaro.xiaopai.deptstore.livesetting.service.bean;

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
