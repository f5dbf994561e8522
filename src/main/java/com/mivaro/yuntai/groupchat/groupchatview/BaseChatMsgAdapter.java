/*
 * Declares the adapter shape a chat message list must offer: besides standard list adapter
 * behaviour, it takes its items, the current conversation, and a name-keyed map of gif resources.
 */
package com.mivaro.yuntai.groupchat.groupchatview;

import android.widget.BaseAdapter;

import com.mivaro.yuntai.chat.group.model.ConversationEntity;
import com.mivaro.yuntai.chat.model.GifResouseEntity;

import java.util.HashMap;

public abstract class BaseChatMsgAdapter extends BaseAdapter {

	public abstract void setItems(Object items);
	
	public abstract void setConversation(ConversationEntity conversation);

	public abstract void setGifResources(HashMap<String, GifResouseEntity> gifResources);

}
