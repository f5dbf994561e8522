/*
 * Shows group conversations as a two-level tree, with headings and conversation rows, and keeps a
 * multi-select mode over the rows. onCreateViewHolder makes a plain TextView for view type 0 and
 * an inflated row otherwise. bindNode tells the two apart by holder class. State is shared through
 * the editMode flag and each ConversationEntity's own check flag. Every method that changes that
 * state redraws the whole list with notifyDataSetChanged and then calls notifyCount, which
 * recounts the checks from getAllNodes and reports the total to the listener.
 */
package com.mivaro.yuntai.chat.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.group.model.ConversationEntity;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.ui.view.treelist.Node;
import com.mivaro.yuntai.chat.ui.view.treelist.TreeRecyclerAdapter;
import com.mivaro.yuntai.chat.utils.DataUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The group conversations as a tree: depth 0 is a heading ("groups I manage", "groups I joined"),
 * depth 1 a conversation row. In edit mode each row shows a check box; the listener hears the
 * checked count after every change.
 */
public class GroupSessionAdapter extends TreeRecyclerAdapter {

    public interface OnSessionsListener {
        void selectedCountChange(int count, boolean isEditButtomClick);
    }

    /**
     * Kept for its owner; no method here reads it.
     */
    private final YunTaiChatBaseActivity activity;
    private final OnSessionsListener listener;
    private boolean editMode;

    public GroupSessionAdapter(YunTaiChatBaseActivity activity, OnSessionsListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            TextView heading = new TextView(parent.getContext());
            // Padding is 12dp converted to pixels: at density 2.0 that is 24px left and right and
            // 12px top and bottom.
            int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
            heading.setPadding(pad, pad / 2, pad, pad / 2);
            heading.setTextColor(Color.parseColor("#666666"));
            heading.setBackgroundColor(Color.parseColor("#F2F2F2"));
            heading.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // heading view.
            return new RecyclerView.ViewHolder(heading) {
            };
        }
        return new SessionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.yt_item_news_list, parent, false));
    }

    @Override
    public void bindNode(RecyclerView.ViewHolder holder, int position, Node node) {
        // Heading rows stop here and show their node data as text; a null data object is shown as
        // the text "null".
        if (!(holder instanceof SessionHolder)) {
            ((TextView) holder.itemView).setText(String.valueOf(node.getData()));
            return;
        }
        SessionHolder h = (SessionHolder) holder;
        // Any node bound to a SessionHolder must carry a ConversationEntity, or this cast throws.
        final ConversationEntity session = (ConversationEntity) node.getData();
        // The nickname is used when it is non-empty; a null or empty nickname falls back to the
        // contact name.
        String name = !TextUtils.isEmpty(session.getContactNikeName()) ? session.getContactNikeName() : session.getContactName();
        h.titleView.setText(name);
        MsgEntity last = session.getLastMsgEntity();
        h.messageView.setText(last == null ? "" : last.getMsgContent());
        // A time of zero or less means there is no last message, so the time field is left blank.
        h.timeView.setText(session.getLastMsgTime() > 0 ? DataUtils.formatChatTime(session.getLastMsgTime()) : "");
        int unread = session.getUnreadMsgCount();
        // The badge is hidden in edit mode and when nothing is unread; its text is still set on
        // the next line.
        h.unreadCountView.setVisibility(unread > 0 && !editMode ? View.VISIBLE : View.GONE);
        // Counts above 99 are capped in the text: 150 shows "99+" and 7 shows "7".
        h.unreadCountView.setText(unread > 99 ? "99+" : String.valueOf(unread));
        h.checkView.setVisibility(editMode ? View.VISIBLE : View.GONE);
        h.timeView.setVisibility(editMode ? View.GONE : View.VISIBLE);
        // Every field is set on each bind because recycled holders still carry the previous row's
        // state.
        h.checkView.setSelected(session.isCheck());
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * The checks are not cleared and the listener is not called here; exitEditMode clears them, so
     * a later entry starts with none checked.
     */
    public void enterEditMode() {
        editMode = true;
        notifyDataSetChanged();
    }

    /**
     * Leaving edit mode clears every check.
     */
    public void exitEditMode() {
        editMode = false;
        for (ConversationEntity session : sessions()) {
            session.setCheck(false);
        }
        notifyDataSetChanged();
        // After the clear, the listener always receives a count of 0.
        notifyCount(false);
    }

    /**
     * Works whether or not edit mode is on. A null node or a heading node is ignored without a
     * redraw or a callback.
     */
    public void toggleCheck(Node node) {
        if (node != null && node.getData() instanceof ConversationEntity) {
            ConversationEntity session = (ConversationEntity) node.getData();
            session.setCheck(!session.isCheck());
            notifyDataSetChanged();
            notifyCount(false);
        }
    }

    /**
     * Checks every conversation, or clears them all when all were checked already.
     */
    public void toggleSelectAll() {
        // Starts as true, so an empty tree counts as all checked and the next loop has nothing to
        // set. With three rows and two checked, the result is false, so all three become checked
        // and the count is 3; a second call clears them and reports 0.
        boolean allChecked = true;
        for (ConversationEntity session : sessions()) {
            allChecked &= session.isCheck();
        }
        for (ConversationEntity session : sessions()) {
            session.setCheck(!allChecked);
        }
        notifyDataSetChanged();
        notifyCount(false);
    }

    /**
     * Every caller here passes false. With no listener, the count is not computed.
     */
    private void notifyCount(boolean isEditButtonClick) {
        if (listener == null) {
            return;
        }
        int count = 0;
        for (ConversationEntity session : sessions()) {
            if (session.isCheck()) {
                count++;
            }
        }
        listener.selectedCountChange(count, isEditButtonClick);
    }

    /**
     * Every conversation of the tree (getAllNodes holds each node once, headings included).
     */
    private List<ConversationEntity> sessions() {
        // A new list is built from the tree on every call, so toggleSelectAll walks every node
        // twice.
        List<ConversationEntity> list = new ArrayList<>();
        for (Node node : getAllNodes()) {
            if (node.getData() instanceof ConversationEntity) {
                list.add((ConversationEntity) node.getData());
            }
        }
        return list;
    }

    private static class SessionHolder extends RecyclerView.ViewHolder {
        final TextView titleView;
        final TextView messageView;
        final TextView timeView;
        final TextView unreadCountView;
        final View checkView;

        SessionHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            messageView = (TextView) itemView.findViewById(R.id.tv_message);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            unreadCountView = (TextView) itemView.findViewById(R.id.tv_unread_count);
            checkView = itemView.findViewById(R.id.view_check);
        }
    }
}
