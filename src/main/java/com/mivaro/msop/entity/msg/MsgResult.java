/*
 * Serializable wrapper around one MsgPlate result. The value is supplied through the only declared
 * constructor and can be replaced with setResult. No no-argument constructor exists.
 */
package com.mivaro.msop.entity.msg;

import java.io.Serializable;

/**
 * 消息查询返回结果封装实体
 * 
 * 
 */
public class MsgResult implements Serializable {

    /**
     * 常量,用于序列化啊
     */
    private static final long serialVersionUID = 1L;

    /**
     * 消息-类型
     */
    private MsgPlate result;

    public MsgResult(MsgPlate result) {
        this.result = result;
    }

    public MsgPlate getResult() {
        return result;
    }

    public void setResult(MsgPlate result) {
        this.result = result;
    }

    /**
     * The content comes from MsgPlate.toString, and a null result prints as result=null.
     */
    @Override
    public String toString() {
        return "MsgResult{" +
                "result=" + result +
                '}';
    }
}
