/*
 * Shows one row per group with its name, member count and a shortened description. Tapping the
 * description area opens an SsoToastCustomDialog with the full text. The Context for that dialog
 * is the parent's, stored in onCreateViewHolder, which RecyclerView always calls before any bind.
 * The row list is replaced as a whole through setItems.
 */
package com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.getgroupinfoserver.SsoGetGroupInfoServerSubBody;
import com.mivaro.folder.marketing.contentoperation.utils.SsoToastCustomDialog;

import java.util.ArrayList;
import java.util.List;

public class SsoGetGroupInfoServerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<SsoGetGroupInfoServerSubBody> items;
    private Context context;

    public SsoGetGroupInfoServerAdapter(List<SsoGetGroupInfoServerSubBody> items) {
        // A null list is replaced by an empty one so getItemCount never dereferences null.
        this.items = items == null ? new ArrayList<>() : items;
    }

    public void setItems(List<SsoGetGroupInfoServerSubBody> items) {
        this.items = items == null ? new ArrayList<>() : items;
        // This is a full refresh: every visible row is rebound, since no finer change information
        // is kept.
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindItem((SsoGetGroupInfoServerContentHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Cached for the click handler in bindItem, which builds the dialog with it.
        context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.sso_item_get_group_info_server_row, parent, false);
        return new SsoGetGroupInfoServerContentHolder(itemView);
    }

    private void bindItem(SsoGetGroupInfoServerContentHolder holder, final int position) {
        if (items == null || items.isEmpty()) {
            return;
        }
        final SsoGetGroupInfoServerSubBody body = items.get(position);
        holder.groupNameText.setText(body.getGroupName());
        holder.memNumText.setText(body.getMemNum());
        final String groupDesc = body.getGroupDesc();
        // Descriptions longer than six characters are cut to their first six plus "...", so
        // "abcdefgh" shows as "abcdef...". Empty or shorter ones are shown unchanged.
        if(!TextUtils.isEmpty(groupDesc) && groupDesc.length() > 6){
            holder.groupDescText.setText(body.getGroupDesc().substring(0, 6)+"...");
        }else {
            holder.groupDescText.setText(body.getGroupDesc());
        }
        // The dialog receives groupDesc, captured before truncation, so it shows the full
        // description. Each bind sets a new listener that replaces the old one, so a reused row
        // never opens a previous group's text.
        holder.groupDescLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SsoToastCustomDialog.Builder builder = new SsoToastCustomDialog.Builder(context);
                builder.setContent(groupDesc);
                builder.build().show();
            }
        });
    }

    public class SsoGetGroupInfoServerContentHolder extends RecyclerView.ViewHolder {
        public TextView groupNameText;
        public TextView groupDescText;
        public RelativeLayout groupDescLayout;
        public TextView memNumText;

        public SsoGetGroupInfoServerContentHolder(View itemView) {
            super(itemView);
            groupNameText = (TextView) itemView.findViewById(R.id.tv_groupName);
            groupDescText = (TextView) itemView.findViewById(R.id.tv_groupDesc);
            groupDescLayout = (RelativeLayout) itemView.findViewById(R.id.rl_groupDesc);
            memNumText = (TextView) itemView.findViewById(R.id.tv_memNum);
        }
    }
}
