/*
 * Serializable result of a subscription settings query, holding the list of MsgSubscribeListInfo
 * types and an optional msgDes text. The constructor takes only the list, so msgDes stays null
 * until setMsgDes is called.
 */
package com.mivaro.msop.entity.msg;

import java.io.Serializable;
import java.util.List;

/**
 * 消息订阅信息.
 */

public class MsgSubscribeListInfoResult implements Serializable {

    private List<MsgSubscribeListInfo> typeList;//类型列表

    private String msgDes; //消息描述-系统升级提示

    /**
     * Stores the list reference as given, without copying it.
     */
    public MsgSubscribeListInfoResult(List<MsgSubscribeListInfo> typeList) {
        this.typeList = typeList;

    }

    public String getMsgDes() {
        return msgDes;
    }

    public List<MsgSubscribeListInfo> getTypeList() {
        return typeList;
    }

    public void setMsgDes(String msgDes) {
        this.msgDes = msgDes;
    }

    public void setTypeList(List<MsgSubscribeListInfo> typeList) {
        this.typeList = typeList;
    }

    /**
     * No separator is placed before msgDes, so an empty list with no description prints as
     * MsgSubscribeListInfoResult{typeList=[]msgDes=null}.
     */
    @Override
    public String toString() {
        return "MsgSubscribeListInfoResult{" +
                "typeList=" + typeList +
                "msgDes=" + msgDes +
                '}';
    }
}
