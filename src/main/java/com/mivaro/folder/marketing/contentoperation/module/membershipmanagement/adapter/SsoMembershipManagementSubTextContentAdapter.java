/*
 * Shows sub-items as cells with a title and a number, and highlights the selected cell. A cell
 * with an empty number shows a "no data" string instead. A tap reports the item to ItemListener,
 * then marks as selected every item that shares its subType and rebinds the whole list. During
 * binding, each cell's highlight is read back from its body's selected flag.
 */
package com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelronex.upload.util.StringUtil;
import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.others.SsoMembershipManagementTextSubContentBody;

import java.util.ArrayList;
import java.util.List;

public class SsoMembershipManagementSubTextContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<SsoMembershipManagementTextSubContentBody> items;
    private Context context;
    private ItemListener listener;

    /**
     * Receives the tapped body before the selection flags are updated, so body.getSelected() still
     * holds its pre-tap value inside the callback.
     */
    public interface ItemListener {
        void itemChecked(SsoMembershipManagementTextSubContentBody body);
    }

    public SsoMembershipManagementSubTextContentAdapter(List<SsoMembershipManagementTextSubContentBody> items,
                                                        ItemListener listener) {
        this.items = items == null ? new ArrayList<>() : items;
        this.listener = listener;
    }

    public void setItems(List<SsoMembershipManagementTextSubContentBody> items) {
        this.items = items == null ? new ArrayList<>() : items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Each time a holder is bound it is marked non-recyclable, so RecyclerView does not put it
        // back in its pool for reuse.
        holder.setIsRecyclable(false);
        bindItem((SsoMembershipManagementSubTextContentHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.sso_item_membership_management_sub_text_content, parent, false);
        return new SsoMembershipManagementSubTextContentHolder(itemView);
    }

    private void bindItem(SsoMembershipManagementSubTextContentHolder holder, final int position) {
        if (items == null || items.isEmpty()) {
            return;
        }
        final SsoMembershipManagementTextSubContentBody body = items.get(position);
        holder.titleText.setText(body.getSubTitle());
        String subNumberData = body.getSubNumberData();
        // An empty or null number shows R.string.sso_has_no_data instead of a blank cell.
        holder.numberText.setText(TextUtils.isEmpty(subNumberData) ? context.getString(R.string.sso_has_no_data) : subNumberData);
        // The background is set on every bind for both states, sso_color_f8f8f8 when selected and
        // sso_color_00ffffff otherwise, so a rebind always repaints the cell correctly.
        holder.itemView.setBackgroundColor(
                ContextCompat.getColor(context, body.getSelected() ? R.color.sso_color_f8f8f8 : R.color.sso_color_00ffffff));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.itemChecked(body);
                }
                // Selection goes by subType, not identity. Tapping an item with subType "a"
                // selects every item whose subType is "a" and clears the rest. Tapping one with an
                // empty subType clears all of them.
                for (SsoMembershipManagementTextSubContentBody b : items) {
                    b.setSelected(!StringUtil.isEmpty(body.getSubType()) && body.getSubType().equals(b.getSubType()));
                }
                // Rebinds every cell so the new flags show as backgrounds.
                notifyDataSetChanged();
            }
        });
    }

    public class SsoMembershipManagementSubTextContentHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView numberText;

        public SsoMembershipManagementSubTextContentHolder(View itemView) {
            super(itemView);
            numberText = itemView.findViewById(R.id.tv_itemNumberText);
            titleText = itemView.findViewById(R.id.tv_itemTitleText);
        }
    }
}
