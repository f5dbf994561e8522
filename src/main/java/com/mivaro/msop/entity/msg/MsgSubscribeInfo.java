package com.mivaro.msop.entity.msg;

import java.io.Serializable;

/**
 * A message type that the merchant can subscribe to: its id, name, description, icon and whether it is important.
 */
public class MsgSubscribeInfo implements Serializable {
    private String typeId;
    private String name;
    private String msgDes;
    private String iconUrl;
    private String isImportant;

    public String getTypeId() {
        return typeId;
    }

    public String getName() {
        return name;
    }

    public String getMsgDes() {
        return msgDes;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getIsImportant() {
        return isImportant;
    }
}
