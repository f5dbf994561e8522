package com.mivaro.yuntai.chat.thread.runnable;

import android.content.Context;

import com.mivaro.yuntai.chat.network.http.bean.GetQuickReplyGroup;
import com.mivaro.yuntai.chat.network.http.bean.GetQuickReplyListData;
import com.mivaro.yuntai.chat.provider.DBManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存快捷回复: the replies of the groups just loaded replace the ones stored for that tab, so the
 * chat window can search them offline (DBManager.queryQuickReplies).
 */
public class QuickReplyDataRunnable implements Runnable {
    private final Context context;
    private final List<GetQuickReplyGroup> groups;
    private final int tab;

    public QuickReplyDataRunnable(Context context, List<GetQuickReplyGroup> groups, int tab) {
        this.context = context.getApplicationContext();
        this.groups = groups;
        this.tab = tab;
    }

    @Override
    public void run() {
        List<GetQuickReplyListData> replies = new ArrayList<GetQuickReplyListData>();
        for (GetQuickReplyGroup group : groups) {
            if (group != null && group.getPhraseList() != null) {
                replies.addAll(group.getPhraseList());
            }
        }
        DBManager.deleteQuickRepliesByTab(context, replies, tab);
        DBManager.insertQuickReplyList(context, replies, tab);
    }
}
