/*
 * Read-only reply with a flag and a timestamp as strings, plus two lists: the important categories
 * and the other categories with their extra fields. Each getter returns the stored list itself,
 * and a list that is absent reads as null.
 */
package com.mivaro.msop.ui.newmessage.result;

import java.io.Serializable;
import java.util.List;

/**
 * 消息中心的分类：重要分类（各自一个标签页）与其他分类，及服务端时间戳。
 */
public class NewMessageResult implements Serializable {
    private String returnFlag;
    private String timestamp;
    private List<NewMessageImportantEntity> importantList;
    private List<NewMessageOtherEntity> otherList;

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public List<NewMessageImportantEntity> getImportantList() {
        return importantList;
    }

    public List<NewMessageOtherEntity> getOtherList() {
        return otherList;
    }
}
