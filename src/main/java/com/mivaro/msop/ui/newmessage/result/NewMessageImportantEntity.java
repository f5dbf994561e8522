/*
 * Category record that is read-only from outside: the public constructor fills all six string
 * fields, and only getters follow. The unread count and the important and top flags are kept as
 * strings, so callers must parse or compare them.
 */
package com.mivaro.msop.ui.newmessage.result;

import java.io.Serializable;

/**
 * 重要消息中的一个分类（消息中心的一个标签页）：名称、编码、未读数、图标、是否重要、是否置顶。
 */
public class NewMessageImportantEntity implements Serializable {
    private String categoryName;
    private String categoryCode;
    private String unReadNum;
    private String iconUrl;
    private String isImportant;
    private String isTop;

    /**
     * The protected no-argument constructor leaves every field null; NewMessageOtherEntity, which
     * declares no constructor, calls it implicitly.
     */
    protected NewMessageImportantEntity() {
    }

    public NewMessageImportantEntity(String categoryName, String categoryCode, String unReadNum,
            String iconUrl, String isImportant, String isTop) {
        this.categoryName = categoryName;
        this.categoryCode = categoryCode;
        this.unReadNum = unReadNum;
        this.iconUrl = iconUrl;
        this.isImportant = isImportant;
        this.isTop = isTop;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public String getUnReadNum() {
        return unReadNum;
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
}
