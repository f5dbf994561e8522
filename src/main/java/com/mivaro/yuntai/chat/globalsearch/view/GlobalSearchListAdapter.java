/*
 * Renders global search results, held as a flat list of tree nodes, in a RecyclerView.
 * getItemViewType picks a row kind from the class of each node's data, onCreateViewHolder inflates
 * the matching layout, and bindNode hands the node to that holder's bind method, which checks the
 * data type again before touching any view. The keyword given to setSearchKeyword is kept in one
 * field and read at bind time, so it only reaches rows bound after it is set.
 */
package com.mivaro.yuntai.chat.globalsearch.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.model.ContactBean;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.ui.view.ProRoundImageView;
import com.mivaro.yuntai.chat.ui.view.treelist.Node;
import com.mivaro.yuntai.chat.ui.view.treelist.TreeRecyclerAdapter;
import com.mivaro.yuntai.chat.utils.DataUtils;
import com.mivaro.yuntai.chat.utils.ViewUtils;
import com.mivaro.yuntai.chat.utils.image.LoaderOptions;
import com.mivaro.yuntai.chat.utils.image.YXImageLoader;

public class GlobalSearchListAdapter extends TreeRecyclerAdapter {
    /**
     * Used by the holders for image loading and keyword highlighting; the inflater is derived from
     * it once in the constructor.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * Shared by every holder and read during bind; null until setSearchKeyword is called, and
     * passed as is to ViewUtils.highlightKeyword.
     */
    private String searchKeyword;

    public GlobalSearchListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        // A base type of 0 is returned unchanged and gets the group layout. Any other base type is
        // replaced by one chosen from the data class: ContactBean gives 1, MsgEntity 2, String 3,
        // and other data keeps the base value. Group headers and more rows both carry String data,
        // so a header gets the group row only when the base type is 0; with a non-zero base type
        // it would come out as 3 and use the more layout.
        int finalType = super.getItemViewType(position);
        if (finalType != 0) {
            Node node = getNode(position);
            Object entity = node.getData();
            int type;
            if (entity instanceof ContactBean) {
                type = 1;
            } else if (entity instanceof MsgEntity) {
                type = 2;
            } else if (entity instanceof String) {
                type = 3;
            } else {
                type = finalType;
            }
            finalType = type;
        }
        return finalType;
    }

    @Override
    public void bindNode(RecyclerView.ViewHolder holder, int position, Node node) {
        // Dispatch goes by holder class, not by viewType, so it follows whatever
        // onCreateViewHolder built; only the group holder needs the position.
        if (holder instanceof GroupViewHolder) {
            GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
            groupViewHolder.bind(node, position);
        } else if (holder instanceof ContactViewHolder) {
            ContactViewHolder contactViewHolder = (ContactViewHolder) holder;
            contactViewHolder.bind(node);
        } else if (holder instanceof MsgViewHolder) {
            MsgViewHolder msgViewHolder = (MsgViewHolder) holder;
            msgViewHolder.bind(node);
        } else if (holder instanceof MoreViewHolder) {
            MoreViewHolder moreViewHolder = (MoreViewHolder) holder;
            moreViewHolder.bind(node);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Types 1 to 3 match getItemViewType; every other value, 0 included, falls through to the
        // group layout.
        if (viewType == 1) {
            viewHolder = new ContactViewHolder(inflater.inflate(R.layout.yt_item_global_search_list_contact_child, parent, false));
        } else if (viewType == 2) {
            viewHolder = new MsgViewHolder(inflater.inflate(R.layout.yt_item_global_search_list_msg_child, parent, false));
        } else if (viewType == 3) {
            viewHolder = new MoreViewHolder(inflater.inflate(R.layout.yt_item_global_search_list_more_child, parent, false));
        } else {
            viewHolder = new GroupViewHolder(inflater.inflate(R.layout.yt_item_global_search_list_group, parent, false));
        }
        return viewHolder;
    }

    public void setSearchKeyword(String keyword) {
        searchKeyword = keyword;
    }

    private class GroupViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private View lineView;

        private GroupViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.title_tv);
            lineView = view.findViewById(R.id.line);
        }

        private void bind(Node node, int position) {
            // A failed type check or an empty title leaves the row's views as they were.
            if (!(node.getData() instanceof String)) {
                return;
            }
            String title = (String) node.getData();
            if (!TextUtils.isEmpty(title)) {
                ViewUtils.setText(titleView, title);
                // The divider is hidden only at adapter position 0. With five contacts and
                // truncation on, the contact header sits at 0 without a line, and the message
                // header lands at 6 (header, four contacts, more row) with one.
                ViewUtils.setVisibility(lineView, position == 0 ? View.GONE : View.VISIBLE);
            }
        }
    }

    private class ContactViewHolder extends RecyclerView.ViewHolder {
        private ProRoundImageView avatarView;
        private TextView nameView;

        private ContactViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.name_tv);
            avatarView = view.findViewById(R.id.avatar_iv);
        }

        private void bind(Node node) {
            if (!(node.getData() instanceof ContactBean)) {
                return;
            }
            ContactBean contact = (ContactBean) node.getData();
            if (contact != null) {
                // The avatar loads from the portrait URL into avatarView, with the default
                // customer icon as placeholder.
                LoaderOptions options = YXImageLoader.getInstance().createOptions(contact.getPortraitUrl());
                options.setPlaceholder(R.drawable.yt_icon_default_customer);
                options.setContext(context);
                options.into(avatarView);

                ViewUtils.setText(nameView, contact.getNickName());
                // Runs after the nickname is set; in contact rows only the name is highlighted.
                ViewUtils.highlightKeyword(context, nameView, searchKeyword);
            }
        }
    }

    private class MsgViewHolder extends RecyclerView.ViewHolder {
        private ProRoundImageView avatarView;
        private TextView nameView;
        private TextView timeView;
        private TextView contentView;

        private MsgViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.name_tv);
            timeView = view.findViewById(R.id.time_tv);
            contentView = view.findViewById(R.id.content_tv);
            avatarView = view.findViewById(R.id.avatar_iv);
        }

        private void bind(Node node) {
            if (!(node.getData() instanceof MsgEntity)) {
                return;
            }
            MsgEntity msgEntity = (MsgEntity) node.getData();
            if (msgEntity != null) {
                LoaderOptions options = YXImageLoader.getInstance().createOptions(msgEntity.getMsgHeaderUrl());
                options.setPlaceholder(R.drawable.yt_icon_default_customer);
                options.setContext(context);
                options.into(avatarView);

                ViewUtils.setText(nameView, msgEntity.getNickName());
                // The message time goes through DataUtils.formatChatTime before display.
                ViewUtils.setText(timeView, DataUtils.formatChatTime(msgEntity.getMsgTime()));
                ViewUtils.setText(contentView, msgEntity.getMsgContent());
                // In message rows only the content is highlighted, not the sender name.
                ViewUtils.highlightKeyword(context, contentView, searchKeyword);
            }
        }
    }

    private class MoreViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        private MoreViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.title_tv);
        }

        private void bind(Node node) {
            if (!(node.getData() instanceof String)) {
                return;
            }
            String title = (String) node.getData();
            // Shows the node's label, such as the more label built in GlobalSearchListView; clicks
            // on it are routed there, not here.
            if (!TextUtils.isEmpty(title)) {
                ViewUtils.setText(titleView, title);
            }
        }
    }
}
