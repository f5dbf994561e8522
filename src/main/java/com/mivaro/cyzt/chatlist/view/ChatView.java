package com.mivaro.cyzt.chatlist.view;

import com.mivaro.cyzt.chatlist.model.ChatMsgItem;
import com.mivaro.cyzt.chatlist.model.ChatRoomInfo;

/**
 * The live room's chat list: rows go in, and it pauses while the user reads older rows.
 */
public interface ChatView {
    void addItem(ChatMsgItem item);

    void clear();

    void pause();

    void resume();

    void setChatItemProvider(ChatItemProvider provider);

    void setChatRoomInfo(ChatRoomInfo info);

    void setShowBottomMsgListener(BottomNewMsg.ShowBottomMsgListener listener);
}
