package com.mivaro.msop.entity.mesagetype;

import java.io.Serializable;

/**
 * A message category of the message list: its codes, name, type, pin flag and unread count.
 */
public class MsgTypeData implements Serializable {
    private String categoryCode;
    private String categoryCodeNew;
    private String categoryName;
    private String type;
    private String isTop;
    private String unReadNum;

    public String getCategoryCode() {
        return categoryCode;
    }

    public String getCategoryCodeNew() {
        return categoryCodeNew;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getType() {
        return type;
    }

    public String getIsTop() {
        return isTop;
    }

    public String getUnReadNum() {
        return unReadNum;
    }
}
