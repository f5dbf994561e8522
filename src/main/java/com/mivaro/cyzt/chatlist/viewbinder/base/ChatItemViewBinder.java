package com.mivaro.cyzt.chatlist.viewbinder.base;

import android.view.View;
import android.view.ViewGroup;

import com.mivaro.cyzt.chatlist.model.ChatMsgItem;
import com.mivaro.cyzt.chatlist.model.ChatRoomInfo;
import com.mivaro.cyzt.chatlist.view.ViewHolder;

/**
 * Draws the chat rows of the message types it supports. The provider keeps a copy per type
 * (clone), each knowing its type and the room.
 */
public abstract class ChatItemViewBinder implements Cloneable {
    public String type;
    public ChatRoomInfo roomInfo;

    public abstract String[] getSupportedTypes();

    public abstract View createView(ViewGroup parent);

    public abstract <T> void bindView(ViewHolder viewHolder, ChatMsgItem<T> chatMsgItem);

    /** One view type per binder class, unless a binder shares another's. */
    public int getViewType() {
        return getClass().getName().hashCode();
    }

    public int getSpanSize() {
        return 1;
    }

    @Override
    public ChatItemViewBinder clone() {
        try {
            return (ChatItemViewBinder) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
