/*
 * Serializable body of a message query response, holding the list of MsgData items. The list
 * starts as an empty ArrayList, so getQueryMessage stays non-null unless setQueryMessage is handed
 * null.
 */
package com.mivaro.msop.entity.msg;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Msg implements Serializable {

    /**
     * 常量,用于序列化啊
     */
    private static final long serialVersionUID = 1L;

    /**
     * 消息
     */
    private List<MsgData> queryMessage = new ArrayList<MsgData>();

    public List<MsgData> getQueryMessage() {
        return queryMessage;
    }

    public void setQueryMessage(List<MsgData> queryMessage) {
        this.queryMessage = queryMessage;
    }

    /**
     * Uses List.toString, so each MsgData prints through its own toString.
     */
    @Override
    public String toString() {
        return "Msg [queryMessage=" + queryMessage + "]";
    }

}
