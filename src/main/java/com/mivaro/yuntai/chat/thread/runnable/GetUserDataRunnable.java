package com.mivaro.yuntai.chat.thread.runnable;

import android.content.Context;
import android.os.Handler;

import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.model.ChatInfoBean;
import com.mivaro.yuntai.chat.model.user.YunTaiUserInfo;
import com.mivaro.yuntai.chat.provider.DBManager;
import com.mivaro.yuntai.chat.utils.FileLogger;

import java.util.List;

/**
 * 抓取日志: writes the logged-in user's chat state (user, unread count, chats still waiting for
 * customer info) to a new log file. The handler hears 589825 when it starts and 589826 when the
 * file (FileLogger.logFilePath) is written.
 */
public class GetUserDataRunnable implements Runnable {
    private static final String TAG = "GetUserDataRunnable";
    private final Handler handler;
    private final Context context;

    public GetUserDataRunnable(Handler handler, Context context) {
        this.handler = handler;
        this.context = context;
    }

    @Override
    public void run() {
        if (handler != null) {
            handler.sendEmptyMessage(589825);
        }
        FileLogger.init(context);
        YunTaiUserInfo userInfo = YunTaiChatConfig.getInstance(context).getUserInfo();
        FileLogger.debug(TAG, "userInfo = " + userInfo);
        FileLogger.debug(TAG, "unread messages = " + DBManager.getUnreadMessageCount(context));
        List<ChatInfoBean> waiting = DBManager.getWaitQueryChatInfos(context);
        FileLogger.debug(TAG, "chats waiting for customer info = " + (waiting == null ? 0 : waiting.size()));
        if (waiting != null) {
            for (ChatInfoBean chatInfo : waiting) {
                FileLogger.debug(TAG, "  " + chatInfo);
            }
        }
        if (handler != null) {
            handler.sendEmptyMessage(589826);
        }
    }
}
