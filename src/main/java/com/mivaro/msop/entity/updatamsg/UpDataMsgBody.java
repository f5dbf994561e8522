/*
 * Holds the single UpDataMsgData for the update-message response, under updateMessageType. It
 * starts as a new object, so getUpdateMessageType returns non-null until the setter passes null.
 */
package com.mivaro.msop.entity.updatamsg;

import java.io.Serializable;

/**
 * 更新提示信息
 */

public class UpDataMsgBody implements Serializable {
    private static final long serialVersionUID = 1L;
    private UpDataMsgData updateMessageType = new UpDataMsgData();

    public UpDataMsgData getUpdateMessageType() {
        return updateMessageType;
    }

    public void setUpdateMessageType(UpDataMsgData updateMessageType) {
        this.updateMessageType = updateMessageType;
    }

    @Override
    public String toString() {
        return "UpDataMsgBody [updateMessageType=" + updateMessageType + "]";
    }
}
