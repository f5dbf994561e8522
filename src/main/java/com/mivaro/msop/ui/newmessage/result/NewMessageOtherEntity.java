package com.mivaro.msop.ui.newmessage.result;

import java.io.Serializable;

/**
 * 其他消息中的一个分类：名称、图标、未读数与最新一条的时间。
 */
public class NewMessageOtherEntity implements Serializable {
    private String categoryCode;
    private String categoryName;
    private String iconUrl;
    private String isImportant;
    private String isTop;
    private String type;
    private String templetName;
    private String unReadNum;
    private String createTime;

    public String getCategoryCode() {
        return categoryCode;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getIsImportant() {
        return isImportant;
    }

    public String getIsTop() {
        return isTop;
    }

    public String getType() {
        return type;
    }

    public String getTempletName() {
        return templetName;
    }

    public String getUnReadNum() {
        return unReadNum;
    }

    public String getCreateTime() {
        return createTime;
    }
}
