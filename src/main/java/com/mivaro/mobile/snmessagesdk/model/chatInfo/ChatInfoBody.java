/*
 * Wraps one RecoverChatList as chatInfo, the payload level under ChatInfoJsonResult.
 */
package com.mivaro.mobile.snmessagesdk.model.chatInfo;

import com.mivaro.mobile.snmessagesdk.model.updateconversation.RecoverChatList;

public class ChatInfoBody {

    private RecoverChatList chatInfo;

    public ChatInfoBody() {
        super();
        // Pre-filled so getChatInfo returns an object, not null, until setChatInfo replaces it.
        chatInfo = new RecoverChatList();
    }

    public RecoverChatList getChatInfo() {
        return chatInfo;
    }

    public void setChatInfo(RecoverChatList chatInfo) {
        this.chatInfo = chatInfo;
    }
}
