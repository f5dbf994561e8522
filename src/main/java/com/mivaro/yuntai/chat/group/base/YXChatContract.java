/*
 * Defines the operations a chat screen exposes so other code can drive it: changing the message
 * list, scrolling, showing status, notices, toasts and progress, and returning the current
 * conversation.
 */
package com.mivaro.yuntai.chat.group.base;

import com.mivaro.yuntai.chat.group.model.ConversationEntity;
import com.mivaro.yuntai.chat.model.MsgEntity;

import java.io.File;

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

        /**
         * Gets both the list position and the message, so the implementation can remove by index
         * and still see which message it was.
         */
        void deleteMessage(int position, MsgEntity msgEntity); // 从列表移除一条消息

        void sendCancelMessage(MsgEntity msgEntity); // 撤回一条消息

        void onResendMessage(int position, MsgEntity msgEntity); // 重发一条消息

        void onSelectToBottom(); // 滑动到底部

        void onSelectToPosition(int position); // 滑动到指定消息

        void calculationUnReadMessage(int unReadCount); // 未读消息数

        ConversationEntity getCurConversation(); // 当前会话

        void refreshChatFragment();

        void back();

        void displayToast(String toast);

        void sendMessage(int messageType, String message, File file, String fromUrl);

        void onTouchDown();

        void hideKeyboard();
    }
}
