/*
 * Shows one row per group with its name, member count and a description shortened to six
 * characters. Tapping the description area opens a SsoToastCustomDialog with the full text.
 * setGroupList swaps in a new list and redraws every row. The adapter starts with an empty list,
 * so it shows nothing until that call.
 */
package com.example.shopso.module.membershipmanagement.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.shopso.R;
import com.example.shopso.module.membershipmanagement.model.getgroupinfoserver.SsoGetGroupInfoServerSubBody;
import com.example.shopso.utils.SsoToastCustomDialog;

import java.util.ArrayList;
import java.util.List;

public class SsoGetGroupInfoServerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SsoGetGroupInfoServerSubBody> groupList = new ArrayList<>();

    public final void setGroupList(List<SsoGetGroupInfoServerSubBody> groupList) {
        // A null argument becomes an empty list, so getItemCount never dereferences null. The
        // caller's list object itself is stored, so later edits to it show only after another
        // notify.
        this.groupList = null == groupList ? new ArrayList<SsoGetGroupInfoServerSubBody>() : groupList;
        this.notifyDataSetChanged();
    }

    Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Captured here because the click handler needs a Context to build the dialog. Rows are
        // always created before they are bound, so the field is set before any click can happen.
        context = parent.getContext();
        return new SsoGetGroupInfoServerContentHolder(LayoutInflater.from(context).inflate(R.layout.sso_item_get_group_info_server_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SsoGetGroupInfoServerContentHolder contentHolder = (SsoGetGroupInfoServerContentHolder) holder;
        if (null == groupList || groupList.isEmpty()) {
            return;
        }
        final SsoGetGroupInfoServerSubBody data = groupList.get(position);

        contentHolder.groupNameView.setText(data.getGroupName());
        contentHolder.memNumView.setText(data.getMemNum());

        final String groupDesc = data.getGroupDesc();
        // Null, empty or up to six characters is shown unchanged. Longer text keeps its first six
        // characters plus "...", so "abcdefgh" (8 chars) becomes "abcdef...".
        if (TextUtils.isEmpty(groupDesc) || groupDesc.length() <= 6) {
            contentHolder.groupDescView.setText(data.getGroupDesc());
        } else {
            contentHolder.groupDescView.setText(data.getGroupDesc().substring(0, 6) + "...");
        }

        // The handler captures the full, untrimmed groupDesc. Each bind sets a new handler, so a
        // reused row always opens the text of the group it currently shows.
        contentHolder.groupDescLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SsoToastCustomDialog.Builder builder = new SsoToastCustomDialog.Builder(context);
                builder.setContent(groupDesc);
                builder.create().show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return groupList.size();
    }

    /**
     * Looks up the four row views once when a row is inflated, so binding only sets text and
     * listeners.
     */
    public class SsoGetGroupInfoServerContentHolder extends RecyclerView.ViewHolder {

        public TextView groupNameView;
        public TextView groupDescView;
        public RelativeLayout groupDescLayout;
        public TextView memNumView;

        public SsoGetGroupInfoServerContentHolder(View itemView) {
            super(itemView);

            groupNameView = (TextView) itemView.findViewById(R.id.tv_groupName);
            groupDescView = (TextView) itemView.findViewById(R.id.tv_groupDesc);
            groupDescLayout = (RelativeLayout) itemView.findViewById(R.id.rl_groupDesc);
            memNumView = (TextView) itemView.findViewById(R.id.tv_memNum);
        }
    }
}
