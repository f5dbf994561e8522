package com.mivaro.yuntai.chat.group.base;

import android.content.Context;
import android.os.Message;

import com.mivaro.yuntai.chat.group.YXGroupChatDataBaseManager;
import com.mivaro.yuntai.chat.model.MsgEntity;

/**
 * Presenter of a chat screen: hands the message views' actions (recall, delete, scroll) to the
 * screen. While the user reads older messages (select mode), new ones do not scroll the list.
 */
public class YXChatPresenter extends YXBasePresenter<YXChatContract.BaseChatView> {

    protected YXChatContract.BaseChatView chatView;
    private boolean selectMode;

    public YXChatPresenter(YXChatContract.BaseChatView chatView) {
        this.chatView = chatView;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    /** 撤回消息 */
    public void cancelMessage(MsgEntity msgEntity) {
        if (isViewAttached() && msgEntity != null) {
            chatView.sendCancelMessage(msgEntity);
        }
    }

    /** 删除列表中 index 处的消息 */
    public void deleteMessage(int index, MsgEntity msgEntity) {
        if (isViewAttached()) {
            chatView.deleteMessage(index, msgEntity);
        }
    }

    /** 重发发送失败的消息 */
    public void resendMessage(int position, MsgEntity msgEntity) {
        if (isViewAttached() && msgEntity != null) {
            chatView.onResendMessage(position, msgEntity);
        }
    }

    /** An image finished loading: the list follows it down unless the user reads older messages. */
    public void scrollToBottom() {
        if (isViewAttached() && !selectMode) {
            chatView.onSelectToBottom();
        }
    }

    /** Leaving the group chat: its messages count as read. */
    public void clearUnReadMessages(Context context, String groupId) {
        YXGroupChatDataBaseManager.markConversationRead(context, groupId);
    }

    @Override
    protected void processMessage(Message message) {
    }
}
