package com.mivaro.yuntai.chat.group.base;

import com.mivaro.yuntai.chat.model.MsgEntity;

public class YXChatContract {
    /**
     * 基础的聊天界面接口
     */
    public interface BaseChatView {

        void refreshView(); // 刷新聊天界面

        void showStatus(int messageId); // 显示信息,如发送信息成功或者失败

        void showNotice(int messageId); // 显示广播信息

        void addMessage(MsgEntity msgEntity); // 添加一条消息

        void showProgress(int visibility); // 显示进度条
    }
}
