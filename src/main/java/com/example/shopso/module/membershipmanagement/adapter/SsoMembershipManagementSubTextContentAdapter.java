/*
 * Shows grid cells with a title and a value, or a no-data string when the value is empty. Selected
 * cells get a highlight background. A click first reports the tapped item to the ItemListener,
 * then marks as selected every item whose sub type equals the tapped one and clears the rest, then
 * redraws all cells. Selection lives in the body objects, so it carries over whenever the same
 * objects are passed in again.
 */
package com.example.shopso.module.membershipmanagement.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.shopso.R;
import com.example.shopso.module.membershipmanagement.model.others.SsoMembershipManagementTextSubContentBody;
import com.pelronex.upload.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SsoMembershipManagementSubTextContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<SsoMembershipManagementTextSubContentBody> itemList;
    ItemListener itemListener;
    private Context context;


    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public interface ItemListener {
        /**
         * Called before the selection flags are updated, so inside the callback getSelected still
         * reflects the state before the click.
         */
        void onItemSelected(SsoMembershipManagementTextSubContentBody membershipManagementSubBody);
    }

    public SsoMembershipManagementSubTextContentAdapter(List<SsoMembershipManagementTextSubContentBody> membershipManagementSubBodyList, ItemListener itemListener) {
        // A null list becomes an empty one, so getItemCount and the click loop never see null.
        this.itemList = null == membershipManagementSubBodyList ? new ArrayList<SsoMembershipManagementTextSubContentBody>() : membershipManagementSubBodyList;
        this.itemListener = itemListener;
    }

    public final void setItemList(List<SsoMembershipManagementTextSubContentBody> itemList) {
        this.itemList = null == itemList ? new ArrayList<SsoMembershipManagementTextSubContentBody>() : itemList;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new SsoMembershipManagementSubTextContentHolder(LayoutInflater.from(context).inflate(R.layout.sso_item_membership_management_sub_text_content, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Keeps this holder out of the recycle pool, so its view is not handed to another position
        // while scrolling.
        holder.setIsRecyclable(false);
        SsoMembershipManagementSubTextContentHolder contentHolder = (SsoMembershipManagementSubTextContentHolder) holder;
        if (null == itemList || itemList.isEmpty()) {
            return;
        }
        final SsoMembershipManagementTextSubContentBody body = itemList.get(position);

        contentHolder.titleView.setText(body.getSubTitle());
        // A null or empty value shows the sso_has_no_data string instead of a blank cell.
        contentHolder.numberView.setText(TextUtils.isEmpty(body.getSubNumberData()) ? context.getString(R.string.sso_has_no_data) : body.getSubNumberData());

        // The background follows the body's selected flag, switching between two color resources,
        // so a redraw after a click moves the highlight.
        holder.itemView.setBackgroundColor(ContextCompat.getColor(context, body.getSelected() ? R.color.sso_color_f8f8f8 : R.color.sso_color_00ffffff));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != itemListener) {
                    itemListener.onItemSelected(body);
                }
                // 只选中与点击项同类型的子项
                for (SsoMembershipManagementTextSubContentBody sub : itemList) {
                    // With the tapped type "A" and items of types A, B, A, the flags become true,
                    // false, true. If the tapped item's type is null or empty, every item is
                    // deselected, including the tapped one.
                    sub.setSelected(!StringUtil.isEmpty(body.getSubType()) && body.getSubType().equals(sub.getSubType()));
                }
                // A full redraw, because a single click can change the flag of any number of
                // items.
                SsoMembershipManagementSubTextContentAdapter.this.notifyDataSetChanged();
            }
        });
    }

    public class SsoMembershipManagementSubTextContentHolder extends RecyclerView.ViewHolder {
        public TextView numberView;
        public TextView titleView;

        public SsoMembershipManagementSubTextContentHolder(View itemView) {
            super(itemView);
            numberView = (TextView) itemView.findViewById(R.id.tv_itemNumberText);
            titleView = (TextView) itemView.findViewById(R.id.tv_itemTitleText);
        }
    }
}
