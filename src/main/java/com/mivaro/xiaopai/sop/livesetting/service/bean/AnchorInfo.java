/*
 * Public-field holder for one anchor's profile. AnchorInfoUseCase fills it with Gson from the
 * response's "data" object, and toString joins every field into one line for logging.
 */
package com.mivaro.xiaopai.sop.livesetting.service.bean;

import java.io.Serializable;

public class AnchorInfo implements Serializable {

    public int roomId;
    public String producerId;
    public String memberCode;
    public String nickname;
    public int anchorType;
    public String employeeId;
    public String headImage;
    /**
     * Boxed, so it stays null when the JSON omits the key, while the int fields fall back to 0.
     */
    public Boolean isBan;


    @Override
    public String toString() {
        return "Data [roomId=" + roomId + ", producerId="
                + producerId + ", memberCode=" + memberCode + ", nickname=" + nickname + ", anchorType=" + anchorType
                + ", employeeId=" + employeeId + ", headImage=" + headImage  + ", isBan=" + isBan;
    }
}
