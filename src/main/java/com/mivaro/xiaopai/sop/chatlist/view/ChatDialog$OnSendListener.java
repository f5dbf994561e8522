package com.mivaro.xiaopai.sop.chatlist.view;

/**
 * 留言弹窗发送监听
 */
public interface ChatDialog$OnSendListener {
    /**
     * 发送消息
     *
     * @param content 内容
     */
    public void onSendMsg(String content);
}
