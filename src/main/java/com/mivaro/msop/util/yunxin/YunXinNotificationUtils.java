package com.mivaro.msop.util.yunxin;

import android.content.Context;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.mivaro.msop.push.silent.SilentMsgBean;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.msopp.R;
import com.mivaro.service.msop.utils.PreferenceUtil;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;

import java.util.List;

/**
 * The chat's ongoing notification: whether it is wanted, and its content for new messages.
 */
public class YunXinNotificationUtils {

    public static boolean isLoggedIn(Context context) {
        return YunTaiChatConfig.getInstance(context).isLogin();
    }

    /**
     * The setting that the message notification switch writes; on until switched off.
     */
    public static boolean isNotificationOpened(Context context) {
        return PreferenceUtil.getBoolean(context, Constant.PREFERENCE_NAME, Constant.SILENCE_NOTIFY, true);
    }

    /**
     * Content of the notification: a line per silent message type with its unread count, or, for
     * a plain event, the count of new messages that it carries.
     */
    public static RemoteViews buildNotification(Context context, int id, List<SilentMsgBean> datas) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.app_yunxin_notification);
        views.setTextViewText(R.id.tv_notification_title, context.getString(R.string.app_name));
        StringBuilder content = new StringBuilder();
        if (datas != null && !datas.isEmpty()) {
            for (SilentMsgBean item : datas) {
                if (content.length() > 0) {
                    content.append('\n');
                }
                content.append(TextUtils.isEmpty(item.getMsgTypeName()) ? "" : item.getMsgTypeName())
                        .append(' ')
                        .append(TextUtils.isEmpty(item.getUnreadMsgCount()) ? "0" : item.getUnreadMsgCount());
            }
        } else {
            content.append(context.getString(R.string.yunxin_notification_new_message, id));
        }
        views.setTextViewText(R.id.tv_notification_content, content.toString());
        return views;
    }
}
