/*
 * Pairs a DurianModel video block with a GroupChatModel block, plus shared returnFlag, errorCode
 * and errorMsg status fields.
 */
package com.mivaro.businessgrowth.useroperation.model;

import java.io.Serializable;

/**
 * 金榴视频&群聊
 */
public class DurianGroupChatModel implements Serializable {
    public DurianModel videoData;
    public GroupChatModel groupChatData;
    public String returnFlag;
    public String errorCode;
    public String errorMsg;
}
