/*
 * Binds a tree of group-list nodes to a RecyclerView and gives each visible row one of three
 * layouts. A first-level category holds a String, a second-level category holds a
 * GroupCategoryDetail, and a single group holds a GroupDetail. The tree, its expansion and the
 * base view type come from TreeRecyclerAdapter. getItemViewType only remaps type 1 to 999 when the
 * node really holds a group, and onCreateViewHolder turns each type into a holder. bindNode then
 * dispatches on the holder class, and each holder checks the data type again before filling its
 * views.
 */
package com.mivaro.yuntai.chat.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.network.http.bean.GetUserConversationsResp;
import com.mivaro.yuntai.chat.ui.view.treelist.Node;
import com.mivaro.yuntai.chat.ui.view.treelist.TreeRecyclerAdapter;
import com.mivaro.yuntai.chat.utils.DimenUtils;

public class GroupsAdapter extends TreeRecyclerAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Left padding in pixels for group rows, applied once per holder: smallIndent (28dp) for view
     * type 999 and largeIndent (54dp) for type 2.
     */
    private int smallIndent;
    private int largeIndent;

    public GroupsAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Converted once here so every GroupViewHolder reuses the same pixel values instead of
        // converting on each creation.
        smallIndent = DimenUtils.dip2px(context, 28.0F);
        largeIndent = DimenUtils.dip2px(context, 54.0F);
    }

    @Override
    public int getItemViewType(int position) {
        // A type-1 row whose node holds a GroupDetail is a group rather than a second-level
        // category. It is moved to type 999, which builds a group row with the smaller indent
        // instead of a category row. A null node keeps the type from the parent.
        int viewType = super.getItemViewType(position);
        if (viewType == 1) {
            Node node = getNode(position);
            if (node != null && node.getData() instanceof GetUserConversationsResp.GroupDetail) {
                viewType = 999;//代表当前项不是一级分类及二级分类，即某一个群组
            }
        }
        return viewType;
    }

    @Override
    public void bindNode(RecyclerView.ViewHolder holder, int position, Node node) {
        // Holders are matched by class rather than by view type because types 2 and 999 share
        // GroupViewHolder; a holder of any other class is left unbound.
        if (holder instanceof GroupFirstCategoryViewHolder) {
            ((GroupFirstCategoryViewHolder)holder).bind(node);
        } else if (holder instanceof GroupSecondCategoryViewHolder) {
            ((GroupSecondCategoryViewHolder)holder).bind(node);
        } else if (holder instanceof GroupViewHolder) {
            ((GroupViewHolder)holder).bind(node);
        }
    }

    //搜索关键字高亮显示
    public CharSequence highlightKeyword(String msg, String keyword) {
        // Null or empty text gives an empty string, and an empty keyword returns the text
        // unstyled.
        if (TextUtils.isEmpty(msg)) {
            return "";
        }
        if (TextUtils.isEmpty(keyword)) {
            return msg;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(msg);
        // Only the first occurrence is coloured; e.g. msg "12/50人" with keyword "12" gives start 0
        // and end 2, so just the leading "12" gets the span.
        int start = msg.indexOf(keyword);
        int end = start + keyword.length();
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color._333333));
        // SPAN_INCLUSIVE_EXCLUSIVE makes text inserted at start join the span while text inserted
        // at end does not.
        builder.setSpan(colorSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                holder = new GroupFirstCategoryViewHolder(inflater.inflate(R.layout.yt_item_group_first_category,parent,false));
                break;
            case 1:
                holder = new GroupSecondCategoryViewHolder(inflater.inflate(R.layout.yt_item_group_second_category,parent,false));
                break;
            case 2:
                holder = new GroupViewHolder(inflater.inflate(R.layout.yt_item_group,parent,false), 2);
                break;
            case 999:
                holder = new GroupViewHolder(inflater.inflate(R.layout.yt_item_group,parent,false), 999);
                break;
            // An unknown view type falls back to a first-level category row; its bind then sets
            // only the expand icon unless the node data is a String.
            default:
                //使用默认类型
                holder = new GroupFirstCategoryViewHolder(inflater.inflate(R.layout.yt_item_group_first_category,parent,false));
                break;
        }
        return holder;
    }

    /**
     * 一级分类
     */
    private class GroupFirstCategoryViewHolder extends RecyclerView.ViewHolder {

        private ImageView mask;
        private TextView title;

        private GroupFirstCategoryViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_title);
            mask = view.findViewById(R.id.iv_mask);
        }

        private void bind(Node node) {
            // The icon is updated before the data check, so it follows the expanded state even
            // when the node does not hold a String title.
            mask.setImageResource(node.isExpanded() ? R.drawable.yt_icon_group_unfold : R.drawable.yt_icon_group_packup);
            Object data = node.getData();
            if (!(data instanceof String)) {
                return;
            }
            title.setText((String) data);
        }
    }

    /**
     * 二级分类
     */
    private class GroupSecondCategoryViewHolder extends RecyclerView.ViewHolder {

        private ImageView mask;
        private TextView title;
        private TextView desc;
        private TextView count;
        private ImageView head;

        private GroupSecondCategoryViewHolder(View view) {
            super(view);
            mask = view.findViewById(R.id.iv_mask);
            title = view.findViewById(R.id.tv_title);
            desc = view.findViewById(R.id.tv_desc);
            count = view.findViewById(R.id.tv_count);
            head = view.findViewById(R.id.iv_head);
        }

        private void bind(Node node) {
            mask.setImageResource(node.isExpanded() ? R.drawable.yt_icon_group_unfold : R.drawable.yt_icon_group_packup);
            Object data = node.getData();
            if (!(data instanceof GetUserConversationsResp.GroupCategoryDetail)) {
                return;
            }
            GetUserConversationsResp.GroupCategoryDetail detail = (GetUserConversationsResp.GroupCategoryDetail) data;
            title.setText(detail.getCatalogName());
            // The group count is formatted into a string resource, then the same number is
            // highlighted in the result; e.g. with getGroupNum() 5, the first "5" in the formatted
            // text is coloured.
            String descString = itemView.getResources().getString(R.string.yt_contact_group_count, detail.getGroupNum());
            desc.setText(highlightKeyword(descString,String.valueOf(detail.getGroupNum())));
            // Members over limit, e.g. 8 members with limit 100 gives "8/100人", in which
            // highlightKeyword colours the leading "8".
            String memberCount = detail.getCatalogMembersNum() + "/" + detail.getCatalogMaxLimit() + "人";
            count.setText(highlightKeyword(memberCount,String.valueOf(detail.getCatalogMembersNum())));
            // Glide shows yt_icon_default_group when the catalog image fails to load.
            Glide.with(itemView.getContext())
                    .load(detail.getCatalogImage())
                    .error(R.drawable.yt_icon_default_group)
                    .into(head);
        }
    }

    /**
     * 群组详情
     */
    private class GroupViewHolder extends RecyclerView.ViewHolder {

        private ImageView avatar;
        private TextView title;
        private TextView count;
        private TextView totalCount;

        private GroupViewHolder(View view,int viewType) {
            super(view);
            avatar = view.findViewById(R.id.iv_avatar);
            title = view.findViewById(R.id.tv_title);
            count = view.findViewById(R.id.tv_count);
            totalCount = view.findViewById(R.id.tv_total_count);
            // Padding is fixed at creation. This holds because RecyclerView only hands a recycled
            // holder back for the same view type, so a type-999 holder never shows a type-2 row.
            if (viewType == 999) {
                view.setPadding(smallIndent,0,0,0);
            } else {
                view.setPadding(largeIndent,0,0,0);
            }
        }

        private void bind(Node node) {
            Object data = node.getData();
            if (!(data instanceof GetUserConversationsResp.GroupDetail)) {
                return;
            }
            GetUserConversationsResp.GroupDetail detail = (GetUserConversationsResp.GroupDetail) data;
            title.setText(detail.getSessionName());
            // Concatenating with "" passes a String; passing the int directly would make TextView
            // treat it as a string resource id.
            count.setText("" + detail.getSessionUserNum());
            // The leading slash lets the two text views read together as count/limit.
            totalCount.setText("/" + detail.getGroupMaxLimit());
            Glide.with(itemView.getContext())
                    .load(detail.getSessionImage())
                    .error(R.drawable.yt_icon_default_group)
                    .into(avatar);
        }
    }
}
