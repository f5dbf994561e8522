/*
 * Decides, for each row in a group chat list, whether a time label is shown and what it says,
 * working from the list and position that bindData receives and the inherited msgList and position
 * fields it reads after the superclass bind. initViews has to run before bindData, because a null
 * timeView makes bindData return without touching the label. Type "214" rows show the next row's
 * time, or the server time when there is no next row. Other rows show their own time on the first
 * row, right after a "216" row at index 0, or when DataUtils.isOverTwoMinutes reports a large
 * enough gap from the nearest earlier timed row that is not "216". getScrollTop then uses the
 * label's visibility and height.
 */
package com.mivaro.yuntai.chat.group.base.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.group.model.ConversationEntity;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.utils.DataUtils;
import com.mivaro.yuntai.chat.utils.DimenUtils;
import com.mivaro.yuntai.chat.utils.ViewUtils;

import java.util.List;

public abstract class GroupBaseTimeMessageView extends GroupBaseMenuMessageView {

    protected TextView timeView;

    public GroupBaseTimeMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Picks the server time whenever no row follows. For example, with 5 rows and position 4, 4 +
     * 1 >= 5, so the server time is used. The size < 2 test also covers a one-row list.
     */
    private void refreshTime() {
        String time;
        if (msgList.size() < 2 || position + 1 >= msgList.size()) {
            // 没有下一条消息时, 时间就是当前时间
            time = DataUtils.formatChatTimeDetail(DataUtils.getServerTime(), true);
        } else {
            //取下一条消息的展示时间
            time = DataUtils.formatChatTimeDetail(msgList.get(position + 1).getMsgTime(), true);
        }

        // An empty formatted string hides the label rather than leaving the text from an earlier
        // bind, which matters when this view is reused for another row.
        if(!TextUtils.isEmpty(time)){
            ViewUtils.setVisibility(timeView, VISIBLE);
            timeView.setText(time);
        } else {
            ViewUtils.setVisibility(timeView, GONE);
        }
    }

    @CallSuper
    @Override
    protected void initViews() {
        super.initViews();
        // If the lookup throws, the exception is swallowed and timeView stays null, so bindData
        // stops at its guard for every message.
        try{
            timeView = findViewById(R.id.item_time);
        } catch (Exception e){

        }
    }

    @Override
    protected void bindData(YunTaiChatBaseActivity activity, MsgEntity msg, ConversationEntity conversation,
                            List<MsgEntity> msgList, int position) {
        super.bindData(activity, msg, conversation, msgList, position);
        // The guard comes after super.bindData, so the superclass bind still runs even when the
        // label cannot be updated.
        if (msg == null || timeView == null || this.msgList == null) {
            return;
        }
        // "214" rows never compare against earlier rows; they go to refreshTime instead.
        if("214".equals(msg.getMsgType())){
            refreshTime();
        }else {
            String time = DataUtils.formatChatTimeDetail(msg.getMsgTime(), true);
            if(!TextUtils.isEmpty(time)){
                if (this.position == 0) {
                    ViewUtils.setVisibility(timeView, VISIBLE);
                    timeView.setText(time);
                }else {
                    // getLastMsgTime skips "216" rows, so this explicit check is what shows the
                    // time on the row that directly follows a "216" row at index 0, whatever the
                    // gap.
                    if (this.position == 1) {
                        MsgEntity lastMsg = this.msgList.get(this.position - 1);
                        if (lastMsg != null && "216".equals(lastMsg.getMsgType())) {
                            //若上一条消息类型为216那么则展示时间
                            ViewUtils.setVisibility(timeView, VISIBLE);
                            timeView.setText(time);
                            return;
                        }
                    }
                    // Gets 0 when every earlier row is null, has a non-positive time or is "216";
                    // the result then depends on how isOverTwoMinutes treats 0.
                    long lastTime = getLastMsgTime();
                    if (DataUtils.isOverTwoMinutes(msg.getMsgTime(), lastTime)) {
                        // 与上条消息间隔足够时, 显示
                        ViewUtils.setVisibility(timeView, VISIBLE);
                        timeView.setText(time);
                    } else {
                        ViewUtils.setVisibility(timeView, GONE);
                    }
                }
            }else{
                ViewUtils.setVisibility(timeView, GONE);
            }

        }

    }

    /**
     * 获取上条消息时间(排除类型为216的消息)
     */
    public long getLastMsgTime() {
        // Walks backwards from position - 1. For example, at position 3, if index 2 is "216",
        // index 1 has time 0 and index 0 has time 1000, it returns 1000.
        if (msgList != null) {
            // 有消息, 即获取上条消息时间
            for (int i = position - 1; i >= 0; --i) {
                MsgEntity msg = msgList.get(i);
                if (msg == null || msg.getMsgTime() <= 0) {
                    continue;
                }
                if ("216".equals(msg.getMsgType())) {
                    continue;
                }
                return msgList.get(i).getMsgTime();
            }
        }
        // 其他情况, 返回0
        return 0;
    }

    @Override
    protected int getScrollTop() {
        // Worked case: top 200, 50dp converted to 100 px, label height 40, so 200 + 100 + 40 - 1 =
        // 339. A hidden label defers to the superclass value.
        int maxTop = 0;
        if (timeView != null && timeView.getVisibility() != GONE) {
            maxTop = getTop() + DimenUtils.dip2px(getContext(), 50.0F) + timeView.getHeight() - 1;
        } else {
            maxTop = super.getScrollTop();
        }
        return maxTop;
    }

}
