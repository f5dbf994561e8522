/*
 * Base RecyclerView adapter that keeps an in-memory list of SessionBean items for subclasses to
 * render. It supplies the item count and bounds-checked lookup, and in onBindViewHolder it
 * attaches click and long-click handlers to each row that pass the bound session to listeners set
 * from outside. Subclasses still create and fill the view holders and implement setEditMode.
 * addSessions and clear change the list without notifying the RecyclerView, so callers must call a
 * notify method afterwards.
 */
package com.mivaro.yuntai.chat.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.model.SessionBean;
import com.mivaro.yuntai.chat.model.user.YunTaiUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类
 */
public abstract class AbsNewListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // 会话消息列表
    private List<SessionBean> sessions = new ArrayList<>();

    //监听
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;

    /**
     * Appends in the given order and keeps duplicates; a null list is ignored.
     */
    public void addSessions(List<SessionBean> messageBeans) {
        if (messageBeans != null) {
            sessions.addAll(messageBeans);
        }
    }

    public void clear() {
        if (sessions != null) {
            sessions.clear();
        }
    }

    /**
     * Returns the live list, so changes made through it change what the adapter shows.
     */
    public List<SessionBean> getSessions() {
        return sessions;
    }

    public SessionBean getSession(int position) {
        // Example: with 3 sessions, positions -1 and 3 both return null instead of throwing.
        return (position >= 0 && position < sessions.size()) ? sessions.get(position) : null;
    }

    public int getSessionCount() {
        return (sessions != null ? sessions.size() : 0);
    }

    public YunTaiUserInfo getUserInfo(Context context) {
        return YunTaiChatConfig.getInstance(context).getUserInfo();
    }

    @Override
    public int getItemCount() {
        return getSessionCount();
    }

    /**
     * 外部设置OnItem点击监听
     */
    public interface OnItemClickListener {
        void onItemClick(SessionBean session);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 外部设置OnItem长按监听
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(SessionBean session);
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }
    /**
     * 设置编辑状态
     *
     * @param isEdit 是否编辑状态
     */
    public abstract void setEditMode(boolean isEdit);

    /**
     * 多选监听
     */
    public interface OnSessionsListener {

        /**
         * 已选项目发生变化
         */
        void selectedCountChange();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // 正常点击事务
        if (position >= 0 && sessions != null && position < sessions.size()) {
            // The session is captured as final so the row's handlers report the item bound at this
            // position; a null entry returns early and leaves any listeners a recycled holder
            // already had.
            final SessionBean session = sessions.get(position);
            if (session == null) {
                return;
            }
            //1.普通会话点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after binding still receives
                    // clicks.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(session);
                    }
                }
            });
            //普通会话长按事件
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemLongClickListener != null) {
                        itemLongClickListener.onItemLongClick(session);
                    }
                    // Returning true consumes the long press even when no listener is set, so no
                    // normal click follows it.
                    return true;
                }
            });
        }
    }
}
