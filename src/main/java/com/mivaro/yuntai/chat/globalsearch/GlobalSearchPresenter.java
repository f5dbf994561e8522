/*
 * Runs the search queries for the global search screen and reports the outcome to the attached
 * view. The search type decides which sources are read: private and group messages, which are
 * merged and sorted newest first, and contacts. An empty result for the requested type becomes
 * loadDataFiled, otherwise loadDataSuccess. The remaining methods launch the one-to-one chat
 * screen for a contact or a found message.
 */
package com.mivaro.yuntai.chat.globalsearch;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.mivaro.yuntai.chat.common.utils.YXCollectionUtils;
import com.mivaro.yuntai.chat.group.YXGroupChatDataBaseManager;
import com.mivaro.yuntai.chat.group.base.YXBasePresenter;
import com.mivaro.yuntai.chat.model.ContactBean;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.provider.DBManager;
import com.mivaro.yuntai.chat.ui.activity.PointChatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GlobalSearchPresenter extends YXBasePresenter<IGlobalSearchView> {

    /**
     * Runs on the calling thread. A list stays null for a type that does not search it, and is
     * passed on as null.
     */
    public void search(Context context, String key, int searchType) {
        List<MsgEntity> messageList = null;
        List<ContactBean> contactList = null;

        if(searchType == 0 || searchType == 2) {
            messageList = new ArrayList<>();
            messageList.addAll(DBManager.searchMessagesByKey(context, key));
            messageList.addAll(YXGroupChatDataBaseManager.searchGroupMessages(context, key));
            // Newest first by message time, with null entries at the end.
            Collections.sort(messageList, new Comparator<MsgEntity>() {
                @Override
                public int compare(MsgEntity o1, MsgEntity o2) {
                    if(o1 == null && o2 == null) {
                        return 0;
                    }
                    if(o1 == null && o2 != null) {
                        return 1;
                    }
                    if(o1 != null && o2 == null) {
                        return -1;
                    }
                    if(o1.getMsgTime() > o2.getMsgTime()) {
                        return -1;
                    } else if(o1.getMsgTime() < o2.getMsgTime()) {
                        return 1;
                    }
                    return 0;
                }
            });
        }
        if(searchType == 0 || searchType == 1) {//只搜索聊天记录时不用搜索联系人
            contactList = DBManager.queryContactsByKey(context, key);
        }

        // The queries have already run; their result is dropped if no view is attached.
        if(!isViewAttached()){
            return;
        }

        // Type 0 fails only when both lists are empty; 1 and 2 check only their own list.
        if(searchType == 0 && YXCollectionUtils.isEmpty(messageList) && YXCollectionUtils.isEmpty(contactList)) { //查询所有表为空
            getView().loadDataFiled();
        } else if (searchType == 1 && YXCollectionUtils.isEmpty(contactList)) { //查询联系人表为空
            getView().loadDataFiled();
        } else if (searchType == 2 && YXCollectionUtils.isEmpty(messageList)) { //查询消息表为空
            getView().loadDataFiled();
        } else {
            getView().loadDataSuccess(messageList, contactList);
        }
    }

    @Override
    protected void processMessage(Message message) {

    }

    public void openContactChat(Context context, ContactBean contactBean) {
        Intent intent = new Intent(context, PointChatActivity.class);
        // The extra named comeFrompage tells the chat screen which extra holds the contact or
        // message.
        intent.putExtra("comeFrompage", "contact");
        intent.putExtra("contact", contactBean);
        context.startActivity(intent);
    }

    public void openMessageChat(Context context, MsgEntity msgEntity) {
        Intent intent = new Intent(context, PointChatActivity.class);
        intent.putExtra("comeFrompage", "search_msg");
        intent.putExtra("search_msg", msgEntity);
        context.startActivity(intent);
    }
}
