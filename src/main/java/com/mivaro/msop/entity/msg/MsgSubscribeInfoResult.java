/*
 * Serializable wrapper for a list of MsgSubscribeInfo entries. The list starts null and is stored
 * by reference through setResult, so the caller's later edits to it remain visible.
 */
package com.mivaro.msop.entity.msg;

import java.io.Serializable;
import java.util.List;

/**
 * 消息-订阅功能返回分类
 */

public class MsgSubscribeInfoResult implements Serializable {

    private List<MsgSubscribeInfo> result;

    public List<MsgSubscribeInfo> getResult() {
        return result;
    }

    public void setResult(List<MsgSubscribeInfo> result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "MsgSubscribeInfoResult{" +
                "result=" + result +
                '}';
    }
}
