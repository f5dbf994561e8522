/*
 * Adds a type, a template name and a creation time to the inherited fields; having no setters or
 * constructor of its own, all of them start null.
 */
package com.mivaro.msop.ui.newmessage.result;

/**
 * 其他消息中的一个分类：名称、图标、未读数与最新一条的时间。
 */
public class NewMessageOtherEntity extends NewMessageImportantEntity {
    private String type;
    private String templetName;
    private String createTime;

    public String getType() {
        return type;
    }

    public String getTempletName() {
        return templetName;
    }

    public String getCreateTime() {
        return createTime;
    }
}
